/*
 * Opens the detail view for a tapped schedule row by handing the row's adapter item to the
 * schedule activity.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import cn.dorvebex.meeting.android.activity.MyMeetingScheduleActivity;

/**
 * 日程条目点击监听
 */
public class ScheduleItemClickListener implements AdapterView.OnItemClickListener {
	final MyMeetingScheduleActivity activity;
	
	public ScheduleItemClickListener(MyMeetingScheduleActivity myMeetingScheduleActivity) {
		this.activity = myMeetingScheduleActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object obj = parent.getAdapter().getItem(position);
		// The item is passed unchecked as a plain Object, and any type test is left to
		// openDetailFor.
		MyMeetingScheduleActivity.openDetailFor(activity, obj);
	}

}
