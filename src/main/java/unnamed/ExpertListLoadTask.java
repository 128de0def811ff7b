/*
 * Loads one page of a meeting's experts for ExpertListFragment in one of three modes: load_first,
 * load_more or load_pull_refresh. The request runs in the background and stores any exception
 * instead of throwing. The UI step first closes that mode's loading indicator, then either reports
 * the error or parses the page. A parsed page is merged into the fragment's experts list, page is
 * advanced, the load-more footer is added or removed, and responses that are not appends are
 * cached.
 */
package unnamed;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;

class ExpertListLoadTask
  extends AsyncTask
{
  /**
   * Set by requestData on the worker thread and read in handleResult afterwards, so a failed
   * request shows its message as a toast.
   */
  private Exception error;
  final ExpertListFragment fragment;
  /**
   * One of load_first, load_more or load_pull_refresh; it selects which page is requested and how
   * the result is merged.
   */
  private String loadType;
  private int meetingId;

  ExpertListLoadTask(ExpertListFragment fragment, String loadType, int meetingId)
  {
    this.fragment = fragment;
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

  protected String requestData(Object[] params)
  {
    try
    {
      // Server pages count from 1, and a refresh asks for page 1; 20 is the page size the footer
      // logic checks.
      return MeetingApi.getExperts(this.meetingId, "load_pull_refresh".equals(this.loadType) ? 1 : 1 + this.fragment.page, 20);
    }
    catch (Exception e)
    {
      // The exception is kept and null returned, so handleResult still runs and can close the
      // spinners.
      this.error = e;
    }
    return null;
  }

  protected void handleResult(String result)
  {
    // Indicators are reset before any early return, so a failed or empty load still ends its
    // spinner or pull.
    if ("load_first".equals(this.loadType))
    {
      this.fragment.progressBar.setVisibility(View.GONE);
    }
    else if ("load_more".equals(this.loadType))
    {
      this.fragment.loadingFooter.setVisibility(View.GONE);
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
    // An empty response changes nothing else: list, page and footer stay as they were.
    if (TextUtils.isEmpty(result))
      return;
    ArrayList experts;
    try
    {
      experts = ResponseParser.parseExperts(result);
    }
    catch (Exception e)
    {
      this.fragment.showToast("解析错误");
      return;
    }
    // First load and refresh replace the list and restart paging; load more appends.
    if (("load_first".equals(this.loadType)) || ("load_pull_refresh".equals(this.loadType)))
    {
      this.fragment.experts = null;
      this.fragment.page = 0;
    }
    if ((experts != null) && (experts.size() > 0))
    {
      // the footer offers more only while full pages come back
      if (experts.size() < 20)
        this.fragment.listView.removeFooterView(this.fragment.footerView);
      else if (this.fragment.listView.getFooterViewsCount() == 0)
        this.fragment.listView.addFooterView(this.fragment.footerView);
      if (this.fragment.experts == null)
        this.fragment.experts = new ArrayList();
      this.fragment.experts.addAll(experts);
      // Example: with page at 2, a load more requests server page 3, and a non-empty reply sets
      // page to 3, so the next load more asks for page 4.
      this.fragment.page = (1 + this.fragment.page);
    }
    else if (this.fragment.listView.getFooterViewsCount() > 0)
    {
      this.fragment.listView.removeFooterView(this.fragment.footerView);
    }
    // After a refresh that returned no rows, the adapter is handed a null list here.
    this.fragment.adapter.setItems(this.fragment.experts);
    this.fragment.adapter.notifyDataSetChanged();
    // Only first-load and refresh responses are cached, because they hold page 1, which
    // onCreateView reads back.
    if (!"load_more".equals(this.loadType))
      this.fragment.cache.saveCache(this.fragment.cacheKey, result);
  }

  @Override
  protected void onCancelled()
  {
    // a refresh cancelled by a load more still ends its pull, or the list takes no pull again
    if ("load_pull_refresh".equals(this.loadType))
      this.fragment.listView.onRefreshComplete();
  }

  protected void onPreExecute()
  {
    // A refresh hides the first-load spinner, leaving the pull-to-refresh header as the indicator.
    if ("load_first".equals(this.loadType))
    {
      this.fragment.progressBar.setVisibility(View.VISIBLE);
    }
    else if ("load_pull_refresh".equals(this.loadType))
    {
      this.fragment.progressBar.setVisibility(View.GONE);
    }
  }
}
