package unnamed;

import android.view.View;

import cn.dorvebex.meeting.android.activity.MeetingCommentListActivity;

public class MeetingCommentCloseListener implements View.OnClickListener
{

	public MeetingCommentCloseListener(MeetingCommentListActivity meetingcommentlistactivity)
	{
		activity = meetingcommentlistactivity;
	}

	/**
	 * Closes the comment list screen.
	 */
	public void onClick(View view)
	{
		activity.finish();
	}

	final MeetingCommentListActivity activity;
}
