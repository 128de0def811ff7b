/*
 * Syncs one meeting's schedule and then opens the session list. onPreExecute shows a progress
 * dialog, and the background step calls MeetingApi.getMeetingSchedule with the meeting id and the
 * last sync time. onPostExecute dismisses the dialog and parses the reply. Only when both the
 * session and report arrays are non-empty are they written through the activity's session DAO and
 * the sync time updated. The session list opens afterwards even when the fetch or the parse
 * failed.
 */
package unnamed;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;

import cn.dorvebex.meeting.android.MeetingApplication;
import cn.dorvebex.meeting.android.activity.MeetingIndexActivity;
import cn.dorvebex.meeting.android.activity.MeetingSessionListActivity;

import org.json.JSONArray;
import org.json.JSONObject;

public class MeetingScheduleLoadTask extends AsyncTask {

    final MeetingIndexActivity activity;
    private int meetingId;
    private Exception error;
    /**
     * Uses the same unit, seconds, as the value written after a successful sync below.
     */
    private int scheduleTime;

    MeetingScheduleLoadTask(MeetingIndexActivity activity, int meetingId, int scheduleTime) {

        this.activity = activity;

        this.meetingId = meetingId;
        this.scheduleTime = scheduleTime;
    }

    @Override
    protected Object doInBackground(Object... paramArrayOfObject) {

        return fetchSchedule(paramArrayOfObject);
    }

    @Override
    protected void onPostExecute(Object paramObject) {

        showSchedule((String) paramObject);
    }

    /**
     * Runs on the main thread before the fetch; dismissProgress in showSchedule closes this
     * dialog.
     */
    protected void onPreExecute() {

        activity.showProgress("加载会议日程...");
    }

    protected String fetchSchedule(Object[] paramArrayOfObject) {

        String str = null;

        try {

            str = MeetingApi.getMeetingSchedule(meetingId, scheduleTime);
        } catch (Exception localException) {

            error = localException;
        }

        return str;
    }

    protected void showSchedule(String paramString) {

        activity.dismissProgress();

        // There is no return here: parsing still runs on the null reply, lands in the catch, and
        // the session list still opens.
        if (error != null) {

            MeetingIndexActivity.showMessage(activity, error.getMessage());
        }

        JSONArray jMeetingSessionJSONArray = null;

        JSONArray jMeetingSessionReportJSONArray = null;

        try {

            JSONObject jBodyJSONObject = new JSONObject(paramString);

            if ("error".equals(jBodyJSONObject.optString("msg", ""))) {

                throw new Exception("网络错误");
            }

            JSONObject jJSONObject = jBodyJSONObject.optJSONObject("info");

            if (jJSONObject != null) {

                jMeetingSessionJSONArray = jJSONObject.optJSONArray("session");

                jMeetingSessionReportJSONArray = jJSONObject.optJSONArray("report");
            }

        } catch (Exception localException) {

            MeetingIndexActivity.showMessage(activity, "网络错误");
        }

        // Both arrays must be non-empty; for example, sessions with an empty report array leave
        // the stored data and the sync time unchanged.
        if ((jMeetingSessionJSONArray != null) && (jMeetingSessionJSONArray.length() > 0) &&
                (jMeetingSessionReportJSONArray != null) && (jMeetingSessionReportJSONArray.length() > 0)) {

            MeetingIndexActivity.getSessionDao(activity).replaceMeetingData(meetingId, jMeetingSessionJSONArray, jMeetingSessionReportJSONArray);

            SharedPreferences.Editor localEditor = MeetingApplication.meetingPrefs.edit();

            // Milliseconds divided by 1000 and cast to int, the same unit that comes back as
            // scheduleTime on the next sync.
            localEditor.putInt("meeting_schedule_time_" + MeetingIndexActivity.getMeetingId(activity), (int) (System.currentTimeMillis() / 1000L));

            localEditor.commit();
        }

        Intent localIntent = new Intent(MeetingIndexActivity.getContext(activity), MeetingSessionListActivity.class);

        Bundle localBundle = new Bundle();

        // The whole meeting object is passed under the key meeting, not just its id.
        localBundle.putSerializable("meeting", MeetingIndexActivity.getMeeting(activity));

        localIntent.putExtras(localBundle);

        activity.startActivity(localIntent);
    }
}
