/*
 * Starts loading the next page of decks when the load-more bar is tapped, showing the loading row
 * first because PptListLoadTask leaves that to the caller, and cancelling any running load so only
 * one task updates the lists.
 */
package unnamed;

import android.view.View;

class PptLoadMoreClickListener implements View.OnClickListener
{
    public void onClick(View view)
    {
        this.fragment.loadMoreLabel.setVisibility(View.GONE);
        this.fragment.loadingLayout.setVisibility(View.VISIBLE);
        if (this.fragment.loadTask != null)
        {
            this.fragment.loadTask.cancel(true);
            this.fragment.loadTask = null;
        }
        this.fragment.loadTask = new PptListLoadTask(this.fragment, "load_more", this.fragment.meetingId);
        this.fragment.loadTask.execute();
    }

    final MeetingPptFragment fragment;

    PptLoadMoreClickListener(MeetingPptFragment fragment)
    {
        super();

        this.fragment = fragment;
    }
}
