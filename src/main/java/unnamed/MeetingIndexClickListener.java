/*
 * Routes clicks on the meeting home screen's menu buttons by view id. Most buttons open a list
 * screen for the current meeting, passing its id under meeting_id. The data button also passes the
 * category list built by MeetingIndexLoadTask, and the unread indicator opens
 * MyMeetingScheduleActivity. The schedule button instead starts a MeetingScheduleLoadTask, which
 * opens the session list once its sync finishes.
 */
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

public class MeetingIndexClickListener implements View.OnClickListener {

    final MeetingIndexActivity activity;

    public MeetingIndexClickListener(MeetingIndexActivity activity) {

        this.activity = activity;
    }

    public void onClick(View view) {

        Intent intent;
        Bundle bundle;

        // An id with no case here gets no action, so a new button needs its own case.
        switch (view.getId()) {

            // The notice, expert, comment, exhibitor and floor plan cases differ only in the
            // target activity; each passes the meeting id alone.
            case R.id.menu_button_one:

                Intent noticeIntent = new Intent(MeetingIndexActivity.getContext(activity), MeetingNoticeListActivity.class);

                Bundle noticeBundle = new Bundle();

                noticeBundle.putInt("meeting_id", MeetingIndexActivity.getMeetingId(activity));

                noticeIntent.putExtras(noticeBundle);

                activity.startActivity(noticeIntent);

                break;

            case R.id.menu_button_two:

                // A running schedule sync is cancelled and dropped first; a cancelled AsyncTask
                // skips onPostExecute, so only the newest task opens the session list.
                if (MeetingIndexActivity.getSyncTask(activity) != null) {

                    MeetingIndexActivity.getSyncTask(activity).cancel(true);

                    MeetingIndexActivity.setSyncTask(activity, null);
                }

                // last sync time of the schedule, 0 when never synced
                int scheduleTime = MeetingApplication.meetingPrefs.getInt("meeting_schedule_time_" + MeetingIndexActivity.getMeetingId(activity), 0);

                // The stored time becomes the second argument of MeetingApi.getMeetingSchedule;
                // MeetingIndexLoadTask resets it to 0 when the activity's total count is 0.
                MeetingIndexActivity.setSyncTask(activity, new MeetingScheduleLoadTask(activity, MeetingIndexActivity.getMeetingId(activity), scheduleTime));

                // The task is kept in the activity so that the next tap can cancel it.
                MeetingIndexActivity.getSyncTask(activity).execute();

                break;

            case R.id.menu_button_three:

                Intent expertIntent = new Intent(MeetingIndexActivity.getContext(activity), ExpertListActivity.class);

                Bundle expertBundle = new Bundle();

                expertBundle.putInt("meeting_id", MeetingIndexActivity.getMeetingId(activity));

                expertIntent.putExtras(expertBundle);

                activity.startActivity(expertIntent);

                break;

            case R.id.menu_button_four:

                intent = new Intent(MeetingIndexActivity.getContext(activity), MeetingCommentListActivity.class);

                bundle = new Bundle();

                bundle.putInt("meeting_id", MeetingIndexActivity.getMeetingId(activity));

                intent.putExtras(bundle);

                activity.startActivity(intent);

                break;

            case R.id.menu_button_five:

                Intent exhibitorIntent = new Intent(MeetingIndexActivity.getContext(activity), ExhibitorListActivity.class);

                Bundle exhibitorBundle = new Bundle();

                exhibitorBundle.putInt("meeting_id", MeetingIndexActivity.getMeetingId(activity));

                exhibitorIntent.putExtras(exhibitorBundle);

                activity.startActivity(exhibitorIntent);

                break;

            case R.id.menu_button_six:

                intent = new Intent(MeetingIndexActivity.getContext(activity), MeetingFloorPlanActivity.class);

                bundle = new Bundle();

                bundle.putInt("meeting_id", MeetingIndexActivity.getMeetingId(activity));

                intent.putExtras(bundle);

                activity.startActivity(intent);

                break;

            case R.id.menu_button_seven:

                intent = new Intent(MeetingIndexActivity.getContext(activity), MeetingDataActivity.class);

                bundle = new Bundle();

                bundle.putInt("meeting_id", MeetingIndexActivity.getMeetingId(activity));

                // MeetingIndexLoadTask enables this button only after adding at least one
                // category, and it caps that list at five entries.
                bundle.putSerializable("meeting_data_cat_list", MeetingIndexActivity.getItems(activity));

                intent.putExtras(bundle);

                activity.startActivity(intent);

                break;

            case R.id.unread_indicator:

                // The unread indicator is wired to this listener too and opens
                // MyMeetingScheduleActivity for the same meeting id.
                Intent myScheduleIntent = new Intent(MeetingIndexActivity.getContext(activity), MyMeetingScheduleActivity.class);

                Bundle myScheduleBundle = new Bundle();

                myScheduleBundle.putInt("meeting_id", MeetingIndexActivity.getMeetingId(activity));

                myScheduleIntent.putExtras(myScheduleBundle);

                activity.startActivity(myScheduleIntent);
        }
    }
}
