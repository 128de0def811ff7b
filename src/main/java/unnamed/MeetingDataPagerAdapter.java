/*
 * Pager adapter that serves a fixed list of fragments to the meeting data screen's view pager, one
 * page per list entry.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.dorvebex.meeting.android.activity.MeetingDataActivity;

import java.util.ArrayList;

public class MeetingDataPagerAdapter extends FragmentPagerAdapter
{

	public MeetingDataPagerAdapter(MeetingDataActivity activity, FragmentManager fragmentManager, ArrayList fragments)
	{
		super(fragmentManager);
		this.activity = activity;
		this.fragments = fragments;
	}

	public Fragment getItem(int position)
	{
		// A null or empty list yields null; otherwise position must be below the list size.
		if (fragments == null || fragments.size() == 0)
			return null;
		else
			return (Fragment)fragments.get(position);
	}

	public int getCount()
	{
		// A null list counts as zero pages, so the pager has no pages to request.
		return fragments != null ? fragments.size() : 0;
	}

	final MeetingDataActivity activity;
	private ArrayList fragments;
}
