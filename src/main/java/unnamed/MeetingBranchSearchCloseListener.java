/*
 * Click handler that closes the branch search screen by finishing the activity it was built with;
 * the tapped view is ignored.
 */
package unnamed;

import android.view.View;

import cn.dorvebex.meeting.android.activity.MeetingBranchSearchActivity;

public class MeetingBranchSearchCloseListener implements View.OnClickListener
{

	public MeetingBranchSearchCloseListener(MeetingBranchSearchActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View view)
	{
		activity.finish();
	}

	final MeetingBranchSearchActivity activity;
}
