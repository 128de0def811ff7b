package unnamed;

import android.support.v4.view.ViewPager;

import cn.dorvebex.meeting.android.GuideActivity;

/**
 * Page change listener of the guide pager. The guide has no page indicator, so no page change
 * needs handling.
 */
public class GuidePageListener implements ViewPager.OnPageChangeListener {
	final GuideActivity activity;

	public GuidePageListener(GuideActivity activity) {
		this.activity = activity;
	}

	/**
	 * The interface requires all three callbacks, and each is left empty, so page changes have no
	 * side effects.
	 */
	public void onPageScrollStateChanged(int state) {
	}

	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	public void onPageSelected(int position) {
	}
}
