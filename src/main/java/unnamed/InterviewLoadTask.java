package unnamed;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * Loads one page of expert interviews into MeetingInterviewFragment. loadType picks the indicator
 * and whether rows are replaced or appended.
 */
class InterviewLoadTask
  extends AsyncTask
{
  /**
   * Set in the background when the request throws; handleResult then shows its message and keeps
   * the list unchanged.
   */
  private Exception lastError;
  final MeetingInterviewFragment host;
  private String loadType;
  private int meetingId;

  InterviewLoadTask(MeetingInterviewFragment host, String loadType, int meetingId)
  {
    this.host = host;
    this.loadType = loadType;
    this.meetingId = meetingId;
  }

  @Override
  protected Object doInBackground(Object... params)
  {
    return requestData(params);
  }

  @Override
  protected void onPostExecute(Object result)
  {
    handleResult((String)result);
  }

  // A refresh cancelled by a load more never reaches handleResult, so its header closes here.
  @Override
  protected void onCancelled()
  {
    if ("load_pull_refresh".equals(this.loadType))
      this.host.gridView.onRefreshComplete();
  }

  /**
   * For example, with 3 pages loaded a load more asks for page 4, and a reply of 12 rows then
   * hides the load-more layout.
   */
  protected String requestData(Object[] params)
  {
    try
    {
      // Pages on the server count from 1, so page 0 and a refresh ask for page 1; 20 is the page
      // size used for the short-page check.
      return MeetingApi.getExpertInterviews(this.meetingId, "load_pull_refresh".equals(this.loadType) ? 1 : 1 + this.host.page, 20);
    }
    catch (Exception e)
    {
      this.lastError = e;
    }
    return null;
  }

  protected void handleResult(String response)
  {
    // Loading indicators are reset for every load type first, so they stop even when the request
    // or parse fails.
    if ("load_first".equals(this.loadType))
    {
      this.host.progressBar.setVisibility(View.GONE);
    }
    else if ("load_pull_refresh".equals(this.loadType))
    {
      this.host.gridView.onRefreshComplete();
    }
    else if ("load_more".equals(this.loadType))
    {
      this.host.loadingLayout.setVisibility(View.GONE);
      this.host.loadMoreText.setVisibility(View.VISIBLE);
    }
    if (this.lastError != null)
    {
      this.host.showToast(this.lastError.getMessage());
      return;
    }
    // A null or empty reply changes neither the rows, the load-more layout nor the cache.
    if (TextUtils.isEmpty(response))
      return;
    ArrayList interviews;
    try
    {
      interviews = ResponseParser.parseMediaList(response);
    }
    catch (Exception e)
    {
      // A parse failure returns before anything is cleared, so the old rows stay.
      Toast.makeText(this.host.context, "未知错误", Toast.LENGTH_SHORT).show();
      return;
    }
    // A first load or refresh replaces the list and restarts paging, while a load more appends to it.
    if (("load_first".equals(this.loadType)) || ("load_pull_refresh".equals(this.loadType)))
    {
      // The list is cleared only after a successful parse.
      this.host.interviews = null;
      this.host.page = 0;
    }
    if ((interviews != null) && (interviews.size() > 0))
    {
      if (this.host.interviews == null)
        this.host.interviews = new ArrayList();
      this.host.interviews.addAll(interviews);
      // Page advances only when rows arrived, so an empty reply repeats the same page on the next
      // load more.
      this.host.page = (1 + this.host.page);
    }
    // a page shorter than the page size means there is nothing more to load; a full page shows it again
    if ((interviews == null) || (interviews.size() == 0) || (interviews.size() < 20))
      this.host.loadMoreLayout.setVisibility(View.GONE);
    else
      this.host.loadMoreLayout.setVisibility(View.VISIBLE);
    // After a first load or refresh with no rows, interviews is null here and the adapter receives
    // null.
    this.host.adapter.setInterviews(this.host.interviews);
    this.host.adapter.notifyDataSetChanged();
    // Only the first page is cached; a load-more page alone would stand for the first screen.
    if (!"load_more".equals(this.loadType))
      this.host.preferences.saveCache(this.host.cacheKey, response);
  }

  /**
   * load_more sets no indicator here, because InterviewLoadMoreClickListener has already swapped
   * the text for the spinner.
   */
  protected void onPreExecute()
  {
    if ("load_first".equals(this.loadType))
    {
      this.host.progressBar.setVisibility(View.VISIBLE);
    }
    else if ("load_pull_refresh".equals(this.loadType))
    {
      // A pull refresh uses the grid header, so the full-screen spinner stays hidden.
      this.host.progressBar.setVisibility(View.GONE);
    }
  }
}
