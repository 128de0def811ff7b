/*
 * Click handler that closes the session report screen by finishing the activity it was built with.
 */
package unnamed;

import android.view.View;

import cn.dorvebex.meeting.android.activity.MeetingSessionReportActivity;

/**
 * 点击“返回箭头”按钮，结束当前Activity
 */
public class FinishOnClickListener implements View.OnClickListener {
	/**
	 * The activity whose finish() the click calls; it is set once in the constructor.
	 */
	final MeetingSessionReportActivity activity;
	
	public FinishOnClickListener(MeetingSessionReportActivity meetingSessionReportActivity) {
		this.activity = meetingSessionReportActivity;
	}

	public void onClick(View v) {
		// 结束当前Activity，返回到上一个页面
		activity.finish();
	}

}
