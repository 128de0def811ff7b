/*
 * Back-arrow click handler for the report search results screen; it finishes that activity so the
 * previous screen shows again.
 */
package unnamed;

import android.view.View;

import cn.dorvebex.meeting.android.activity.MeetingSessionReportSearchResultListActivity;

/**
 * 搜索结果列表页
 * 点击“返回箭头”按钮，结束当前Activity
 */
public class SearchResultFinishOnClickListener implements View.OnClickListener {
	/**
	 * The results activity to finish, fixed at construction.
	 */
	final MeetingSessionReportSearchResultListActivity activity;
	
	public SearchResultFinishOnClickListener(MeetingSessionReportSearchResultListActivity meetingSessionReportSearchResultListActivity) {
		this.activity = meetingSessionReportSearchResultListActivity;
	}

	public void onClick(View v) {
		// 结束当前Activity，返回上级页面
		activity.finish();
	}

}
