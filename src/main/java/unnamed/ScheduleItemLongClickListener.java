package unnamed;

import android.view.View;
import android.widget.AdapterView;

import cn.dorvebex.meeting.android.activity.MyMeetingScheduleActivity;

/**
 * 日程条目长按监听
 */
public class ScheduleItemLongClickListener implements
		AdapterView.OnItemLongClickListener {
	/**
	 * Schedule page that shows the delete dialog for a long-pressed item.
	 */
	final MyMeetingScheduleActivity activity;
	
	public ScheduleItemLongClickListener(MyMeetingScheduleActivity myMeetingScheduleActivity) {
		this.activity = myMeetingScheduleActivity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		Object obj = parent.getAdapter().getItem(position);
		//进行删除操作对话框的弹出
		MyMeetingScheduleActivity.showDeleteDialogFor(activity, obj);
		// The long press is consumed, so the item click does not also open the item.
		return true;
	}

}
