/*
 * On a footer tap, cancels any running meeting load and starts a load_more task, so futureTask
 * holds only the new one; that task switches the footer to its loading row itself.
 */
package unnamed;

import android.view.View;

class MeetingLoadMoreClickListener
  implements View.OnClickListener
{
  final HomeFragment fragment;

  MeetingLoadMoreClickListener(HomeFragment fragment)
  {
    this.fragment = fragment;
  }

  public void onClick(View paramView)
  {
    if (this.fragment.futureTask != null)
    {
      this.fragment.futureTask.cancel(true);
      this.fragment.futureTask = null;
    }
    this.fragment.futureTask = new MeetingFutureLoadTask(this.fragment, "load_more");
    this.fragment.futureTask.execute(new Object[0]);
  }
}
