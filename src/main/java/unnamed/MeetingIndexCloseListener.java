package unnamed;

import android.view.View;

import cn.dorvebex.meeting.android.activity.MeetingIndexActivity;

/**
 * Closes the meeting home screen.
 */
public class MeetingIndexCloseListener implements View.OnClickListener {

    final MeetingIndexActivity activity;

    public MeetingIndexCloseListener(MeetingIndexActivity paramMeetingIndexActivity) {

        activity = paramMeetingIndexActivity;
    }

    public void onClick(View paramView) {

        activity.finish();
    }
}
