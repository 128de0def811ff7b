/*
 * Fetches the next photo page when the load-more bar is tapped, first cancelling any running load
 * so only one task updates the fragment's list and page count; PicPageLoadTask shows the loading
 * row itself.
 */
package unnamed;

import android.view.View;

class PicLoadMoreClickListener implements View.OnClickListener
{
    public void onClick(View view)
    {
        if (this.fragment.loadTask != null)
        {
            this.fragment.loadTask.cancel(true);
            this.fragment.loadTask = null;
        }

        this.fragment.loadTask = new PicPageLoadTask(this.fragment, "load_more", this.fragment.meetingId);
        this.fragment.loadTask.execute();
    }

    final MeetingPicFragment fragment;

    PicLoadMoreClickListener(MeetingPicFragment fragment)
    {
        super();

        this.fragment = fragment;
    }
}
