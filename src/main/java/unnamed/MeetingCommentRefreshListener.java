/*
 * Pull-to-refresh handler for the comment list that replaces whatever load is running with a
 * load_pull_refresh task, which requests page 1 and resets paging once that page arrives.
 */
package unnamed;

import android.view.View;

import cn.dorvebex.meeting.android.activity.MeetingCommentListActivity;

public class MeetingCommentRefreshListener implements PullRefreshListener
{

	public MeetingCommentRefreshListener(MeetingCommentListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onRefresh()
	{
		// Cancelling first keeps an older task's page from being applied after the refresh; a
		// cancelled refresh closes its own header in onCancelled.
		if (MeetingCommentListActivity.getLoadTask(activity) != null)
		{
			MeetingCommentListActivity.getLoadTask(activity).cancel(true);
			MeetingCommentListActivity.setLoadTask(activity, null);
			// A cancelled load more never reaches its result, so its label comes back here.
			MeetingCommentListActivity.getHeaderContainer(activity).setVisibility(View.GONE);
			MeetingCommentListActivity.getHeaderText(activity).setVisibility(View.VISIBLE);
		}
		MeetingCommentListActivity.setLoadTask(activity, new MeetingCommentLoadTask(activity, "load_pull_refresh", MeetingCommentListActivity.getMeetingId(activity)));
		MeetingCommentListActivity.getLoadTask(activity).execute(new Object[0]);
	}

	final MeetingCommentListActivity activity;
}
