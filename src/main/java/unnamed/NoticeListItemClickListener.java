package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.dorvebex.meeting.android.activity.MeetingNoticeActivity;
import cn.dorvebex.meeting.android.activity.MeetingNoticeListActivity;

/**
 * Opens the detail screen for a tapped notice, passing its id as "notice_id".
 */
public class NoticeListItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final MeetingNoticeListActivity activity;

    public NoticeListItemClickListener(MeetingNoticeListActivity paramMeetingNoticeListActivity) {

        activity = paramMeetingNoticeListActivity;
    }

    public void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong) {

        // position 0 is the list header
        if (paramInt == 0) {

            return;
        }

        // Subtracting 1 for the header maps list position 1 to the first notice; position 3 means
        // notices index 2.
        MeetingItem localMeetingItem = (MeetingItem) MeetingNoticeListActivity.getNotices(activity).get(paramInt - 1);

        Bundle localBundle = new Bundle();

        localBundle.putInt("notice_id", localMeetingItem.getId());

        Intent localIntent = new Intent(MeetingNoticeListActivity.getContext(activity), MeetingNoticeActivity.class);

        localIntent.putExtras(localBundle);

        activity.startActivity(localIntent);
    }
}
