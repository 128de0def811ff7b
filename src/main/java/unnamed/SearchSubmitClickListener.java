/*
 * Click handler for the search button; it only asks the search activity to show its filter popup
 * and runs no search itself.
 */
package unnamed;

import android.view.View;

import cn.dorvebex.meeting.android.activity.MeetingSessionSearchActivity;

/**
 * 点击搜索按钮，展示筛选浮层
 *
 */
public class SearchSubmitClickListener implements View.OnClickListener {

	/**
	 * The activity whose filter popup is triggered.
	 */
	final MeetingSessionSearchActivity activity;
	
	public SearchSubmitClickListener(MeetingSessionSearchActivity meetingSessionSearchActivity) {
		this.activity = meetingSessionSearchActivity;
	}

	public void onClick(View v) {
		MeetingSessionSearchActivity.triggerFilterPopup(activity);
	}
}
