/*
 * Click handler that closes the feedback screen by finishing the activity it was built with; the
 * tapped view is ignored.
 */
package unnamed;

import android.view.View;

import cn.dorvebex.meeting.android.activity.FeedbackActivity;

public class FeedbackCloseListener implements View.OnClickListener {
    final FeedbackActivity activity;

    public FeedbackCloseListener(FeedbackActivity feedbackActivity) {
        activity = feedbackActivity;
    }

    public void onClick(View v) {
        activity.finish();
    }
}
