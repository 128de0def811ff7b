/*
 * Closes the session list activity when the view it is attached to is clicked.
 */
package unnamed;

import android.view.View;

import cn.dorvebex.meeting.android.activity.MeetingSessionListActivity;

public class SessionListFinishListener implements View.OnClickListener {
	
	final MeetingSessionListActivity activity;

	public SessionListFinishListener(MeetingSessionListActivity a) {
		this.activity = a;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
