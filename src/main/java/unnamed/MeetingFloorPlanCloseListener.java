/*
 * Click handler that closes the floor plan screen by finishing the activity it was built with; the
 * tapped view is ignored.
 */
package unnamed;

import android.view.View;

import cn.dorvebex.meeting.android.activity.MeetingFloorPlanActivity;

public class MeetingFloorPlanCloseListener implements View.OnClickListener
{

	public MeetingFloorPlanCloseListener(MeetingFloorPlanActivity meetingfloorplanactivity)
	{
		activity = meetingfloorplanactivity;
	}

	public void onClick(View view)
	{
		activity.finish();
	}

	final MeetingFloorPlanActivity activity;
}
