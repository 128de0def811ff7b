/*
 * Keeps MeetingDataActivity's tab highlight in step with its pager: whenever a page becomes
 * selected, by swipe or by setCurrentItem, its position goes to the activity's selectTabOf; scroll
 * and state events are ignored.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import cn.dorvebex.meeting.android.activity.MeetingDataActivity;

/**
 * Highlights the tab of the page swiped to; the counterpart of MeetingDataTabClickListener.
 */
public class MeetingDataPageChangeListener implements ViewPager.OnPageChangeListener {
	final MeetingDataActivity activity;

	public MeetingDataPageChangeListener(MeetingDataActivity activity) {
		this.activity = activity;
	}

	public void onPageScrollStateChanged(int state) {
	}

	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	public void onPageSelected(int position) {
		MeetingDataActivity.selectTabOf(activity, position);
	}
}
