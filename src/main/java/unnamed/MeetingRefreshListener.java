package unnamed;

/**
 * Restarts the meeting list from page 1 on pull-down.
 */
class MeetingRefreshListener
  implements PullRefreshListener
{
  final HomeFragment fragment;

  MeetingRefreshListener(HomeFragment fragment)
  {
    this.fragment = fragment;
  }

  public void onRefresh()
  {
    // Cancels any running load so only the newest one changes the list.
    if (this.fragment.futureTask != null)
    {
      this.fragment.futureTask.cancel(true);
      this.fragment.futureTask = null;
      // A cancelled load more never reaches its result, so its label comes back here.
      this.fragment.loadingLayout.setVisibility(8);
      this.fragment.footerText.setVisibility(0);
    }
    this.fragment.futureTask = new MeetingFutureLoadTask(this.fragment, "load_pull_refresh");
    this.fragment.futureTask.execute(new Object[0]);
  }
}
