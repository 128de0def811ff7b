/*
 * Opens the detail screen for a tapped notice, passing its id under notice_id for
 * MeetingNoticeActivity to load.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.dorvebex.meeting.android.activity.MeetingNoticeActivity;
import cn.dorvebex.meeting.android.activity.MeetingNoticeListActivity;

public class NoticeListItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final MeetingNoticeListActivity activity;

    public NoticeListItemClickListener(MeetingNoticeListActivity activity) {

        this.activity = activity;
    }

    public void onItemClick(AdapterView parent, View view, int position, long id) {

        // position 0 is the list header
        if (position == 0) {

            return;
        }

        // The header shifts list positions by one; for example, position 3 maps to index 2 of the
        // activity's notice list.
        MeetingItem notice = (MeetingItem) MeetingNoticeListActivity.getNotices(activity).get(position - 1);

        Bundle bundle = new Bundle();

        bundle.putInt("notice_id", notice.getId());

        Intent intent = new Intent(MeetingNoticeListActivity.getContext(activity), MeetingNoticeActivity.class);

        intent.putExtras(bundle);

        activity.startActivity(intent);
    }
}
