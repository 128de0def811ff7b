package unnamed;

import android.os.AsyncTask;
import android.text.TextUtils;

import java.util.ArrayList;

class MeetingFutureLoadTask
  extends AsyncTask
{
  /**
   * Set in the background when the request throws; the list is then kept unchanged.
   */
  private Exception error;
  final HomeFragment fragment;
  private String loadType;

  MeetingFutureLoadTask(HomeFragment paramHomeFragment, String paramString)
  {
    this.fragment = paramHomeFragment;
    this.loadType = paramString;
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
      this.fragment.listView.onRefreshComplete();
  }

  protected String requestData(Object[] paramArrayOfObject)
  {
    try
    {
      // Server pages count from 1, and a refresh asks for page 1; 20 is the page size for the
      // footer check.
      String str = MeetingApi.getFutureMeetings("load_pull_refresh".equals(this.loadType) ? 1 : 1 + this.fragment.page, 20);
      return str;
    }
    catch (Exception localException)
    {
      this.error = localException;
    }
    return null;
  }

  protected void handleResult(String paramString)
  {
    // Indicators are reset first so they stop even on error or empty reply.
    if ("load_first".equals(this.loadType))
    {
      this.fragment.progressBar.setVisibility(8);
    }
    else if ("load_more".equals(this.loadType))
    {
      this.fragment.loadingLayout.setVisibility(8);
      this.fragment.footerText.setVisibility(0);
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
    if (TextUtils.isEmpty(paramString))
      return;
    ArrayList localArrayList;
    try
    {
      localArrayList = ResponseParser.parseMeetings(paramString);
    }
    catch (Exception localException)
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
    if ((localArrayList != null) && (localArrayList.size() > 0))
    {
      // the footer offers more only while full pages come back
      if (localArrayList.size() < 20)
        this.fragment.listView.removeFooterView(this.fragment.footerView);
      else if (this.fragment.listView.getFooterViewsCount() == 0)
        this.fragment.listView.addFooterView(this.fragment.footerView);
      if (this.fragment.meetingData == null)
        this.fragment.meetingData = new ArrayList();
      this.fragment.meetingData.addAll(localArrayList);
      HomeFragment localHomeFragment = this.fragment;
      // Page advances only when rows arrived.
      localHomeFragment.page = (1 + localHomeFragment.page);
    }
    else
    {
      // An empty reply removes the footer, since nothing more can load.
      this.fragment.listView.removeFooterView(this.fragment.footerView);
    }
    this.fragment.meetingAdapter.setItems(this.fragment.meetingData);
    this.fragment.meetingAdapter.notifyDataSetChanged();
    // Only the first page is cached, to restore a fresh first screen.
    if (!"load_more".equals(this.loadType))
      this.fragment.cache.saveCache("meeting_future", paramString);
  }

  protected void onPreExecute()
  {
    if ("load_first".equals(this.loadType))
    {
      this.fragment.progressBar.setVisibility(0);
    }
    else if ("load_pull_refresh".equals(this.loadType))
    {
      this.fragment.progressBar.setVisibility(8);
    }
    else if ("load_more".equals(this.loadType))
    {
      this.fragment.footerText.setVisibility(8);
      this.fragment.loadingLayout.setVisibility(0);
    }
  }
}
