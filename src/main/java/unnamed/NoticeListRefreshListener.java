/*
 * Reloads the notice list on a pull-to-refresh. Any running load task is cancelled and cleared,
 * then a NoticeListTask in load_pull_refresh mode starts for the same meeting.
 */
package unnamed;

import cn.dorvebex.meeting.android.activity.MeetingNoticeListActivity;

public class NoticeListRefreshListener implements PullRefreshListener {

    final MeetingNoticeListActivity activity;

    public NoticeListRefreshListener(MeetingNoticeListActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onRefresh() {

        // Cancelling first keeps an older load from finishing after the refresh.
        if (MeetingNoticeListActivity.getLoadTask(activity) != null) {

            MeetingNoticeListActivity.getLoadTask(activity).cancel(true);

            MeetingNoticeListActivity.setLoadTask(activity, null);
        }

        MeetingNoticeListActivity.setLoadTask(activity, new NoticeListTask(activity, "load_pull_refresh", MeetingNoticeListActivity.getMeetingId(activity)));

        MeetingNoticeListActivity.getLoadTask(activity).execute();
    }
}
