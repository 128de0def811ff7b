/*
 * Opens the report list for a tapped session in search. It first attaches the search page's
 * meeting to the SessionInfo and sends it under "meeting_session"; items that are null or not a
 * SessionInfo are ignored.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.dorvebex.meeting.android.activity.MeetingSessionReportListActivity;
import cn.dorvebex.meeting.android.activity.MeetingSessionSearchActivity;

/**
 * 会议日程点击监听
 * 点击查看会议报告列表
 */
public class SearchSessionItemClickListener implements AdapterView.OnItemClickListener {
	final MeetingSessionSearchActivity activity;
	
	public SearchSessionItemClickListener(MeetingSessionSearchActivity meetingSessionSearchActivity) {
		this.activity = meetingSessionSearchActivity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object obj = parent.getAdapter().getItem(position);
		if (obj != null && obj instanceof SessionInfo) {
			SessionInfo session = (SessionInfo)obj;
			// setMeeting changes the adapter's own SessionInfo object, so the meeting stays set on
			// that row after the tap. It is set before the bundle is filled so the meeting travels
			// with the session.
			session.setMeeting(MeetingSessionSearchActivity.getMeeting(activity));
			
			Bundle bundle = new Bundle();  
			bundle.putSerializable("meeting_session", session);
		
			Intent intent = new Intent(MeetingSessionSearchActivity.getContext(activity), MeetingSessionReportListActivity.class);  
			intent.putExtras(bundle);  
		 
			activity.startActivity(intent); 
		}
	}

}
