package unnamed;

import android.view.View;

/**
 * Loads the next news page when the footer is tapped.
 */
class NewsLoadMoreClickListener
  implements View.OnClickListener
{
  final MeetingNewsListFragment fragment;

  NewsLoadMoreClickListener(MeetingNewsListFragment paramMeetingNewsListFragment)
  {
    this.fragment = paramMeetingNewsListFragment;
  }

  public void onClick(View paramView)
  {
    // Swaps the footer text for the spinner; the task swaps them back.
    this.fragment.footerText.setVisibility(8);
    this.fragment.loadingFooter.setVisibility(0);
    // Cancels the running load so two tasks never append the same page.
    if (this.fragment.loadTask != null)
    {
      this.fragment.loadTask.cancel(true);
      this.fragment.loadTask = null;
    }
    this.fragment.loadTask = new NewsPageLoadTask(this.fragment, "load_more", this.fragment.meetingId, this.fragment.catId);
    this.fragment.loadTask.execute(new Object[0]);
  }
}
