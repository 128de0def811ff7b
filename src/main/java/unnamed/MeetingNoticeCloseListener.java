/*
 * Finishes the notice detail screen when the bound view is clicked; it sets no result and does not
 * touch any running task.
 */
package unnamed;

import android.view.View;

import cn.dorvebex.meeting.android.activity.MeetingNoticeActivity;

public class MeetingNoticeCloseListener implements View.OnClickListener {

    final MeetingNoticeActivity activity;

    public MeetingNoticeCloseListener(MeetingNoticeActivity activity) {

        this.activity = activity;
    }

    public void onClick(View view) {

        activity.finish();
    }
}
