/*
 * Records the selected slide in the activity and starts loading the next batch once the last
 * loaded slide is reached. The scroll callbacks do nothing. Any running load task is cancelled and
 * cleared before a new PptPageLoadTask is stored in the activity and executed, so the activity
 * holds one task at a time.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import cn.dorvebex.meeting.android.activity.MeetingPPTActivity;

public class PptPageChangeListener implements ViewPager.OnPageChangeListener {
	
	final MeetingPPTActivity activity;
	
	public PptPageChangeListener(MeetingPPTActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		// Positions start at 0 and batches hold 20 slides, so with 2 batches loaded, selecting
		// position 39 starts the next load.
		MeetingPPTActivity.setSelectedPosition(activity, position);
		
		// last page of the loaded batch reached: load the next batch
		if(MeetingPPTActivity.getSelectedPosition(activity) == MeetingPPTActivity.getLoadedBatches(activity) * 20 - 1) {
			if(MeetingPPTActivity.getLoadTask(activity) != null) {
				MeetingPPTActivity.getLoadTask(activity).cancel(true);
				MeetingPPTActivity.setLoadTask(activity, null);
			}
			MeetingPPTActivity.setLoadTask(activity, new PptPageLoadTask(activity, MeetingPPTActivity.getMeetingId(activity), MeetingPPTActivity.getPptId(activity)));
			MeetingPPTActivity.getLoadTask(activity).execute();
		}
	}
}
