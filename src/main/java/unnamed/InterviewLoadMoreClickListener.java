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
        // 8 is View.GONE and 0 is View.VISIBLE: the text is hidden and the spinner shown while
        // loading.
        fragment.loadMoreText.setVisibility(8);
        fragment.loadingLayout.setVisibility(0);
        // A running load is cancelled before a new one starts, so two results cannot be applied.
        if (fragment.loadTask != null)
        {
            fragment.loadTask.cancel(true);
            fragment.loadTask = null;
        }
        fragment.loadTask = new InterviewLoadTask(fragment, "load_more", fragment.meetingId);
        fragment.loadTask.execute();
    }
}
