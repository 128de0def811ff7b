/*
 * Runnable that shows the report list's tip popup by the favorite button, shifted upward by twice
 * the button's height plus the header height.
 */
package unnamed;

import android.widget.Button;

import cn.dorvebex.meeting.android.activity.MeetingSessionReportListActivity;

/**
 * 显示提示层
 *
 */
public class ReportListShowDropDownRunnable implements Runnable {
	final MeetingSessionReportListActivity activity;
	private final Button anchor;
	
	public ReportListShowDropDownRunnable(MeetingSessionReportListActivity meetingSessionReportListActivity,
			Button favoriteLink) {
		this.activity = meetingSessionReportListActivity;
		this.anchor = favoriteLink;
	}

	public void run() {
		// 弹出指引提示层
		MeetingSessionReportListActivity.getTipPopup(activity).showAsDropDown(anchor, 0, 0 - (anchor.getHeight()*2) - MeetingSessionReportListActivity.getHeaderLayout(activity).getHeight() + 5);
		MeetingSessionReportListActivity.getTipPopup(activity).update();
	}

}
