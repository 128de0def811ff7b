/*
 * Click handler for the report list's back arrow; it finishes the list activity, returning to
 * whatever screen lies beneath it.
 */
package unnamed;

import android.view.View;

import cn.dorvebex.meeting.android.activity.MeetingSessionReportListActivity;

/**
 * 点击“返回箭头”按钮，结束当前Activity
 */
public class ReportListFinishOnClickListener implements View.OnClickListener {
	/**
	 * The screen to finish, given at construction.
	 */
	final MeetingSessionReportListActivity activity;
	
	public ReportListFinishOnClickListener(MeetingSessionReportListActivity meetingSessionReportListActivity) {
		this.activity = meetingSessionReportListActivity;
	}

	public void onClick(View v) {
		// 结束当前Activity，返回上级页面
		activity.finish();
	}

}
