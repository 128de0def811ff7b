package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.dorvebex.meeting.android.activity.MeetingDataActivity;

import java.util.ArrayList;

/**
 * Serves one fragment per page from the given list; a null list has no pages.
 */
public class MeetingDataPagerAdapter extends FragmentPagerAdapter
{

	public MeetingDataPagerAdapter(MeetingDataActivity meetingdataactivity, FragmentManager fragmentmanager, ArrayList arraylist)
	{
		super(fragmentmanager);
		activity = meetingdataactivity;
		fragments = arraylist;
	}

	public Fragment getItem(int i)
	{
		// A null or empty list gives null for any index instead of failing.
		if (fragments == null || fragments.size() == 0)
			return null;
		else
			return (Fragment)fragments.get(i);
	}

	public int getCount()
	{
		return fragments != null ? fragments.size() : 0;
	}

	final MeetingDataActivity activity;
	private ArrayList fragments;
}
