/*
 * Switches the schedule screen's tab from the clicked tab view, where tv_tab1, tv_tab2 and tv_tab3
 * map to 0, 1 and 2. It then loads the content for whichever tab is current.
 */
package unnamed;

import android.view.View;

import cn.dorvebex.meeting.android.R;
import cn.dorvebex.meeting.android.activity.MyMeetingScheduleActivity;

/**
 * 会议列表Tab分页点击监听实现
 */
public class MyMeetingScheduleTabClickListener implements View.OnClickListener {
	final MyMeetingScheduleActivity activity;
	
	public MyMeetingScheduleTabClickListener(MyMeetingScheduleActivity myMeetingScheduleActivity) {
		this.activity = myMeetingScheduleActivity;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_tab1) {
			MyMeetingScheduleActivity.setCurrentTab(activity, 0);
		} else if (v.getId() == R.id.tv_tab2) {
			MyMeetingScheduleActivity.setCurrentTab(activity, 1);
		} else if (v.getId() == R.id.tv_tab3) {
			MyMeetingScheduleActivity.setCurrentTab(activity, 2);
		}
		// 加载 Tab 对应页面内容
		MyMeetingScheduleActivity.loadTab(activity, MyMeetingScheduleActivity.getCurrentTab(activity));
	}
}
