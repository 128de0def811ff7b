/*
 * Handles the schedule delete dialog. For button 0 it asks the schedule activity to delete the
 * item held here and reports the result; other buttons do nothing.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import cn.dorvebex.meeting.android.activity.MyMeetingScheduleActivity;

/**
 * 日程删除对话框点击事件监听
 */
public class ScheduleDeleteDialogListener implements
		DialogInterface.OnClickListener {
	final MyMeetingScheduleActivity activity;
	/**
	 * The row item chosen for deletion, captured at construction.
	 */
	private final Object obj;
	
	public ScheduleDeleteDialogListener(MyMeetingScheduleActivity myMeetingScheduleActivity,
			Object obj) {
		this.activity = myMeetingScheduleActivity;
		this.obj = obj;
	}

	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
			case 0: {
				// A result above 0 counts as success, and only then is the change broadcast.
				if (MyMeetingScheduleActivity.deleteItemFor(activity, obj) > 0) {
					MyMeetingScheduleActivity.showMessage(activity, "删除成功");
					//全局收藏消息广播定义
					Intent intent = new Intent("cn.dorvebex.meeting.broadcast.MY_SCHEDULE_CNANGED");
					activity.sendBroadcast(intent);
				}
				else {
					MyMeetingScheduleActivity.showMessage(activity, "删除失败");
				}
			}
			default: break;
		}
	}

}
