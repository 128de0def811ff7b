/*
 * Shows the question and discussion thread for one meeting in a pull-to-refresh list, with a back
 * button, a write button and a tap-to-load-more header view. onCreate reads the meeting id, builds
 * the views, registers the listeners, attaches a comment adapter backed by an image loader and
 * starts a first load task. When a launched screen returns result code 1 with a meeting id, the
 * list is reloaded for that id. The helper classes share state through the static accessors: the
 * current task, the comment data, the page number and the widgets that show progress.
 */
package cn.dorvebex.meeting.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.dorvebex.meeting.android.BaseActivity;
import cn.dorvebex.meeting.android.R;
import cn.dorvebex.meeting.android.view.PullToRefreshListView;

import java.util.ArrayList;

import unnamed.CommentListAdapter;
import unnamed.ImageLoader;
import unnamed.MeetingCommentCloseListener;
import unnamed.MeetingCommentItemClickListener;
import unnamed.MeetingCommentLoadMoreListener;
import unnamed.MeetingCommentLoadTask;
import unnamed.MeetingCommentRefreshListener;
import unnamed.MeetingCommentWriteClickListener;

/**
 * 提问与讨论
 *
 */
public class MeetingCommentListActivity extends BaseActivity {

    private Context context;

    /** 返回按钮 */
    private Button backButton;
    /** 讨论按钮 */
    private Button writeButton;

    /** “点击加载更多”布局 */
    private LinearLayout headerLayout;
    /** “点击加载更多”容器 */
    private LinearLayout headerContainer;
    /** “点击加载更多”文案 */
    private TextView headerText;
    /** 进度条 */
    private ProgressBar progressBar;

    /** 讨论列表 */
    private PullToRefreshListView listView;
    /** 讨论列表数据适配器 */
    private CommentListAdapter commentAdapter;
    /** 讨论列表图片加载器 */
    private ImageLoader imageLoader;
    /** 讨论列表数据加载异步方法 */
    private MeetingCommentLoadTask loadTask;

    /** 会议讨论数据源 */
    private ArrayList comments;

    /** 会议Id */
    private int meetingId;

