/*
 * Background job that sends the feedback form with device details and reports the outcome on the
 * feedback screen. onPreExecute disables the submit button, doInBackground builds and sends the
 * request through MeetingApi.submitFeedback, and onPostExecute re-enables the button and reads the
 * reply. A server reply and a local failure both arrive as JSON text, and its err_msg field
 * decides between error and success.
 */
package unnamed;

import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import cn.dorvebex.meeting.android.MeetingApplication;
import cn.dorvebex.meeting.android.activity.FeedbackActivity;

import org.json.JSONObject;

public class FeedbackSubmitTask extends AsyncTask<Object, Object, String> {
    final FeedbackActivity activity;

    /**
     * Any failure while reading the form or device details, or while sending, becomes a JSON
     * object holding only err_msg, so the result handler follows a single path.
     */
    protected String buildFeedbackRequest(Object params[]) {
        try {
            String feedback = FeedbackActivity.getFeedbackInput(activity).getText()
                    .toString();
            String contact = FeedbackActivity.getContactInput(activity).getText()
                    .toString();
            String packageName = activity.getPackageName();
            String osVersion = Build.VERSION.RELEASE;
            String deviceId = AppEnvironment.getTelephonyManager(FeedbackActivity.getContext(activity))
                    .getDeviceId();
            String manufacturer = Build.MANUFACTURER;
            String model = Build.MODEL;
            return MeetingApi.submitFeedback(feedback, contact, packageName,
                    MeetingApplication.versionName, osVersion, deviceId, manufacturer, model);
        } catch (Exception exception) {
            JSONObject jsonobject = new JSONObject();
            try {
                // The exception's message is used when present, else its toString, so err_msg is
                // not left empty and the failure is not read as success.
                jsonobject.put("err_msg", TextUtils.isEmpty(exception.getMessage())
                        ? exception.toString() : exception.getMessage());
            } catch (Exception exception1) {
            }
            return jsonobject.toString();
        }
    }

    private FeedbackSubmitTask(FeedbackActivity feedbackActivity) {
        super();
        activity = feedbackActivity;
    }

    public FeedbackSubmitTask(FeedbackActivity activity, FeedbackSubmitTask submitTask) {
    	this(activity);
    }


    protected void onPreExecute() {
        FeedbackActivity.getSubmitButton(activity).setEnabled(false);
    }

    /**
     * The button is re-enabled before parsing so it comes back on every outcome.
     */
    protected void handleFeedbackResult(String s) {
        FeedbackActivity.getSubmitButton(activity).setEnabled(true);
        try {
            JSONObject jsonobject = new JSONObject(s);
            // A missing, null or empty err_msg counts as success: a reply of {} shows the success
            // message and closes the screen.
            if (jsonobject.isNull("err_msg")
                    || TextUtils.isEmpty(jsonobject.getString("err_msg"))) {
                FeedbackActivity.showMessage(activity, "提交成功");
                activity.finish();
            } else {
                String s1 = jsonobject.getString("err_msg");
                FeedbackActivity.showMessage(activity, s1);
                return;
            }
        } catch (Exception exception) {
            // Reply text that is not valid JSON lands here; its parse message is shown and the
            // screen stays open.
            FeedbackActivity.showMessage(activity, exception.getMessage());
        }
    }

    @Override
    protected String doInBackground(Object params[]) {
        return buildFeedbackRequest(params);
    }

    @Override
    protected void onPostExecute(String s) {
        handleFeedbackResult(s);
    }

}
