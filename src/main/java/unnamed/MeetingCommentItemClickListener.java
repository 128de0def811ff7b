/*
 * Item-click listener attached to the comment list, built around the comment-list activity whose
 * header layout it compares clicked views against.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import cn.dorvebex.meeting.android.activity.MeetingCommentListActivity;

public class MeetingCommentItemClickListener implements AdapterView.OnItemClickListener
{

	public MeetingCommentItemClickListener(MeetingCommentListActivity activity)
	{
		this.activity = activity;
	}

	public void onItemClick(AdapterView adapterview, View view, int i, long l)
	{
		if (i != 0 && view == MeetingCommentListActivity.getHeaderLayout(activity));
	}

	final MeetingCommentListActivity activity;
}
