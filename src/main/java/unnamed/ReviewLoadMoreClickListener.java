/*
 * Starts loading the next page of review meetings when the load-more footer is tapped. It first
 * cancels any load the host still runs, so only one task writes to it.
 */
package unnamed;

import android.view.View;

class ReviewLoadMoreClickListener implements View.OnClickListener {
  final MeetingReviewFragment host;

  ReviewLoadMoreClickListener(final MeetingReviewFragment host) {
    this.host = host;
  }

  @Override
  public void onClick(final View view) {
    if (host.loadTask != null) {
      host.loadTask.cancel(true);
      host.loadTask = null;
    }

    host.loadTask = new ReviewLoadTask(host, "load_more");
    host.loadTask.execute(new Object[0]);
  }
}
