/*
 * Starts a pull-to-refresh load of the first expert page.
 */
package unnamed;

import android.view.View;

class ExpertRefreshListener
  implements PullRefreshListener
{
  final ExpertListFragment fragment;

  ExpertRefreshListener(ExpertListFragment fragment)
  {
    this.fragment = fragment;
  }

  public void onRefresh()
  {
    // A running load is cancelled first; its result step then never runs, so only the refresh
    // writes to the fragment.
    if (this.fragment.loadTask != null)
    {
      this.fragment.loadTask.cancel(true);
      this.fragment.loadTask = null;
      // A cancelled load more never reaches its result, so its label comes back here.
      this.fragment.loadingFooter.setVisibility(View.GONE);
      this.fragment.footerText.setVisibility(View.VISIBLE);
    }
    this.fragment.loadTask = new ExpertListLoadTask(this.fragment, "load_pull_refresh", this.fragment.meetingId);
    this.fragment.loadTask.execute(new Object[0]);
  }
}
