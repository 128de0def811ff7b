/*
 * Click handler that closes the comment list screen by finishing the activity it was built with;
 * the tapped view is ignored.
 */
package unnamed;

import android.view.View;

import cn.dorvebex.meeting.android.activity.MeetingCommentListActivity;

public class MeetingCommentCloseListener implements View.OnClickListener
{

	public MeetingCommentCloseListener(MeetingCommentListActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View view)
	{
		activity.finish();
	}

	final MeetingCommentListActivity activity;
}
