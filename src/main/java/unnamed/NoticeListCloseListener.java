package unnamed;

import android.view.View;

import cn.dorvebex.meeting.android.activity.MeetingNoticeListActivity;

/**
 * Closes the notice list screen.
 */
public class NoticeListCloseListener implements View.OnClickListener {

    final MeetingNoticeListActivity activity;

    public NoticeListCloseListener(MeetingNoticeListActivity paramMeetingNoticeListActivity) {

        activity = paramMeetingNoticeListActivity;
    }

    public void onClick(View paramView) {

        activity.finish();
    }
}
