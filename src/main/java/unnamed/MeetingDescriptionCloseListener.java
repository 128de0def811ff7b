/*
 * Click handler that closes the meeting description screen by finishing the activity it was built
 * with; the tapped view is ignored.
 */
package unnamed;

import android.view.View;

import cn.dorvebex.meeting.android.activity.MeetingDescriptionActivity;

public class MeetingDescriptionCloseListener implements View.OnClickListener
{

	public MeetingDescriptionCloseListener(MeetingDescriptionActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View view)
	{
		activity.finish();
	}

	final MeetingDescriptionActivity activity;
}
