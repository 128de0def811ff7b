/*
 * Runnable that shows the session list's tip popup anchored to the schedule button, shifted upward
 * by twice the button's height.
 */
package unnamed;

import android.widget.Button;

import cn.dorvebex.meeting.android.activity.MeetingSessionListActivity;

/**
 * 显示会议提示层
 *
 */
public class ShowDropDownRunnable implements Runnable {
	final MeetingSessionListActivity activity;
	private final Button anchor;
	
	public ShowDropDownRunnable(MeetingSessionListActivity meetingSessionListActivity,
			Button scheduleLink) {
		this.activity = meetingSessionListActivity;
		this.anchor = scheduleLink;
	}

	public void run() {
		// 弹出指引提示层
		MeetingSessionListActivity.getTipPopup(activity).showAsDropDown(anchor, 0, 0 - (anchor.getHeight()*2));
		MeetingSessionListActivity.getTipPopup(activity).update();
	}

}
