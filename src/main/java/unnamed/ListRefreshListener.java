package unnamed;

import android.view.View;

class ListRefreshListener implements PullRefreshListener {
  final MeetingReviewFragment host;

  ListRefreshListener(final MeetingReviewFragment host) {
    this.host = host;
  }

  @Override
  public void onRefresh() {
    // Only one load runs at a time; cancel the old task so its result cannot overwrite this
    // refresh.
    if (host.loadTask != null) {
      host.loadTask.cancel(true);
      host.loadTask = null;
      // A cancelled load more never reaches its result, so its label comes back here.
      host.loadingLayout.setVisibility(View.GONE);
      host.loadMoreLabel.setVisibility(View.VISIBLE);
    }

    host.loadTask = new ReviewLoadTask(host, "load_pull_refresh");
    host.loadTask.execute(new Object[0]);
  }
}
