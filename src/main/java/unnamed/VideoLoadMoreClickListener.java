/*
 * Loads the next page of a meeting's videos when the footer is tapped. It swaps the footer label
 * for the spinner and replaces any running load task with a new load_more task.
 */
package unnamed;

import android.view.View;

class VideoLoadMoreClickListener implements View.OnClickListener {
  final MeetingVideoFragment fragment;

  VideoLoadMoreClickListener(final MeetingVideoFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(final View view) {
    // The label is swapped here because VideoLoadTask's onPreExecute does not touch these views in
    // load_more mode.
    this.fragment.moreText.setVisibility(View.GONE);
    this.fragment.loadingView.setVisibility(View.VISIBLE);

    if (this.fragment.loadTask != null) {
      this.fragment.loadTask.cancel(true);
      this.fragment.loadTask = null;
    }

    this.fragment.loadTask = new VideoLoadTask(this.fragment, "load_more", this.fragment.meetingId);
    this.fragment.loadTask.execute();
  }
}
