/*
 * Opens the session search screen and passes the activity's meeting object in a bundle under the
 * key "meeting".
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.dorvebex.meeting.android.activity.MeetingSessionListActivity;
import cn.dorvebex.meeting.android.activity.MeetingSessionSearchActivity;

public class SessionSearchClickListener implements View.OnClickListener {

	final MeetingSessionListActivity activity;
	
	public SessionSearchClickListener(MeetingSessionListActivity a) {
		this.activity = a;
	}

	@Override
	public void onClick(View v) {
		Bundle b = new Bundle();
		b.putSerializable("meeting", MeetingSessionListActivity.getMeeting(activity));
		Intent i = new Intent(MeetingSessionListActivity.getContext(activity), MeetingSessionSearchActivity.class);
		i.putExtras(b);
		activity.startActivity(i);
	}
}
