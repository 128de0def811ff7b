/*
 * Finishes the notice list screen when its bound view is clicked; the list's load task is left as
 * it is.
 */
package unnamed;

import android.view.View;

import cn.dorvebex.meeting.android.activity.MeetingNoticeListActivity;

public class NoticeListCloseListener implements View.OnClickListener {

    final MeetingNoticeListActivity activity;

    public NoticeListCloseListener(MeetingNoticeListActivity activity) {

        this.activity = activity;
    }

    public void onClick(View view) {

        activity.finish();
    }
}
