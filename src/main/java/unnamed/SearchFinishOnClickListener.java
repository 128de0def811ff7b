/*
 * Back-arrow click handler for the search screen; it finishes the search activity and returns to
 * the prior page.
 */
package unnamed;

import android.view.View;

import cn.dorvebex.meeting.android.activity.MeetingSessionSearchActivity;

/**
 * 搜索页面
 * 点击“返回箭头”按钮，结束当前Activity
 */
public class SearchFinishOnClickListener implements View.OnClickListener {
	/**
	 * The activity to finish.
	 */
	final MeetingSessionSearchActivity activity;
	
	public SearchFinishOnClickListener(MeetingSessionSearchActivity meetingSessionSearchActivity) {
		this.activity = meetingSessionSearchActivity;
	}

	public void onClick(View v) {
		// 结束当前Activity，返回上级页面
		activity.finish();
	}

}
