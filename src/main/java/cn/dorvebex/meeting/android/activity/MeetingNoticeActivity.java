/*
 * Shows one meeting notice in a WebView. onCreate reads the notice id, binds the progress bar and
 * the web view with JavaScript enabled, sets up the close button, and starts NoticeDetailLoadTask
 * with this activity and the id. Static methods let outside code show a toast, replace the header
 * with a title, and reach the progress bar and the web view. onDestroy cancels the task.
 */
package cn.dorvebex.meeting.android.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;

import cn.dorvebex.meeting.android.BaseActivity;
import cn.dorvebex.meeting.android.R;

import unnamed.MeetingNoticeCloseListener;
import unnamed.NoticeDetailLoadTask;

public class MeetingNoticeActivity extends BaseActivity {
    private static final String TAG = MeetingNoticeActivity.class.getName();

    private Context context;
    private int noticeId;
    private NoticeDetailLoadTask loadTask;

    private ProgressBar progressBar;
    private WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_meeting_notice);

        // 获取上个界面传递过来的参数
        Bundle myParams = getIntent().getExtras();
        if(myParams != null){
            // Without extras noticeId stays 0, and the task still runs with that id.
            noticeId = myParams.getInt("notice_id");
        }

        this.context = this;

        // 初始化视图
        initWebView();
        // 初始化按钮
        initButton();

        // 开启加载任务
        loadTask = new NoticeDetailLoadTask(this, noticeId);
        loadTask.execute();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 终止异步执行的任务
        if(loadTask != null){
            loadTask.cancel(true);
            // Clearing the field makes the null check skip this cleanup afterwards.
            loadTask = null;
        }
    }

    /**
     * Shows the text as a toast; showTitle below sets the header instead.
     */
    public static void showMessage(MeetingNoticeActivity activity, String message) {
        activity.showToast(message);
    }

    /**
     * Replaces the fixed header text that initWebView sets before any title is known.
     */
    public static void showTitle(MeetingNoticeActivity activity, String title) {
        activity.setHeaderText(title);
    }

    public static String getTag() {
        return TAG;
    }

    public static Context getContext(MeetingNoticeActivity view) {
        return view.context;
    }

    /**
     * 初始化视图
     */
    private void initWebView() {
        setHeaderText("会议通知");

        // 进度指示条
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        // 显示内容的WebView
        webView = (WebView) findViewById(R.id.web_view);

        // 设置可执行javaScript
        webView.getSettings().setJavaScriptEnabled(true);
    }

    /**
     * 关闭界面的按钮
     */
    private void initButton() {
        Button closeBtn = (Button)findViewById(R.id.btn_close);
        closeBtn.setVisibility(View.VISIBLE);

        // 处理关闭事件
        closeBtn.setOnClickListener(new MeetingNoticeCloseListener(this));
    }

    public static ProgressBar getProgressBar(MeetingNoticeActivity view) {
        return view.progressBar;
    }

    /**
     * Returns the view whose JavaScript support initWebView has already turned on.
     */
    public static WebView getWebView(MeetingNoticeActivity view) {
        return view.webView;
    }
}
