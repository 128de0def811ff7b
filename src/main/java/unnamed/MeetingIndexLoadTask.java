/*
 * Fetches the meeting's feature flags in the background and applies them to the home screen's menu
 * buttons. The background step calls MeetingApi.getMeetingFlags and keeps any exception;
 * onPostExecute shows that exception's message or parses the reply. Each flag under info is read
 * with a default of 2. A value of 1 enables the notice, expert, exhibitor and floor plan buttons,
 * while a schedule value of 2 disables the schedule button. When data is 1, the category list is
 * rebuilt from cats for MeetingIndexClickListener to pass on.
 */
package unnamed;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import cn.dorvebex.meeting.android.MeetingApplication;
import cn.dorvebex.meeting.android.activity.MeetingIndexActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MeetingIndexLoadTask extends AsyncTask {

    final MeetingIndexActivity activity;
    /**
     * Written on the worker thread and read in onPostExecute; when it is set, the reply is not
     * parsed.
     */
    private Exception error;
    private int meetingId;

    public MeetingIndexLoadTask(MeetingIndexActivity activity, int meetingId) {

        this.activity = activity;

        this.meetingId = meetingId;
    }

    @Override
    protected Object doInBackground(Object... params) {

        return fetchMeetingInfo(params);
    }

    @Override
    protected void onPostExecute(Object result) {

        showMeetingInfo((String) result);
    }

    protected String fetchMeetingInfo(Object[] params) {

        String str = null;

        try {

            str = MeetingApi.getMeetingFlags(meetingId);
        } catch (Exception exception) {

            error = exception;
        }

        return str;
    }

    protected void showMeetingInfo(String response) {

        if (error != null) {

            MeetingIndexActivity.showMessage(activity, error.getMessage());

            return;
        }

        if (!TextUtils.isEmpty(response)) {

            try {

                JSONObject jBodyJSONObject = new JSONObject(response);

                // An error msg becomes an exception, so it ends in the same catch as malformed
                // JSON, which logs it and shows a message.
                if ("error".equals(jBodyJSONObject.optString("msg", ""))) {

                    throw new Exception("网络错误");
                }

                JSONObject jJSONObject = jBodyJSONObject.optJSONObject("info");

                // A missing key reads as 2, which changes nothing for this button.
                if (jJSONObject.optInt("notice", 2) == 1) {

                    MeetingIndexActivity.getNoticeButton(activity).setEnabled(true);
                }

                // Only the schedule flag acts on 2. Any other value, when the activity's total
                // count is 0, resets the stored sync time to 0, so the next schedule tap fetches
                // with time 0.
                if (jJSONObject.optInt("schedule", 2) == 2) {

                    MeetingIndexActivity.getScheduleButton(activity).setEnabled(false);

                } else if (MeetingIndexActivity.getTotalCount(activity) == 0) {

                    SharedPreferences.Editor editor = MeetingApplication.meetingPrefs.edit();

                    editor.putInt("meeting_schedule_time_" + MeetingIndexActivity.getMeetingId(activity), 0);

                    editor.commit();
                }

                if (jJSONObject.optInt("expert", 2) == 1) {

                    MeetingIndexActivity.getExpertButton(activity).setEnabled(true);
                }

                if (jJSONObject.optInt("exhibitors", 2) == 1) {

                    MeetingIndexActivity.getExhibitorButton(activity).setEnabled(true);
                }

                if (jJSONObject.optInt("plan", 2) == 1) {

                    MeetingIndexActivity.getFloorPlanButton(activity).setEnabled(true);
                }

                if (jJSONObject.optInt("data", 2) == 1) {

                    JSONArray jArray = jBodyJSONObject.optJSONArray("cats");

                    // With no cats the method returns early, keeping any earlier item list and
                    // leaving the data button as it was.
                    if ((jArray == null) || (jArray.length() <= 0)) {

                        return;
                    }

                    // A fresh list replaces the previous one on each load, so repeated loads do
                    // not pile up categories.
                    MeetingIndexActivity.setItems(activity, new ArrayList());

                    for (int i = 0; i < jArray.length(); i++) {

                        JSONObject categoryJson = jArray.getJSONObject(i);

                        String catModel = categoryJson.optString("cat_model", "");

                        // Only categories whose cat_model is in MeetingCategoryModels.categories
                        // are kept; the rest are skipped without notice.
                        if (MeetingCategoryModels.categories.contains(catModel)) {

                            MeetingIndexActivity.getItems(activity).add(new CategoryInfo(categoryJson));
                        }

                        // Stops after five kept entries; for example, with eight allowed
                        // categories only the first five in reply order are kept.
                        if (MeetingIndexActivity.getItems(activity).size() == 5) {

                            break;
                        }
                    }

                    if (MeetingIndexActivity.getItems(activity).size() > 0) {

                        MeetingIndexActivity.getDataButton(activity).setEnabled(true);
                    }

                    return;
                }
            } catch (Exception exception) {

                Log.e(MeetingIndexActivity.getTag(), exception.getMessage());

                MeetingIndexActivity.showMessage(activity, "网络错误");
            }
        }
    }
}
