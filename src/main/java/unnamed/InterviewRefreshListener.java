/*
 * Starts a "load_pull_refresh" InterviewLoadTask when the grid is pulled down, first cancelling
 * whatever load the fragment has running.
 */
package unnamed;

import android.view.View;

class InterviewRefreshListener
    implements RefreshListener
{
    final MeetingInterviewFragment fragment;

    InterviewRefreshListener(MeetingInterviewFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh()
    {
        if (fragment.loadTask != null)
        {
            fragment.loadTask.cancel(true);
            fragment.loadTask = null;
            // A cancelled load more never reaches handleResult, so its label comes back here.
            fragment.loadingLayout.setVisibility(View.GONE);
            fragment.loadMoreText.setVisibility(View.VISIBLE);
        }
        // Uses the same loadTask slot as load more and the first load, so a later tap on the
        // footer cancels this refresh in turn.
        fragment.loadTask = new InterviewLoadTask(fragment, "load_pull_refresh", fragment.meetingId);
        fragment.loadTask.execute();
    }
}
