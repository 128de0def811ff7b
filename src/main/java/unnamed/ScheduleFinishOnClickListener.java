/*
 * Back-arrow click handler for the schedule screen; it finishes that activity so the previous
 * screen shows again.
 */
package unnamed;

import android.view.View;

import cn.dorvebex.meeting.android.activity.MyMeetingScheduleActivity;

/**
 * 点击“返回箭头”按钮，结束当前Activity
 */
public class ScheduleFinishOnClickListener implements View.OnClickListener {
	final MyMeetingScheduleActivity activity;
	
	public ScheduleFinishOnClickListener(MyMeetingScheduleActivity myMeetingScheduleActivity) {
		this.activity = myMeetingScheduleActivity;
	}

	public void onClick(View v) {
		// 结束当前Activity，返回上级页面
		activity.finish();
	}

}
