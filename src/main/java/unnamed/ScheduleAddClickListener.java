/*
 * Adds one report to the user's schedule when its row button is clicked. It marks the session and
 * report ids in the activity's repository, shows a confirmation, then sends a schedule-changed
 * broadcast.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import cn.dorvebex.meeting.android.activity.ExpertDetailActivity;

/**
 * 类名 ScheduleAddClickListener
 * 功能 点击加入日程按钮监听器，把点中的内容加入日程列表
 */
class ScheduleAddClickListener implements View.OnClickListener {
	private final ReportInfo item;
	final ExpertAdapter adapter;
	
	ScheduleAddClickListener(ExpertAdapter adapter, ReportInfo item) {
		this.adapter = adapter;
		this.item = item;
	}
	
	@Override
	public void onClick(View v) {
		ExpertDetailActivity.getRepository(this.adapter.activity).markMine(item.getSessionId(), item.getReportId());
		ExpertDetailActivity.showMessage(this.adapter.activity, "日程已收藏");
		
		// 发送一个“我的日程”已改变的广播
		Intent intent = new Intent("cn.dorvebex.meeting.broadcast.MY_SCHEDULE_CNANGED");
		this.adapter.activity.sendBroadcast(intent);
	}
}
