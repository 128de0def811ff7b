package unnamed;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.ArrayList;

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
  private int meetingId2;

  InterviewLoadTask(MeetingInterviewFragment paramMeetingInterviewFragment, String paramString, int paramInt)
  {
    this.host = paramMeetingInterviewFragment;
    this.loadType = paramString;
    this.meetingId2 = paramInt;
  }

  @Override
  protected Object doInBackground(Object... paramArrayOfObject)
  {
    return requestData(paramArrayOfObject);
  }

  @Override
  protected void onPostExecute(Object paramObject)
  {
    handleResult((String)paramObject);
  }

  // A refresh cancelled by a load more never reaches handleResult, so its header closes here.
  @Override
  protected void onCancelled()
  {
    if ("load_pull_refresh".equals(this.loadType))
      this.host.gridView.onRefreshComplete();
  }

  protected String requestData(Object[] paramArrayOfObject)
  {
    try
    {
      // Pages on the server count from 1, so page 0 and a refresh ask for page 1; 20 is the page
      // size used for the short-page check.
      String str = MeetingApi.getExpertInterviews(this.meetingId2, "load_pull_refresh".equals(this.loadType) ? 1 : 1 + this.host.page, 20);
      return str;
    }
    catch (Exception localException)
    {
      this.lastError = localException;
    }
    return null;
  }

  protected void handleResult(String paramString)
  {
    // Loading indicators are reset for every load type first, so they stop even when the request
    // or parse fails.
    if ("load_first".equals(this.loadType))
    {
      this.host.progressBar.setVisibility(8);
    }
    else if ("load_pull_refresh".equals(this.loadType))
    {
      this.host.gridView.onRefreshComplete();
    }
    else if ("load_more".equals(this.loadType))
    {
      this.host.loadingLayout.setVisibility(8);
      this.host.loadMoreText.setVisibility(0);
    }
    if (this.lastError != null)
    {
      this.host.showToast(this.lastError.getMessage());
      return;
    }
    if (TextUtils.isEmpty(paramString))
      return;
    ArrayList localArrayList;
    try
    {
      localArrayList = ResponseParser.parseMediaList(paramString);
    }
    catch (Exception localException)
    {
      Toast.makeText(this.host.context, "未知错误", 0).show();
      return;
    }
    // A first load or refresh replaces the list and restarts paging, while a load more appends to it.
    if (("load_first".equals(this.loadType)) || ("load_pull_refresh".equals(this.loadType)))
    {
      this.host.interviews = null;
      this.host.page = 0;
    }
    if ((localArrayList != null) && (localArrayList.size() > 0))
    {
      if (this.host.interviews == null)
        this.host.interviews = new ArrayList();
      this.host.interviews.addAll(localArrayList);
      MeetingInterviewFragment localMeetingInterviewFragment = this.host;
      // Page advances only when rows arrived, so an empty reply repeats the same page on the next
      // load more.
      localMeetingInterviewFragment.page = (1 + this.host.page);
    }
    // a page shorter than the page size means there is nothing more to load; a full page shows it again
    if ((localArrayList == null) || (localArrayList.size() == 0) || (localArrayList.size() < 20))
      this.host.loadMoreLayout.setVisibility(8);
    else
      this.host.loadMoreLayout.setVisibility(0);
    this.host.adapter.setInterviews(this.host.interviews);
    this.host.adapter.notifyDataSetChanged();
    // Only the first page is cached; a load-more page alone would stand for the first screen.
    if (!"load_more".equals(this.loadType))
      this.host.preferences.saveCache(this.host.cacheKey, paramString);
  }

  protected void onPreExecute()
  {
    if ("load_first".equals(this.loadType))
    {
      this.host.progressBar.setVisibility(0);
    }
    else if ("load_pull_refresh".equals(this.loadType))
    {
      this.host.progressBar.setVisibility(8);
    }
  }
}
