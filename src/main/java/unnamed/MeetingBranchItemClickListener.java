/*
 * Item-click handler on the branch search screen that hands the tapped branch back to the screen
 * that started it for a result.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.dorvebex.meeting.android.activity.MeetingBranchSearchActivity;
import cn.dorvebex.meeting.android.activity.MeetingSearchActivity;

public class MeetingBranchItemClickListener implements AdapterView.OnItemClickListener
{

	public MeetingBranchItemClickListener(MeetingBranchSearchActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * Returns the chosen branch to the caller as RESULT_OK under user_branch, then closes this
	 * screen.
	 */
	public void onItemClick(AdapterView adapterview, View view, int position, long id)
	{
		// Reading the item from the adapter keeps the lookup in step with the rows actually shown
		// at that position.
		BranchItem branchitem = (BranchItem)adapterview.getAdapter().getItem(position);
		Bundle bundle = new Bundle();
		// Stored as a Serializable so the receiving screen can read the whole branch back from the
		// user_branch key.
		bundle.putSerializable("user_branch", branchitem);
		Intent intent = new Intent(MeetingBranchSearchActivity.getContext(activity), MeetingSearchActivity.class);
		intent.putExtras(bundle);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}

	final MeetingBranchSearchActivity activity;
}
