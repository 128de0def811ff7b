/*
 * Jumps from the report list to the meeting's home screen, passing the current session's meeting
 * under the "meeting" extra, then finishes the list.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.dorvebex.meeting.android.activity.MeetingIndexActivity;
import cn.dorvebex.meeting.android.activity.MeetingSessionReportListActivity;

/**
 * 点击“会议主页”按钮，关闭当前Activity，返回到会议主页
 */
public class ReportListOpenIndexOnClickListener implements View.OnClickListener {
	final MeetingSessionReportListActivity activity;
	
	public ReportListOpenIndexOnClickListener(MeetingSessionReportListActivity meetingSessionReportListActivity) {
		this.activity = meetingSessionReportListActivity;
	}

	public void onClick(View v) {
		Bundle bundle = new Bundle();  
		bundle.putSerializable("meeting", MeetingSessionReportListActivity.getSession(activity).getMeeting());
	
		Intent intent = new Intent(MeetingSessionReportListActivity.getContext(activity), MeetingIndexActivity.class);  
		intent.putExtras(bundle);  
	 
		// The index screen is started first and the list finished after it, so the list is not
		// left on the back stack behind the home screen.
		activity.startActivity(intent); 
		// 销毁当前列表页面
		activity.finish();
	}

}
