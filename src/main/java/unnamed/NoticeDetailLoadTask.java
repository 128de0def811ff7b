/*
 * Loads one notice by id and shows it on the notice detail screen. The progress bar is shown
 * before the fetch and hidden after it. A fetch exception is shown as a message; otherwise the
 * reply's info object becomes a MeetingItem whose title is set on the screen. Its description is
 * then placed into the bundled HTML template, which is read line by line from the assets, and the
 * result is loaded into the activity's WebView.
 */
package unnamed;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import cn.dorvebex.meeting.android.activity.MeetingNoticeActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.json.JSONObject;

public class NoticeDetailLoadTask extends AsyncTask {
    final MeetingNoticeActivity activity;
    /**
     * Holds a fetch failure from the worker thread; when it is set, the reply is ignored and only
     * the exception message is shown.
     */
    private Exception error;
    private int noticeId;

    public NoticeDetailLoadTask(MeetingNoticeActivity activity, int noticeId) {

        this.activity = activity;

        this.noticeId = noticeId;
    }

    @Override
    protected Object doInBackground(Object... params) {

        return fetchNoticeDetail(params);
    }

    @Override
    protected void onPostExecute(Object result) {

        showNoticeDetail((String) result);
    }

    protected void onPreExecute() {

        MeetingNoticeActivity.getProgressBar(activity).setVisibility(View.VISIBLE);
    }

    protected String fetchNoticeDetail(Object[] params) {

        String result = null;

        try {

            result = MeetingApi.getNoticeContent(noticeId);
        } catch (Exception e) {

            error = e;
        }

        return result;
    }

    protected void showNoticeDetail(String result) {

        MeetingNoticeActivity.getProgressBar(activity).setVisibility(View.GONE);

        if (error != null) {

            MeetingNoticeActivity.showMessage(activity, error.getMessage());

            return;
        }

        if (!TextUtils.isEmpty(result)) {

            MeetingItem notice = null;

            try {

                JSONObject jBodyJSONObject = new JSONObject(result);

                // An error msg goes to the catch below, which shows one generic message and stops
                // before the title is set.
                if ("error".equals(jBodyJSONObject.optString("msg", ""))) {

                    throw new Exception("网络错误");
                }

                JSONObject jJSONObject = jBodyJSONObject.optJSONObject("info");

                notice = new MeetingItem(jJSONObject);

                if (notice == null) {

                    return;
                }

            } catch (Exception e) {

                MeetingNoticeActivity.showMessage(activity, "网络错误");

                return;
            }

            MeetingNoticeActivity.showTitle(activity, notice.getTitle());

            String description = notice.getDescription();

            // With an empty description the title is still set, but no HTML is loaded.
            if (TextUtils.isEmpty(description)) return;

            InputStreamReader streamReader = null;

            BufferedReader reader = null;

            try {

                // fill the notice body into the bundled HTML template
                streamReader = new InputStreamReader(MeetingNoticeActivity.getContext(activity).getResources().getAssets().open("meeting_notice_detail.html"));

                reader = new BufferedReader(streamReader);

                // Lines are appended without separators, so the template's line breaks are
                // dropped.
                StringBuffer html = new StringBuffer();

                String line;

                while ((line = reader.readLine()) != null) {

                    // Matches the placeholder anywhere in the line, at its start too.
                    if (line.indexOf("${NewsContent}") >= 0) {

                        // Replaces every occurrence in the line with the trimmed description; for
                        // example, <div>${NewsContent}</div> becomes <div>, then the body, then
                        // </div>.
                        line = line.replace("${NewsContent}", description.trim());
                    }

                    html.append(line);

                    // Each pass reloads the WebView with the text built so far, so the last pass
                    // shows the full page.
                    MeetingNoticeActivity.getWebView(activity).loadDataWithBaseURL(null, html.toString(), "text/html", "utf-8", null);
                }
            } catch (Exception e) {

                Log.e(MeetingNoticeActivity.getTag(), e.getMessage());
            } finally {
                // Each reader is closed only if it was opened, and a failure while closing is only
                // logged.
                try {

                    if (streamReader != null) {

                        streamReader.close();
                    }

                    if (reader != null) {

                        reader.close();
                    }
                } catch (Exception closeError) {

                    Log.e(MeetingNoticeActivity.getTag(), closeError.getMessage());
                }
            }
        }
    }
}
