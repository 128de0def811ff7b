/*
 * Shows a pull-to-refresh list of exhibitors for one meeting. onCreate reads the meeting id from
 * the launching intent, binds the views and listeners, attaches an empty adapter and starts a load
 * task in "load_first" mode. The listener and task classes live outside this class, so the static
 * accessors below hand them its private state: the adapter, list view, progress bar, exhibitor
 * data and current task. onDestroy cancels whatever task is stored at that moment, including one
 * swapped in through setLoadTask.
 */
package cn.dorvebex.meeting.android.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import cn.dorvebex.meeting.android.BaseActivity;
import cn.dorvebex.meeting.android.R;
import cn.dorvebex.meeting.android.view.PullToRefreshListView;

import java.util.ArrayList;

import unnamed.ExhibitorBackListener;
import unnamed.ExhibitorItemClickListener;
import unnamed.ExhibitorLoadTask;
import unnamed.ExhibitorRefreshListener;
import unnamed.ItemListAdapter;

/**
 * 参展商信息
 *
 */
public class ExhibitorListActivity extends BaseActivity {

    private Context context;

    private PullToRefreshListView listView;
    private ProgressBar progressBar;
    private ExhibitorLoadTask loadTask;
    private ItemListAdapter adapter;
    private ArrayList exhibitors;
    private int meetingId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.exhibitor_list);
        this.context = this;

        // 获得页面传过来的参数
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            // getInt returns 0 when the key is absent, and meetingId also stays 0 when there are
            // no extras at all, so a missing id still reaches the load task as 0.
            meetingId = bundle.getInt("meeting_id");
        }

        // 渲染页面
        this.initViews();

        // 注册监听器
        this.initListeners();

        // 初始化页面元素
        adapter = new ItemListAdapter(context );
        // The adapter is attached to the list while still empty, before the load task starts, so
        // loaded data has an adapter already on screen to go into.
        listView.setAdapter(adapter );

        // 加载参展商信息
        loadTask = new ExhibitorLoadTask(this, "load_first", meetingId );
        loadTask.execute();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (loadTask != null) {
            // Cancels with interruption allowed; clearing the field means a later getLoadTask call
            // sees null instead of a dead task.
            loadTask.cancel(true );
            loadTask = null;
        }
    }

    /**
     * 渲染页面上的元素.
     *
     */
    private void initViews() {
        // 标题
        this.setHeaderText("参展商");

        // 进度条
        progressBar = (ProgressBar) this.findViewById(R.id.progress_bar);

        // 参展商列表
        listView = (PullToRefreshListView) this.findViewById(R.id.list_view);
    }

    /**
     * 注册监听器.
     *
     */
    private void initListeners() {
        // 返回按钮
        Button closeButton = (Button) this.findViewById(R.id.header_back);
        closeButton.setVisibility(View.VISIBLE);
        closeButton.setOnClickListener(new ExhibitorBackListener(this ) );

        // 参展商个体信息点击事件监听器
        listView.setOnItemClickListener(new ExhibitorItemClickListener(this ) );

        // 列表刷新事件监听器
        listView.setOnRefreshListener(new ExhibitorRefreshListener(this ));
    }

    /**
     * Static accessors take the activity as a parameter so helper classes outside it can read and
     * replace its private fields; each one reads or writes a single field directly, with no null
     * checks.
     */
    public static void showMessage(ExhibitorListActivity activity, String message) {
        activity.showToast(message);
    }

    public static Context getContext(ExhibitorListActivity activity) {
        return activity.context;
    }

    public static ItemListAdapter getAdapter(ExhibitorListActivity activity) {
        return activity.adapter;
    }

    public static void setExhibitors(ExhibitorListActivity activity, ArrayList exhibitors) {
        activity.exhibitors = exhibitors;
    }

    public static ArrayList getExhibitors(ExhibitorListActivity activity) {
        return activity.exhibitors;
    }

    /**
     * Whatever task is stored here is the one onDestroy cancels, so a task that replaces the
     * current one must be registered through this setter.
     */
    public static void setLoadTask(ExhibitorListActivity activity, ExhibitorLoadTask loadTask) {
        activity.loadTask = loadTask;
    }

    public static ExhibitorLoadTask getLoadTask(ExhibitorListActivity activity) {
        return activity.loadTask;
    }

    public static int getMeetingId(ExhibitorListActivity activity) {
        return activity.meetingId;
    }

    public static ProgressBar getProgressBar(ExhibitorListActivity activity) {
        return activity.progressBar;
    }

    public static PullToRefreshListView getListView(ExhibitorListActivity activity) {
        return activity.listView;
    }
}
