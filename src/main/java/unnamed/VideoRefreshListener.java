/*
 * Restarts a meeting's video list from page 1 on pull to refresh. Any running load is cancelled,
 * the load-more footer is put back to its label, and a new load_pull_refresh task runs.
 */
package unnamed;

import android.view.View;

class VideoRefreshListener implements RefreshListener {
  final MeetingVideoFragment fragment;

  VideoRefreshListener(final MeetingVideoFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onRefresh() {
    if (this.fragment.loadTask != null) {
      this.fragment.loadTask.cancel(true);
      this.fragment.loadTask = null;
      // A cancelled load more never reaches handleResult, so its label comes back here.
      this.fragment.loadingView.setVisibility(View.GONE);
      this.fragment.moreText.setVisibility(View.VISIBLE);
    }

    // The refresh task resets items and page only once its result arrives, so the old list stays
    // visible until then.
    this.fragment.loadTask = new VideoLoadTask(this.fragment, "load_pull_refresh",
        this.fragment.meetingId);
    this.fragment.loadTask.execute();
  }
}
