/*
 * Finishes the meeting home screen when the bound view is clicked.
 */
package unnamed;

import android.view.View;

import cn.dorvebex.meeting.android.activity.MeetingIndexActivity;

public class MeetingIndexCloseListener implements View.OnClickListener {

    final MeetingIndexActivity activity;

    public MeetingIndexCloseListener(MeetingIndexActivity activity) {

        this.activity = activity;
    }

    public void onClick(View view) {

        activity.finish();
    }
}
