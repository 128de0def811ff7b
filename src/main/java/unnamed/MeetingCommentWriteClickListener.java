/*
 * Click handler that opens the comment-writing screen for the meeting currently shown in the
 * comment list.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.dorvebex.meeting.android.activity.MeetingCommentListActivity;
import cn.dorvebex.meeting.android.activity.WriteActivity;

public class MeetingCommentWriteClickListener implements View.OnClickListener
{

	public MeetingCommentWriteClickListener(MeetingCommentListActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View view)
	{
		Intent intent = new Intent(MeetingCommentListActivity.getContext(activity), WriteActivity.class);
		Bundle bundle = new Bundle();
		// The meeting id travels under the meeting_id key so the writing screen can read it back
		// from its extras.
		bundle.putInt("meeting_id", MeetingCommentListActivity.getMeetingId(activity));
		intent.putExtras(bundle);
		// Started for a result with request code 0, so the reply returns to the comment list
		// activity's result callback.
		activity.startActivityForResult(intent, 0);
	}

	final MeetingCommentListActivity activity;
}
