/*
 * Notice list for one meeting, filled first from a local cache and then by a background task.
 * onCreate reads the meeting id, builds the cache key, binds the progress bar and the
 * pull-to-refresh list, and wires the close, item-click and refresh listeners. It then parses any
 * cached text into notices, attaches a NullableItemAdapter and starts NoticeListTask in mode
 * "load_first". Outside code reaches the repository, adapter, list and key through static
 * accessors, and can replace the stored task with setLoadTask; onDestroy cancels whichever task is
 * stored last.
 */
package cn.dorvebex.meeting.android.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import cn.dorvebex.meeting.android.BaseActivity;
import cn.dorvebex.meeting.android.R;
import cn.dorvebex.meeting.android.view.PullToRefreshListView;

import java.util.ArrayList;

import unnamed.DataProvider;
import unnamed.MeetingDatabase;
import unnamed.NullableItemAdapter;
import unnamed.NoticeListCloseListener;
import unnamed.NoticeListItemClickListener;
import unnamed.NoticeListRefreshListener;
import unnamed.NoticeListTask;
import unnamed.ResponseParser;

public class MeetingNoticeListActivity extends BaseActivity {
    private static final String TAG = MeetingNoticeListActivity.class.getName();

    private Context context;
    private MeetingDatabase repository;
    private NoticeListTask loadTask;

    private int meetingId;
    /**
     * One key per meeting: meeting id 12 gives "meeting_notice_12", and without extras the key
     * becomes "meeting_notice_0".
     */
    private String cacheKey;

    private ArrayList notices;
    private NullableItemAdapter adapter;

    private ProgressBar progressBar;
    private PullToRefreshListView listView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_meeting_notice_list);

        // 获取上个界面传递过来的参数
        Bundle myParams = getIntent().getExtras();
        if(myParams != null){
            meetingId = myParams.getInt("meeting_id");
        }
        cacheKey = "meeting_notice_" + meetingId;

        this.context = this;
        // Obtained before the cache lookup below, which depends on it.
        this.repository = DataProvider.getMeetingDatabase(this.context.getApplicationContext());


        // 初始化视图元素
        initViews();
        // 初始化事件
        initListeners();

        // A parse failure is only logged; notices then stays null, and the adapter below is built
        // with null.
        String cache = this.repository.loadCache(cacheKey);
        try {
            notices = ResponseParser.parseNotices(cache);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        // Built from whatever the cache produced, possibly null, before the load task starts, so
        // cached notices appear without waiting for it.
        adapter = new NullableItemAdapter(context, notices);
        listView.setAdapter(adapter);

        // 开启异步加载任务
        loadTask = new NoticeListTask(this, "load_first", meetingId);
        // "load_first" is the mode string passed for the first load.
        loadTask.execute();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 终止异步执行的任务
        if(loadTask != null){
            loadTask.cancel(true);
            loadTask = null;
        }
    }

    public static void showMessage(MeetingNoticeListActivity activity, String message) {
        activity.showToast(message);
    }

    public static Context getContext(MeetingNoticeListActivity view) {
        return view.context;
    }

    public static MeetingDatabase getRepository(MeetingNoticeListActivity view) {
        return view.repository;
    }

    public static NullableItemAdapter getAdapter(MeetingNoticeListActivity view) {
        return view.adapter;
    }

    /**
     * The stored task is the one onDestroy cancels, so a task started later must be registered
     * here to be cancelled.
     */
    public static void setLoadTask(MeetingNoticeListActivity view, NoticeListTask task) {
        view.loadTask = task;
    }

    public static NoticeListTask getLoadTask(MeetingNoticeListActivity view) {
        return view.loadTask;
    }

    public static int getMeetingId(MeetingNoticeListActivity view) {
        return view.meetingId;
    }

    public static String getCacheKey(MeetingNoticeListActivity view) {
        return view.cacheKey;
    }

    /**
     * Replaces only this field; the adapter keeps the list it was built with.
     */
    public static void setNotices(MeetingNoticeListActivity view, ArrayList notices) {
        view.notices = notices;
    }

    public static ArrayList getNotices(MeetingNoticeListActivity view) {
        return view.notices;
    }

    /**
     * 初始化视图元素
     */
    private void initViews() {
        setHeaderText("会议通知");

        // 进度指示条
        progressBar = (ProgressBar)findViewById(R.id.progress_bar);
        // 通知的列表视图
        listView = (PullToRefreshListView) findViewById(R.id.result_list);
    }

    /**
     * 初始化按钮
     */
    private void initListeners() {
        // 关闭按钮
        Button closeBtn = (Button)findViewById(R.id.btn_close);
        closeBtn.setVisibility(View.VISIBLE);

        // 设定各类事件的监听器
        closeBtn.setOnClickListener(new NoticeListCloseListener(this));
        listView.setOnItemClickListener(new NoticeListItemClickListener(this));
        listView.setOnRefreshListener(new NoticeListRefreshListener(this));
    }

    public static PullToRefreshListView getListView(MeetingNoticeListActivity view) {
        return view.listView;
    }

    public static ProgressBar getProgressBar(MeetingNoticeListActivity view) {
        return view.progressBar;
    }
}
