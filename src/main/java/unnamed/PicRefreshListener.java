/*
 * Starts a pull-to-refresh reload of the photo grid's first page, cancelling whatever load is
 * running so its result cannot be merged after the refresh.
 */
package unnamed;

import android.view.View;

class PicRefreshListener implements RefreshListener
{
    public void onRefresh()
    {
        if (this.fragment.loadTask != null) {
            this.fragment.loadTask.cancel(true);
            this.fragment.loadTask = null;
            // A cancelled load more never reaches showResult, so its label comes back here.
            this.fragment.loadingLayout.setVisibility(View.GONE);
            this.fragment.loadMoreLabel.setVisibility(View.VISIBLE);
        }

        // Stored in loadTask so a later tap or refresh can cancel it.
        this.fragment.loadTask = new PicPageLoadTask(this.fragment, "load_pull_refresh", this.fragment.meetingId);
        this.fragment.loadTask.execute();
    }

    final MeetingPicFragment fragment;

    PicRefreshListener(MeetingPicFragment fragment)
    {
        super();

        this.fragment = fragment;
    }
}
