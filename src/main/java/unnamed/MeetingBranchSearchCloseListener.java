package unnamed;

import android.view.View;

import cn.dorvebex.meeting.android.activity.MeetingBranchSearchActivity;

public class MeetingBranchSearchCloseListener implements View.OnClickListener
{

	public MeetingBranchSearchCloseListener(MeetingBranchSearchActivity meetingbranchsearchactivity)
	{
		activity = meetingbranchsearchactivity;
	}

	/**
	 * Closes the branch search screen.
	 */
	public void onClick(View view)
	{
		activity.finish();
	}

	final MeetingBranchSearchActivity activity;
}
