/*
 * On a footer tap, swaps the label for the loading row, cancels any running load and starts a
 * load_more task for the same meeting and category.
 */
package unnamed;

import android.view.View;

class NewsLoadMoreClickListener
  implements View.OnClickListener
{
  final MeetingNewsListFragment fragment;

  NewsLoadMoreClickListener(MeetingNewsListFragment fragment)
  {
    this.fragment = fragment;
  }

  public void onClick(View view)
  {
    this.fragment.footerText.setVisibility(View.GONE);
    this.fragment.loadingFooter.setVisibility(View.VISIBLE);
    // Cancelling first keeps a single task writing into the fragment's list and page.
    if (this.fragment.loadTask != null)
    {
      this.fragment.loadTask.cancel(true);
      this.fragment.loadTask = null;
    }
    this.fragment.loadTask = new NewsPageLoadTask(this.fragment, "load_more", this.fragment.meetingId, this.fragment.catId);
    this.fragment.loadTask.execute(new Object[0]);
  }
}
