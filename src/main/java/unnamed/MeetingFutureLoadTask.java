/*
 * Loads one page of future meetings for HomeFragment in load_first, load_more or load_pull_refresh
 * mode. The request runs in the background and keeps any exception for the UI step. That step
 * closes the mode's loading indicator, then either shows the error as a toast or parses the page.
 * A parsed page is merged into meetingData, page is advanced, the load-more footer is updated, and
 * responses that are not appends are cached under meeting_future. onPreExecute shows each mode's
 * progress view, and handleResult or onCancelled hides it.
 */
package unnamed;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;

class MeetingFutureLoadTask
  extends AsyncTask
{
  private Exception error;
  final HomeFragment fragment;
  private String loadType;

  MeetingFutureLoadTask(HomeFragment fragment, String loadType)
  {
    this.fragment = fragment;
    this.loadType = loadType;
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
      this.fragment.listView.onRefreshComplete();
  }

  protected String requestData(Object[] params)
  {
    try
    {
      // Server pages count from 1, and a refresh asks for page 1; 20 is the page size for the
      // footer check.
      return MeetingApi.getFutureMeetings("load_pull_refresh".equals(this.loadType) ? 1 : 1 + this.fragment.page, 20);
    }
    catch (Exception e)
    {
      // Keeping the exception and returning null lets handleResult end the spinners before it
      // shows the error.
      this.error = e;
    }
    return null;
  }

  protected void handleResult(String response)
  {
    // Indicators close before any early return, so a failed or empty load leaves no spinner
    // running.
    if ("load_first".equals(this.loadType))
    {
      this.fragment.progressBar.setVisibility(View.GONE);
    }
    else if ("load_more".equals(this.loadType))
    {
      this.fragment.loadingLayout.setVisibility(View.GONE);
      this.fragment.footerText.setVisibility(View.VISIBLE);
      this.fragment.listView.setSelectionfoot();
    }
    else if ("load_pull_refresh".equals(this.loadType))
    {
      this.fragment.listView.onRefreshComplete();
    }
    if (this.error != null)
    {
      this.fragment.showToast(this.error.getMessage());
      return;
    }
    // An empty response returns without touching meetingData, page or the footer.
    if (TextUtils.isEmpty(response))
      return;
    ArrayList meetings;
    try
    {
      meetings = ResponseParser.parseMeetings(response);
    }
    catch (Exception e)
    {
      this.fragment.showToast("网络错误");
      return;
    }
    // First load and refresh replace the list and restart paging; load more appends.
    if (("load_first".equals(this.loadType)) || ("load_pull_refresh".equals(this.loadType)))
    {
      this.fragment.meetingData = null;
      this.fragment.page = 0;
    }
    if ((meetings != null) && (meetings.size() > 0))
    {
      // the footer offers more only while full pages come back
      if (meetings.size() < 20)
        this.fragment.listView.removeFooterView(this.fragment.footerView);
      else if (this.fragment.listView.getFooterViewsCount() == 0)
        this.fragment.listView.addFooterView(this.fragment.footerView);
      if (this.fragment.meetingData == null)
        this.fragment.meetingData = new ArrayList();
      this.fragment.meetingData.addAll(meetings);
      // Example: with page at 1, a load more asks for server page 2, and a non-empty reply sets
      // page to 2, so the next load more asks for page 3.
      this.fragment.page = (1 + this.fragment.page);
    }
    else
    {
      // An empty page means no more meetings, so the footer is removed.
      this.fragment.listView.removeFooterView(this.fragment.footerView);
    }
    // After a refresh with no rows, meetingData is null here and is passed on as it is.
    this.fragment.meetingAdapter.setItems(this.fragment.meetingData);
    this.fragment.meetingAdapter.notifyDataSetChanged();
    // Only page 1 is cached, because onCreateView reads this key back to fill the first screen.
    if (!"load_more".equals(this.loadType))
      this.fragment.cache.saveCache("meeting_future", response);
  }

  protected void onPreExecute()
  {
    if ("load_first".equals(this.loadType))
    {
      this.fragment.progressBar.setVisibility(View.VISIBLE);
    }
    else if ("load_pull_refresh".equals(this.loadType))
    {
      this.fragment.progressBar.setVisibility(View.GONE);
    }
    else if ("load_more".equals(this.loadType))
    {
      // The load-more click listener does not switch the footer itself, so this task does it
      // before the request starts.
      this.fragment.footerText.setVisibility(View.GONE);
      this.fragment.loadingLayout.setVisibility(View.VISIBLE);
    }
  }
}
