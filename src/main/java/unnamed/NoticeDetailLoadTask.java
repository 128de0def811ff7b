package unnamed;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import cn.dorvebex.meeting.android.activity.MeetingNoticeActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.json.JSONObject;

/**
 * Loads one notice and renders its body in the web view through an HTML template.
 */
public class NoticeDetailLoadTask extends AsyncTask {
    final MeetingNoticeActivity activity;
    private Exception error;
    private int noticeId;

    public NoticeDetailLoadTask(MeetingNoticeActivity paramMeetingNoticeActivity, int paramInt) {

        activity = paramMeetingNoticeActivity;

        noticeId = paramInt;
    }

    @Override
    protected Object doInBackground(Object... paramArrayOfObject) {

        return fetchNoticeDetail(paramArrayOfObject);
    }

    @Override
    protected void onPostExecute(Object paramObject) {

        showNoticeDetail((String) paramObject);
    }

    protected void onPreExecute() {

        // 0 is View.VISIBLE; 8 further down is View.GONE.
        MeetingNoticeActivity.getProgressBar(activity).setVisibility(0);
    }

    protected String fetchNoticeDetail(Object[] paramArrayOfObject) {

        String str = null;

        try {

            str = MeetingApi.getNoticeContent(noticeId);
        } catch (Exception localException) {

            error = localException;
        }

        return str;
    }

    protected void showNoticeDetail(String paramString) {

        MeetingNoticeActivity.getProgressBar(activity).setVisibility(8);

        if (error != null) {

            MeetingNoticeActivity.showMessage(activity, error.getMessage());

            return;
        }

        if (!TextUtils.isEmpty(paramString)) {

            MeetingItem localMeetingItem = null;

            try {

                JSONObject jBodyJSONObject = new JSONObject(paramString);

                if ("error".equals(jBodyJSONObject.optString("msg", ""))) {

                    throw new Exception("网络错误");
                }

                JSONObject jJSONObject = jBodyJSONObject.optJSONObject("info");

                localMeetingItem = new MeetingItem(jJSONObject);

                // A constructor never returns null, so this check never returns.
                if (localMeetingItem == null) {

                    return;
                }

            } catch (Exception localException) {

                MeetingNoticeActivity.showMessage(activity, "网络错误");

                return;
            }

            // The title is shown before the body, so it appears even if the template fails to
            // load.
            MeetingNoticeActivity.showTitle(activity, localMeetingItem.getTitle());

            String str = localMeetingItem.getDescription();

            if (TextUtils.isEmpty(str)) return;

            InputStreamReader localInputStreamReader = null;

            BufferedReader localBufferedReader = null;

            try {

                // fill the notice body into the bundled HTML template
                localInputStreamReader = new InputStreamReader(MeetingNoticeActivity.getContext(activity).getResources().getAssets().open("meeting_notice_detail.html"));

                localBufferedReader = new BufferedReader(localInputStreamReader);

                StringBuffer localStringBuffer = new StringBuffer();

                String strossy;

                while ((strossy = localBufferedReader.readLine()) != null) {

                    // Matches the placeholder anywhere in the line, at its start too.
                    if (strossy.indexOf("${NewsContent}") >= 0) {

                        strossy = strossy.replace("${NewsContent}", str.trim());
                    }

                    localStringBuffer.append(strossy);

                    // The page is reloaded after every template line, and the last call shows the
                    // complete document; lines are joined without newlines.
                    MeetingNoticeActivity.getWebView(activity).loadDataWithBaseURL(null, localStringBuffer.toString(), "text/html", "utf-8", null);
                }
            } catch (Exception localException) {

                Log.e(MeetingNoticeActivity.getTag(), localException.getMessage());
            } finally {
                // Both reader and stream are closed; closing an already closed stream has no
                // effect.
                try {

                    if (localInputStreamReader != null) {

                        localInputStreamReader.close();
                    }

                    if (localBufferedReader != null) {

                        localBufferedReader.close();
                    }
                } catch (Exception localException2) {

                    Log.e(MeetingNoticeActivity.getTag(), localException2.getMessage());
                }
            }
        }
    }
}
