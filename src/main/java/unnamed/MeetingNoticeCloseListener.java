package unnamed;

import android.view.View;

import cn.dorvebex.meeting.android.activity.MeetingNoticeActivity;

/**
 * Closes the notice detail screen.
 */
public class MeetingNoticeCloseListener implements View.OnClickListener {

    final MeetingNoticeActivity activity;

    public MeetingNoticeCloseListener(MeetingNoticeActivity paramMeetingNoticeActivity) {

        activity = paramMeetingNoticeActivity;
    }

    public void onClick(View paramView) {

        activity.finish();
    }
}
