/*
 * Starts a pull-to-refresh load of the first news page for the fragment's meeting and category.
 */
package unnamed;

import android.view.View;

class NewsRefreshListener
  implements PullRefreshListener
{
  final MeetingNewsListFragment fragment;

  NewsRefreshListener(MeetingNewsListFragment fragment)
  {
    this.fragment = fragment;
  }

  public void onRefresh()
  {
    // A running load is cancelled first, and its result step then never runs, so only the refresh
    // writes its result to the fragment.
    if (this.fragment.loadTask != null)
    {
      this.fragment.loadTask.cancel(true);
      this.fragment.loadTask = null;
      // A cancelled load more never reaches showResult, so its label comes back here.
      this.fragment.loadingFooter.setVisibility(View.GONE);
      this.fragment.footerText.setVisibility(View.VISIBLE);
    }
    this.fragment.loadTask = new NewsPageLoadTask(this.fragment, "load_pull_refresh", this.fragment.meetingId, this.fragment.catId);
    this.fragment.loadTask.execute(new Object[0]);
  }
}
