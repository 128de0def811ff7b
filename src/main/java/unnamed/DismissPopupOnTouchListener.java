/*
 * Closes the meeting session list's tip popup on any touch while it is showing, and lets the touch
 * pass on to the view.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import cn.dorvebex.meeting.android.activity.MeetingSessionListActivity;

/**
 * 隐藏提示层
 *
 */
public class DismissPopupOnTouchListener implements View.OnTouchListener {
	final MeetingSessionListActivity activity;
	
	public DismissPopupOnTouchListener(MeetingSessionListActivity meetingSessionListActivity) {
		this.activity = meetingSessionListActivity;
	}

	public boolean onTouch(View v, MotionEvent event) {
		// 如果提示层正在显示，则隐藏
		if (MeetingSessionListActivity.getTipPopup(activity).isShowing()) {
			MeetingSessionListActivity.getTipPopup(activity).dismiss();
		}
		// Returning false leaves the event unconsumed, so the view still handles the touch
		// normally after the popup is hidden.
		return false;
	}

}
