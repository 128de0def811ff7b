/*
 * Opens the report list for a session tapped in the expandable session list. Only children that
 * are SessionInfo objects react. The activity's meeting is set on the session before the session
 * goes into the bundle under "meeting_session". It returns false, leaving the click unconsumed.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import cn.dorvebex.meeting.android.activity.MeetingSessionListActivity;
import cn.dorvebex.meeting.android.activity.MeetingSessionReportListActivity;

public class SessionChildClickListener implements ExpandableListView.OnChildClickListener {
	
	final MeetingSessionListActivity activity;

	public SessionChildClickListener(MeetingSessionListActivity a) {
		this.activity = a;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int group, int position, long id) {
		Object child = MeetingSessionListActivity.getAdapter(activity).getChild(group, position);
		if(child != null && child instanceof SessionInfo) {
			SessionInfo info = (SessionInfo) child;
			info.setMeeting(MeetingSessionListActivity.getMeeting(activity));
			Bundle b = new Bundle();
			b.putSerializable("meeting_session", info);
			Intent i = new Intent(MeetingSessionListActivity.getContext(activity), MeetingSessionReportListActivity.class);
			i.putExtras(b);
			activity.startActivity(i);
		}
		return false;
	}
}
