package unnamed;

import android.view.View;

import cn.dorvebex.meeting.android.R;
import cn.dorvebex.meeting.android.activity.MyMeetingActivity;

/**
 * 监听用户点击动作
 */
public class MyMeetingTabClickListener implements View.OnClickListener {
	final MyMeetingActivity activity;
	
	public MyMeetingTabClickListener(MyMeetingActivity myMeetingActivity) {
		this.activity = myMeetingActivity;
	}

	@Override
	public void onClick(View v) {
		// The tab ids map to tab 0 and tab 1; clicks on any other view are ignored.
		if (v.getId() == R.id.tv_tab1) {
			MyMeetingActivity.switchTab(activity, 0);
		}
		else if (v.getId() == R.id.tv_tab2) {
			MyMeetingActivity.switchTab(activity, 1);
		}
	}
}
