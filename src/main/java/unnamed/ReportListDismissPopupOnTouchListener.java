/*
 * Hides the report list screen's help tip popup on any touch while it is showing, without
 * consuming the touch.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import cn.dorvebex.meeting.android.activity.MeetingSessionReportListActivity;

/**
 * 隐藏提示层
 *
 */
public class ReportListDismissPopupOnTouchListener implements View.OnTouchListener {
	final MeetingSessionReportListActivity activity;
	
	public ReportListDismissPopupOnTouchListener(MeetingSessionReportListActivity meetingSessionReportListActivity) {
		this.activity = meetingSessionReportListActivity;
	}

	public boolean onTouch(View v, MotionEvent event) {
		// 如果帮助提示层正在显示，则隐藏提示层
		if (MeetingSessionReportListActivity.getTipPopup(activity).isShowing()) {
			MeetingSessionReportListActivity.getTipPopup(activity).dismiss();
		}
		// False keeps the event flowing to the view, so a touch that dismisses the tip still
		// scrolls or clicks as usual.
		return false;
	}

}
