package unnamed;

import android.view.View;

import cn.dorvebex.meeting.android.activity.MeetingDataActivity;

public class MeetingDataCloseListener implements View.OnClickListener
{

	public MeetingDataCloseListener(MeetingDataActivity meetingdataactivity)
	{
		activity = meetingdataactivity;
	}

	/**
	 * Closes the meeting data screen.
	 */
	public void onClick(View view)
	{
		activity.finish();
	}

	final MeetingDataActivity activity;
}
