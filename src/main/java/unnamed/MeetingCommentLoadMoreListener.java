/*
 * Click handler for the comment list's load-more footer that starts a load_more task for the next
 * page of the current meeting.
 */
package unnamed;

import android.view.View;

import cn.dorvebex.meeting.android.activity.MeetingCommentListActivity;

public class MeetingCommentLoadMoreListener implements View.OnClickListener
{

	public MeetingCommentLoadMoreListener(MeetingCommentListActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View view)
	{
		// Any task in flight is cancelled and cleared first; a cancelled task skips onPostExecute,
		// so only the new task's page is applied.
		if (MeetingCommentListActivity.getLoadTask(activity) != null)
		{
			MeetingCommentListActivity.getLoadTask(activity).cancel(true);
			MeetingCommentListActivity.setLoadTask(activity, null);
		}
		MeetingCommentListActivity.setLoadTask(activity, new MeetingCommentLoadTask(activity, "load_more", MeetingCommentListActivity.getMeetingId(activity)));
		// An AsyncTask can execute only once, which is why each click builds a new instance.
		MeetingCommentListActivity.getLoadTask(activity).execute(new Object[0]);
	}

	final MeetingCommentListActivity activity;
}
