/*
 * Click handler for one tab on the meeting data screen; each tab gets its own listener holding a
 * fixed index.
 */
package unnamed;

import android.view.View;

import cn.dorvebex.meeting.android.activity.MeetingDataActivity;

public class MeetingDataTabClickListener implements View.OnClickListener
{

	public MeetingDataTabClickListener(MeetingDataActivity activity, int tabIndex)
	{
		this.activity = activity;
		this.tabIndex = tabIndex;
	}

	public void onClick(View view)
	{
		// The tab's selection is updated, then the pager moves to the page with the same index, so
		// tab order and page order must agree.
		MeetingDataActivity.selectTabOf(activity, tabIndex);
		MeetingDataActivity.getViewPager(activity).setCurrentItem(tabIndex);
	}

	final MeetingDataActivity activity;
	private final int tabIndex;
}
