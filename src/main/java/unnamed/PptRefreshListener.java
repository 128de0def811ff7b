/*
 * Starts a pull-to-refresh reload of the decks' first page; any running load is cancelled first so
 * its result cannot land after the refresh.
 */
package unnamed;

import android.view.View;

class PptRefreshListener implements RefreshListener
{
    public void onRefresh()
    {
        if (this.fragment.loadTask != null)
        {
            this.fragment.loadTask.cancel(true);
            this.fragment.loadTask = null;
            // A cancelled load more never reaches showResult, so its label comes back here.
            this.fragment.loadingLayout.setVisibility(View.GONE);
            this.fragment.loadMoreLabel.setVisibility(View.VISIBLE);
        }
        // Stored in loadTask so a tap or another refresh can cancel it.
        this.fragment.loadTask = new PptListLoadTask(this.fragment, "load_pull_refresh", this.fragment.meetingId);
        this.fragment.loadTask.execute();
    }

    final MeetingPptFragment fragment;

    PptRefreshListener(MeetingPptFragment fragment)
    {
        super();

        this.fragment = fragment;
    }
}
