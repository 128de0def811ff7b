package unnamed;

class VideoRefreshListener implements RefreshListener {
  final MeetingVideoFragment fragment;

  VideoRefreshListener(final MeetingVideoFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onRefresh() {
    // Cancel any running load first so a stale result cannot overwrite the refresh.
    if (this.fragment.loadTask != null) {
      this.fragment.loadTask.cancel(true);
      this.fragment.loadTask = null;
    }

    this.fragment.loadTask = new VideoLoadTask(this.fragment, "load_pull_refresh",
        this.fragment.meetingId);
    this.fragment.loadTask.execute();
  }
}
