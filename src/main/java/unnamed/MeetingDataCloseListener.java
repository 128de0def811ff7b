/*
 * Click handler that closes the meeting data screen by finishing the activity it was built with.
 */
package unnamed;

import android.view.View;

import cn.dorvebex.meeting.android.activity.MeetingDataActivity;

public class MeetingDataCloseListener implements View.OnClickListener
{

	public MeetingDataCloseListener(MeetingDataActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View view)
	{
		activity.finish();
	}

	final MeetingDataActivity activity;
}
