/*
 * Loads a meeting's floor plans off the main thread and fills the floor plan activity's pager.
 * onPreExecute shows the progress bar, and the background step calls MeetingApi.getPlan, keeping
 * any exception in a field. onPostExecute hides the bar and then either reports that exception or
 * parses the JSON reply into MeetingSlide objects added to the activity's plan list. It then hands
 * that list to the adapter and refreshes it.
 */
package unnamed;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import cn.dorvebex.meeting.android.activity.MeetingFloorPlanActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FloorPlanLoadTask extends AsyncTask {

    final MeetingFloorPlanActivity activity;
    /**
     * Set on the worker thread and read in onPostExecute; when it is non-null, the reply is not
     * parsed at all.
     */
    private Exception error;
    private int meetingId;

    public FloorPlanLoadTask(MeetingFloorPlanActivity activity, int meetingId) {

        this.activity = activity;

        this.meetingId = meetingId;
    }

    @Override
    protected Object doInBackground(Object... params) {

        return fetchFloorPlans(params);
    }

    @Override
    protected void onPostExecute(Object result) {

        showFloorPlans((String) result);
    }

    protected void onPreExecute() {

        MeetingFloorPlanActivity.getProgressBar(activity).setVisibility(View.VISIBLE);
    }

    protected String fetchFloorPlans(Object[] params) {

        String result = null;

        try {

            result = MeetingApi.getPlan(meetingId);
        } catch (Exception e) {

            error = e;
        }

        return result;
    }

    protected void showFloorPlans(String result) {

        MeetingFloorPlanActivity.getProgressBar(activity).setVisibility(View.GONE);

        if (error != null) {

            MeetingFloorPlanActivity.showMessage(activity, error.getMessage());

            return;
        }

        if (!TextUtils.isEmpty(result)) {

            String errorMessage = null;

            try {

                JSONObject json = new JSONObject(result);

                // A reply whose msg is error is turned into an exception, so the catch below
                // reports it the same way as malformed JSON.
                if ("error".equals(json.optString("msg"))) {

                    throw new Exception("未知错误");
                }

                // The list is created only when absent; otherwise new slides are appended to the
                // list already held by the activity.
                if (MeetingFloorPlanActivity.getPlans(activity) == null) {

                    MeetingFloorPlanActivity.setPlans(activity, new ArrayList());
                }

                JSONArray jArray = json.getJSONArray("info");

                // An empty info array returns before the adapter is touched, leaving the pager as
                // it was.
                if ((jArray == null) || (jArray.length() == 0)) {

                    return;
                }

                for (int i = 0; i < jArray.length(); i++) {

                    JSONObject slideJson = jArray.getJSONObject(i);

                    MeetingSlide slide = new MeetingSlide(slideJson);

                    MeetingFloorPlanActivity.getPlans(activity).add(slide);
                }
            } catch (Exception e) {

                errorMessage = "未知错误";
            }

            if (!TextUtils.isEmpty(errorMessage)) {

                MeetingFloorPlanActivity.showMessage(activity, errorMessage);

                return;
            }

            // The adapter keeps the activity's list itself, and because getItemPosition returns
            // POSITION_NONE, notifyDataSetChanged rebuilds every page.
            MeetingFloorPlanActivity.getAdapter(activity).setItems(MeetingFloorPlanActivity.getPlans(activity));
            MeetingFloorPlanActivity.getAdapter(activity).notifyDataSetChanged();
        }
    }
}
