package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.dorvebex.meeting.android.MeetingApplication;
import cn.dorvebex.meeting.android.R;
import cn.dorvebex.meeting.android.activity.ExhibitorListActivity;
import cn.dorvebex.meeting.android.activity.ExpertListActivity;
import cn.dorvebex.meeting.android.activity.MeetingCommentListActivity;
import cn.dorvebex.meeting.android.activity.MeetingDataActivity;
import cn.dorvebex.meeting.android.activity.MeetingFloorPlanActivity;
import cn.dorvebex.meeting.android.activity.MeetingIndexActivity;
import cn.dorvebex.meeting.android.activity.MeetingNoticeListActivity;
import cn.dorvebex.meeting.android.activity.MyMeetingScheduleActivity;

/**
 * Sends each menu button of the meeting home screen to its section, passing the meeting id under
 * "meeting_id".
 */
public class MeetingIndexClickListener implements View.OnClickListener {

    final MeetingIndexActivity activity;

    public MeetingIndexClickListener(MeetingIndexActivity paramMeetingIndexActivity) {

        activity = paramMeetingIndexActivity;
    }

    public void onClick(View paramView) {

        Intent i;
        Bundle bundle;

        switch (paramView.getId()) {

            case R.id.menu_button_one:

                Intent localIntent1 = new Intent(MeetingIndexActivity.getContext(activity), MeetingNoticeListActivity.class);

                Bundle localBundle1 = new Bundle();

                localBundle1.putInt("meeting_id", MeetingIndexActivity.getMeetingId(activity));

                localIntent1.putExtras(localBundle1);

                activity.startActivity(localIntent1);

                break;

            // The schedule button starts a download instead of opening a screen; the task opens
            // the session list when it finishes.
            case R.id.menu_button_two:

                // Cancelling any running sync first means repeated taps never leave two syncs
                // racing.
                if (MeetingIndexActivity.getSyncTask(activity) != null) {

                    MeetingIndexActivity.getSyncTask(activity).cancel(true);

                    MeetingIndexActivity.setSyncTask(activity, null);
                }

                // last sync time of the schedule, 0 when never synced
                int scheduleTime = MeetingApplication.meetingPrefs.getInt("meeting_schedule_time_" + MeetingIndexActivity.getMeetingId(activity), 0);

                // The last sync time is passed so the server can judge what changed; 0 asks for
                // everything.
                MeetingIndexActivity.setSyncTask(activity, new MeetingScheduleLoadTask(activity, MeetingIndexActivity.getMeetingId(activity), scheduleTime));

                MeetingIndexActivity.getSyncTask(activity).execute();

                break;

            case R.id.menu_button_three:

                Intent localIntent2 = new Intent(MeetingIndexActivity.getContext(activity), ExpertListActivity.class);

                Bundle localBundle2 = new Bundle();

                localBundle2.putInt("meeting_id", MeetingIndexActivity.getMeetingId(activity));

                localIntent2.putExtras(localBundle2);

                activity.startActivity(localIntent2);

                break;

            case R.id.menu_button_four:

                i = new Intent(MeetingIndexActivity.getContext(activity), MeetingCommentListActivity.class);

                bundle = new Bundle();

                bundle.putInt("meeting_id", MeetingIndexActivity.getMeetingId(activity));

                i.putExtras(bundle);

                activity.startActivity(i);

                break;

            case R.id.menu_button_five:

                Intent localIntent3 = new Intent(MeetingIndexActivity.getContext(activity), ExhibitorListActivity.class);

                Bundle localBundle3 = new Bundle();

                localBundle3.putInt("meeting_id", MeetingIndexActivity.getMeetingId(activity));

                localIntent3.putExtras(localBundle3);

                activity.startActivity(localIntent3);

                break;

            case R.id.menu_button_six:

                i = new Intent(MeetingIndexActivity.getContext(activity), MeetingFloorPlanActivity.class);

                bundle = new Bundle();

                bundle.putInt("meeting_id", MeetingIndexActivity.getMeetingId(activity));

                i.putExtras(bundle);

                activity.startActivity(i);

                break;

            // The data screen also gets the category list built by MeetingIndexLoadTask, at most
            // five entries.
            case R.id.menu_button_seven:

                i = new Intent(MeetingIndexActivity.getContext(activity), MeetingDataActivity.class);

                bundle = new Bundle();

                bundle.putInt("meeting_id", MeetingIndexActivity.getMeetingId(activity));

                bundle.putSerializable("meeting_data_cat_list", MeetingIndexActivity.getItems(activity));

                i.putExtras(bundle);

                activity.startActivity(i);

                break;

            // This last case has no break, which is harmless only while it stays last.
            case R.id.unread_indicator:

                Intent localIntent4 = new Intent(MeetingIndexActivity.getContext(activity), MyMeetingScheduleActivity.class);

                Bundle localBundle4 = new Bundle();

                localBundle4.putInt("meeting_id", MeetingIndexActivity.getMeetingId(activity));

                localIntent4.putExtras(localBundle4);

                activity.startActivity(localIntent4);
        }
    }
}