    /**
     * 会议讨论列表分页页码
     *
     */
    private int page = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.meeting_comment_list);

        // 获得页面传过来的参数
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            // Stays 0 when the extras or the key are missing.
            meetingId = bundle.getInt("meeting_id");
        }

        this.context = this;

        // 渲染页面
        this.initViews();

        // 注册监听器
        this.initListeners();

        // 初始化会议讨论数据列表适配器
        commentAdapter = new CommentListAdapter(context );

        // 初始化图片加载器
        imageLoader = new ImageLoader(context );
        // The image loader is set on the adapter before the adapter is attached to the list, so
        // rows can load images from their first draw.
        commentAdapter.setImageLoader(imageLoader );

        // 设置会议讨论数据适配器
        listView.setAdapter(commentAdapter );

        // 首次加载数据
        loadTask = new MeetingCommentLoadTask(this, "load_first", meetingId );
        // The same "load_first" mode is used again in onActivityResult, so a first load and a
        // reload for another meeting start the same way.
        loadTask.execute();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (loadTask != null) {
            // Only the task stored at destroy time is cancelled, so a task that replaced the first
            // one must have been stored through setLoadTask.
            loadTask.cancel(true );
            loadTask = null;
        }
    }

    /**
     * 返回结果为1时，按传回的会议Id重新加载讨论列表.
     *
     */
    @Override
    public void onActivityResult(int request, int result, Intent data) {
        // RESULT_OK is -1 and RESULT_CANCELED is 0, so both are ignored; only code 1, the first
        // user-defined result, with a non-null Intent and extras triggers a reload. Every other
        // case leaves meetingId and the list unchanged.
        if (data == null || result != 1) {
            return;
        }
        Bundle bundle = data.getExtras();
        if (bundle == null) {
            return;
        }

        // 重新加载会议数据
        meetingId = bundle.getInt("meeting_id");
        // The previous task is cancelled before the new one is stored, so a load for the old
        // meeting id is not left running alongside the new one.
        if (loadTask != null) {
            loadTask.cancel(true );
            loadTask = null;
        }
        loadTask = new MeetingCommentLoadTask(this, "load_first", meetingId );
        loadTask.execute();
    }

    /**
     * 渲染页面上的元素
     *
     */
    private void initViews() {
        // 页面标题
        this.setHeaderText("提问与讨论");

        // 返回按钮
        backButton = (Button) this.findViewById(R.id.header_back);

        // 发表提问或讨论
        writeButton = (Button) this.findViewById(R.id.header_forward);

        // 进度条
        progressBar = (ProgressBar) this.findViewById(R.id.progress_bar);

        // 讨论列表
        listView = (PullToRefreshListView) this.findViewById(R.id.list_view);

        // 点击加载更多
        headerLayout = (LinearLayout) LayoutInflater.from(context ).inflate(
                R.layout.comment_header, null );

        // “点击加载更多”容器
        headerContainer = (LinearLayout) headerLayout.findViewById(R.id.header_container );

        // “点击加载更多”文案
        headerText = (TextView) headerLayout.findViewById(R.id.header_text );
    }

    /**
     * 注册监听器.
     *
     */
    private void initListeners() {
        // 返回按钮
        backButton.setOnClickListener(new MeetingCommentCloseListener(this ) );

        // 发表提问或讨论
        writeButton.setOnClickListener(new MeetingCommentWriteClickListener(this ) );

        // 讨论列表中用户点击事件监听器
        listView.setOnItemClickListener(new MeetingCommentItemClickListener(this ) );

        // 讨论列表刷新事件监听器
        listView.setOnRefreshListener(new MeetingCommentRefreshListener(this ) );

        // 点击加载更多触发的事件
        headerLayout.setOnClickListener(new MeetingCommentLoadMoreListener(this ) );
    }

    /**
     * Static wrappers give listener and task classes outside this class access to private members;
     * each one reads or writes a single field directly.
     */
    public static void showMessage(MeetingCommentListActivity activity, String message) {
        activity.showToast(message);
    }

    public static Context getContext(MeetingCommentListActivity activity) {
        return activity.context;
    }

    public static CommentListAdapter getCommentAdapter(MeetingCommentListActivity activity) {
        return activity.commentAdapter;
    }

    public static void setLoadTask(MeetingCommentListActivity activity, MeetingCommentLoadTask loadTask) {
        activity.loadTask = loadTask;
    }

    public static MeetingCommentLoadTask getLoadTask(MeetingCommentListActivity activity) {
        return activity.loadTask;
    }

    public static void setComments(MeetingCommentListActivity activity, ArrayList comments) {
        activity.comments = comments;
    }

    public static ArrayList getComments(MeetingCommentListActivity activity) {
        return activity.comments;
    }

    public static int getMeetingId(MeetingCommentListActivity activity) {
        return activity.meetingId;
    }

    /**
     * setPage is the only way page changes; nothing inside this class advances or resets it,
     * onCreate and onActivityResult included.
     */
    public static void setPage(MeetingCommentListActivity activity, int page) {
        activity.page = page;
    }

    public static int getPage(MeetingCommentListActivity activity) {
        return activity.page;
    }

    public static ProgressBar getProgressBar(MeetingCommentListActivity activity) {
        return activity.progressBar;
    }

    public static PullToRefreshListView getListView(MeetingCommentListActivity activity) {
        return activity.listView;
    }

    public static LinearLayout getHeaderLayout(MeetingCommentListActivity activity) {
        return activity.headerLayout;
    }

    public static TextView getHeaderText(MeetingCommentListActivity activity) {
        return activity.headerText;
    }

    public static LinearLayout getHeaderContainer(MeetingCommentListActivity activity) {
        return activity.headerContainer;
    }
}
