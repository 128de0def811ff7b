/*
 * Toggles whether the current session is in My Schedule from the report list's star button. It
 * queries the data source for reports of the session already marked mine, then marks or unmarks
 * the session, shows a message, swaps the star drawable and broadcasts the change.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import cn.dorvebex.meeting.android.R;
import cn.dorvebex.meeting.android.activity.MeetingSessionReportListActivity;

import java.util.HashMap;

/**
 * 点击“收藏”按钮，切换该日程的收藏状态
 */
public class ReportListFavoriteToggleListener implements View.OnClickListener {
	final MeetingSessionReportListActivity activity;
	
	public ReportListFavoriteToggleListener(MeetingSessionReportListActivity meetingSessionReportListActivity) {
		this.activity = meetingSessionReportListActivity;
	}

	/**
	 * A session with no talk in My Schedule yet is added when markMine changes rows; a session
	 * already in it (or one without talks) is removed instead.
	 */
	public void onClick(View v) {
		// The query filter selects rows of this session whose is_mine is 1.
		HashMap mine = new HashMap();
		mine.put("session_id", MeetingSessionReportListActivity.getSession(activity).getSessionId());
		mine.put("is_mine", 1);
		// 尝试收藏日程，成功则更新按钮样式
		if (MeetingSessionReportListActivity.getDataSource(activity).searchReports(mine).isEmpty() && MeetingSessionReportListActivity.getDataSource(activity).markMine(MeetingSessionReportListActivity.getSession(activity).getSessionId(), 0) > 0) {
			MeetingSessionReportListActivity.showMessage(activity, "日程收藏成功");
			MeetingSessionReportListActivity.getActionButton(activity).setBackgroundResource(R.drawable.ic_action_star_1);
		}else{
			//否则取消收藏，并更新按钮样式
			MeetingSessionReportListActivity.getDataSource(activity).unmarkMine(MeetingSessionReportListActivity.getSession(activity).getSessionId(), 0);
			MeetingSessionReportListActivity.showMessage(activity, "日程收藏已取消");
			MeetingSessionReportListActivity.getActionButton(activity).setBackgroundResource(R.drawable.ic_action_star_0);
		}
		
		//全局收藏消息广播定义
		Intent intent = new Intent("cn.dorvebex.meeting.broadcast.MY_SCHEDULE_CNANGED");
		activity.sendBroadcast(intent);
	}

}
