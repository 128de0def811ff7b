package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.dorvebex.meeting.android.activity.MeetingBranchSearchActivity;
import cn.dorvebex.meeting.android.activity.MeetingSearchActivity;

public class MeetingBranchItemClickListener implements AdapterView.OnItemClickListener
{

	public MeetingBranchItemClickListener(MeetingBranchSearchActivity meetingbranchsearchactivity)
	{
		activity = meetingbranchsearchactivity;
	}

	/**
	 * Returns the chosen branch to the caller as result -1 under user_branch, then closes this
	 * screen.
	 */
	public void onItemClick(AdapterView adapterview, View view, int i, long l)
	{
		BranchItem branchitem = (BranchItem)adapterview.getAdapter().getItem(i);
		Bundle bundle = new Bundle();
		bundle.putSerializable("user_branch", branchitem);
		Intent intent = new Intent(MeetingBranchSearchActivity.getContext(activity), MeetingSearchActivity.class);
		intent.putExtras(bundle);
		activity.setResult(-1, intent);
		activity.finish();
	}

	final MeetingBranchSearchActivity activity;
}
