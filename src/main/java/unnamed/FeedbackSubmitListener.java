/*
 * Submit-button handler for the feedback screen: it cancels any submit still running, checks that
 * the feedback text is not empty, and then asks the activity to send it.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import cn.dorvebex.meeting.android.activity.FeedbackActivity;

public class FeedbackSubmitListener implements View.OnClickListener {
    final FeedbackActivity activity;

    public FeedbackSubmitListener(FeedbackActivity feedbackActivity) {
        activity = feedbackActivity;
    }

    public void onClick(View v) {
        // A running request is cancelled and cleared first, so its result is dropped whether the
        // new text is sent or rejected.
        if (FeedbackActivity.getSubmitTask(activity) != null) {
            FeedbackActivity.getSubmitTask(activity).cancel(true);
            FeedbackActivity.setSubmitTask(activity, null);
        }

        String feedback = FeedbackActivity.getFeedbackInput(activity).getText()
                .toString();
        // TextUtils.isEmpty only checks for null or zero length, so whitespace-only feedback
        // passes this check.
        if (TextUtils.isEmpty(feedback)) {
            FeedbackActivity.showMessage(activity, "意见内容不能为空!");
            return;
        } else {
            FeedbackActivity.sendFeedback(activity);
            return;
        }
    }
}
