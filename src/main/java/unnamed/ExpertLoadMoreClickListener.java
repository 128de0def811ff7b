/*
 * On a footer tap, swaps the label for the loading row, cancels any running load and starts a
 * load_more task, so only one task writes to the fragment.
 */
package unnamed;

import android.view.View;

class ExpertLoadMoreClickListener
  implements View.OnClickListener
{
  final ExpertListFragment fragment;

  ExpertLoadMoreClickListener(ExpertListFragment fragment)
  {
    this.fragment = fragment;
  }

  public void onClick(View view)
  {
    this.fragment.footerText.setVisibility(View.GONE);
    this.fragment.loadingFooter.setVisibility(View.VISIBLE);
    if (this.fragment.loadTask != null)
    {
      this.fragment.loadTask.cancel(true);
      this.fragment.loadTask = null;
    }
    this.fragment.loadTask = new ExpertListLoadTask(this.fragment, "load_more", this.fragment.meetingId);
    this.fragment.loadTask.execute(new Object[0]);
  }
}
