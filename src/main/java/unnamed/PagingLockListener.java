/*
 * Lets a slide's zoomable image stop and restart swiping by disabling or enabling the activity's
 * view pager, which it reaches through the adapter's activity field.
 */
package unnamed;

import cn.dorvebex.meeting.android.activity.MeetingPPTActivity;

class PagingLockListener implements PagingListener {
	
	final PptPagerAdapter adapter;
	
	PagingLockListener(PptPagerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void disablePaging() {
		MeetingPPTActivity.getViewPager(adapter.activity).setEnabled(false);
	}

	@Override
	public void enablePaging() {
		MeetingPPTActivity.getViewPager(adapter.activity).setEnabled(true);
	}
}
