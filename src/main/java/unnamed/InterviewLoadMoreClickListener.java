/*
 * Handles taps on the grid footer: it swaps the label for the loading row and starts a "load_more"
 * InterviewLoadTask for the fragment's meeting.
 */
package unnamed;

import android.view.View;

class InterviewLoadMoreClickListener
    implements android.view.View.OnClickListener
{
    final MeetingInterviewFragment fragment;

    InterviewLoadMoreClickListener(MeetingInterviewFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        // The text is hidden and the spinner shown while loading.
        fragment.loadMoreText.setVisibility(View.GONE);
        fragment.loadingLayout.setVisibility(View.VISIBLE);
        // Any running task is cancelled first, so fragment.loadTask names only the newest load.
        if (fragment.loadTask != null)
        {
            fragment.loadTask.cancel(true);
            fragment.loadTask = null;
        }
        fragment.loadTask = new InterviewLoadTask(fragment, "load_more", fragment.meetingId);
        fragment.loadTask.execute();
    }
}
