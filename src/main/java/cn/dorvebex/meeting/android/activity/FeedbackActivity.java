/*
 * Collects a feedback text and a contact entry and sends them with an asynchronous submit task.
 * The submit button's listener reaches the private doSend through the static sendFeedback, and the
 * static accessors expose the two inputs, the submit button and the current task. Only one task is
 * kept: each send cancels the previous one first, and onDestroy cancels the one still held.
 */
package cn.dorvebex.meeting.android.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.dorvebex.meeting.android.BaseActivity;
import cn.dorvebex.meeting.android.R;

import unnamed.FeedbackCloseListener;
import unnamed.FeedbackSubmitListener;
import unnamed.FeedbackSubmitTask;

/**
 * 意见反馈
 *
 */
public class FeedbackActivity extends BaseActivity {

    private Context context;

    private EditText feedbackInput;
    private EditText contactInput;
    private Button submitButton;

    /** 提交意见 */
    private FeedbackSubmitTask submitTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.feedback);
        this.context = this;

        // 渲染页面
        this.initViews();

        // 注册监听器
        this.initListeners();
    }

    @Override
    public void onDestroy() {
        // The pending task is cancelled before the base class tears the activity down.
        if (submitTask != null) {
            submitTask.cancel(true );
            submitTask = null;
        }
        super.onDestroy();
    }

    /**
     * 渲染页面上的元素.
     *
     */
    private void initViews() {
        // 标题
        this.setHeaderText("意见反馈");

        // 意见内容
        feedbackInput = (EditText) this.findViewById(R.id.feedback_input);

        // 联系方式
        contactInput = (EditText) this.findViewById(R.id.contact_input);

        // 发送
        submitButton = (Button) this.findViewById(R.id.btn_submit);
    }

    /**
     * 注册监听器.
     *
     */
    private void initListeners() {
        // 返回按钮
        Button closeButton = (Button) this.findViewById(R.id.header_back);
        closeButton.setVisibility(View.VISIBLE);
        closeButton.setOnClickListener(new FeedbackCloseListener(this ) );

        // 发送按钮
        submitButton.setOnClickListener(new FeedbackSubmitListener(this ) );
    }

    /**
     * 提交反馈
     *
     */
    private void doSend() {
        // Cancelling any earlier task before starting another leaves only the newest submission
        // running when the button is tapped repeatedly; a task that already finished is simply
        // replaced.
        if (submitTask != null) {
            submitTask.cancel(true );
            submitTask = null;
        }
        submitTask = new FeedbackSubmitTask(this, null );
        submitTask.execute();
    }

    public static void showMessage(FeedbackActivity activity, String message) {
        activity.showToast(message);
    }

    public static Context getContext(FeedbackActivity activity) {
        return activity.context;
    }

    public static void setSubmitTask(FeedbackActivity activity, FeedbackSubmitTask submitTask) {
        activity.submitTask = submitTask;
    }

    public static FeedbackSubmitTask getSubmitTask(FeedbackActivity activity) {
        return activity.submitTask;
    }

    public static EditText getFeedbackInput(FeedbackActivity activity) {
        return activity.feedbackInput;
    }

    public static EditText getContactInput(FeedbackActivity activity) {
        return activity.contactInput;
    }

    public static Button getSubmitButton(FeedbackActivity activity) {
        return activity.submitButton;
    }

    /**
     * Public entry point to the private doSend, for listener classes outside this class.
     */
    public static void sendFeedback(FeedbackActivity activity) {
        activity.doSend();
    }
}
