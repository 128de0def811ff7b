/*
 * Home screen of one meeting, with a header, a favorite button, eight menu entries and an unread
 * indicator. onCreate reads the MeetingInfo from the intent and stops early, leaving the views
 * unbound, when the meeting is missing or when the session database cannot be obtained. Otherwise
 * it counts reports, binds views, disables five menu buttons, sets the favorite icon and the
 * indicator, wires listeners, saves a view-history record and starts MeetingIndexLoadTask.
 * onRestart recounts to refresh the indicator. onDestroy cancels the load task and any sync task
 * stored through setSyncTask, and static accessors expose private state to code outside the class.
 */
package cn.dorvebex.meeting.android.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import cn.dorvebex.meeting.android.BaseActivity;
import cn.dorvebex.meeting.android.R;

import java.util.ArrayList;

import unnamed.DataProvider;
import unnamed.FavoriteClickListener;
import unnamed.MeetingDatabase;
import unnamed.MeetingIndexClickListener;
import unnamed.MeetingIndexCloseListener;
import unnamed.MeetingIndexLoadTask;
import unnamed.MeetingInfo;
import unnamed.MeetingScheduleLoadTask;
import unnamed.MeetingSessionDao;
import unnamed.ViewHistoryRecord;

public class MeetingIndexActivity extends BaseActivity {
    private static final String TAG = MeetingIndexActivity.class.getName();

    private Context context;
    /**
     * Null when the intent carries no meeting, in which case nothing past the first checks in
     * onCreate runs.
     */
    private MeetingInfo meeting;

    /**
     * Never created in this class; it is stored from outside through setSyncTask and cancelled in
     * onDestroy.
     */
    private MeetingScheduleLoadTask syncTask;
    private MeetingIndexLoadTask loadTask;

    private int meetingId;
    private int totalCount;
    /**
     * Result of countReports with flag true; zero disables the unread indicator.
     */
    private int myReportCount;
    private ArrayList items;

    private MeetingDatabase repository;
    /**
     * 会议收藏
     */
    private Button actionButton;

    /**
     * 统计数量
     */
    private MeetingSessionDao sessionDao;

    private ImageButton noticeButton;
    private ImageButton scheduleButton;
    private ImageButton expertButton;
    private ImageButton commentButton;
    private ImageButton exhibitorButton;
    private ImageButton floorPlanButton;
    private ImageButton dataButton;
    private ImageView myScheduleButton;

    /**
     * One instance serves all eight menu views, so every click reaches the same listener together
     * with the clicked view. It is created at field initialization, before onCreate binds any
     * view.
     */
    View.OnClickListener menuClickListener = new MeetingIndexClickListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_meeting_index);

        // 获取上个界面传递过来的类
        Bundle myParams = getIntent().getExtras();
        if(myParams != null){
            meeting = (MeetingInfo)myParams.getSerializable("meeting");
        }

        // meetingId is taken only when a meeting arrived; without one, the method returns next
        // with only the layout shown.
        if (meeting != null) {
            meetingId = meeting.getMeetingId();
        }

        if (meeting == null) {
            return;
        }

        this.context = this;
        try {
            // If the database cannot be obtained, the error message is shown and onCreate stops
            // before any view is bound. onRestart's null check on scheduleButton covers both this
            // case and the missing-meeting case.
            this.sessionDao = DataProvider.getDatabase(getApplicationContext());
        } catch (Exception e) {
            showToast(e.getMessage());
            return;
        }

        // 获取统计
        totalCount = sessionDao.countReports(meetingId, false);
        myReportCount = sessionDao.countReports(meetingId, true);

        this.repository = DataProvider.getMeetingDatabase(getApplicationContext());

        // 初始化所有的视图元素
        initViews();
        // 初始化按钮
        initListeners();
        // 记录用户访问
        ViewHistoryRecord record = new ViewHistoryRecord();
        record.setMeetingId(meeting.getMeetingId());
        record.setMeetingName(meeting.getMeetingName());
        record.setMeetingThumb(meeting.getThumb());
        record.setBeginTime(meeting.getBeginTime());
        record.setLocation(meeting.getName());
        // addViewHistory keeps only the first visit of each meeting.
        repository.addViewHistory(record);
        // 开启异步执行的任务
        loadTask = new MeetingIndexLoadTask(this, meetingId);
        loadTask.execute();
    }

    @Override
    public void onRestart() {
        super.onRestart();

        // 未读答复：刷新其未读指示
        if (scheduleButton != null && scheduleButton.isEnabled()) {
            myReportCount = sessionDao.countReports(meetingId, true);
            if (myReportCount == 0) {
                myScheduleButton.setEnabled(false);
            } else {
                myScheduleButton.setEnabled(true);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 终止异步执行的任务
        if (loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
        }
        // syncTask is null if none was ever stored.
        if (syncTask != null) {
            syncTask.cancel(true);
            syncTask = null;
        }
    }

    /**
     * 初始化所有的视图元素
     */
    private void initViews() {
        // 设置会议的标题
        setHeaderText(meeting.getMeetingName());
        // 收藏按钮
        actionButton = (Button) findViewById(R.id.btn_action);
        // 各个正文的菜单
        noticeButton = (ImageButton) findViewById(R.id.menu_button_one);
        scheduleButton = (ImageButton) findViewById(R.id.menu_button_two);
        expertButton = (ImageButton) findViewById(R.id.menu_button_three);
        commentButton = (ImageButton) findViewById(R.id.menu_button_four);
        exhibitorButton = (ImageButton) findViewById(R.id.menu_button_five);
        floorPlanButton = (ImageButton) findViewById(R.id.menu_button_six);
        dataButton = (ImageButton) findViewById(R.id.menu_button_seven);
        myScheduleButton = (ImageButton) findViewById(R.id.unread_indicator);

        // These stay disabled until some other code enables them; schedule, comments and my schedule
        // start enabled.
        noticeButton.setEnabled(false);
        expertButton.setEnabled(false);
        exhibitorButton.setEnabled(false);
        floorPlanButton.setEnabled(false);
        dataButton.setEnabled(false);
        // 检测本地收藏，设置收藏图标
        boolean isFavorited = repository.hasMark(1, meetingId, 0L);
        if (isFavorited) {
            actionButton.setBackgroundResource(R.drawable.mark_favorite_hover);
        }
        // 设置答复条数
        if (myReportCount == 0) {
            myScheduleButton.setEnabled(false);
        }
    }

    /**
     * 初始化按钮
     */
    private void initListeners() {
        // 关闭按钮
        Button closeBtn = (Button)findViewById(R.id.btn_close);
        closeBtn.setVisibility(View.VISIBLE);

        // 处理会议主页的各项事件
        closeBtn.setOnClickListener(new MeetingIndexCloseListener(this));
        actionButton.setOnClickListener(new FavoriteClickListener(this));
        noticeButton.setOnClickListener(menuClickListener);
        scheduleButton.setOnClickListener(menuClickListener);
        expertButton.setOnClickListener(menuClickListener);
        commentButton.setOnClickListener(menuClickListener);
        exhibitorButton.setOnClickListener(menuClickListener);
        floorPlanButton.setOnClickListener(menuClickListener);
        dataButton.setOnClickListener(menuClickListener);
        myScheduleButton.setOnClickListener(menuClickListener);
    }

    public static void showMessage(MeetingIndexActivity activity, String message) {
        activity.showToast(message);
    }

    /**
     * The static accessors below give outside code the activity's private state, and all of them
     * except getTag need the instance.
     */
    public static String getTag() {
        return TAG;
    }

    public static Context getContext(MeetingIndexActivity view) {
        return view.context;
    }

    public static MeetingDatabase getRepository(MeetingIndexActivity view) {
        return view.repository;
    }

    public static MeetingSessionDao getSessionDao(MeetingIndexActivity view) {
        return view.sessionDao;
    }

    public static void setSyncTask(MeetingIndexActivity view, MeetingScheduleLoadTask task) {
        view.syncTask = task;
    }

    public static MeetingScheduleLoadTask getSyncTask(MeetingIndexActivity view) {
        return view.syncTask;
    }

    public static MeetingInfo getMeeting(MeetingIndexActivity view) {
        return view.meeting;
    }

    public static int getMeetingId(MeetingIndexActivity view) {
        return view.meetingId;
    }

    public static int getTotalCount(MeetingIndexActivity view) {
        return view.totalCount;
    }

    public static void setItems(MeetingIndexActivity view, ArrayList items) {
        view.items = items;
    }

    public static ArrayList getItems(MeetingIndexActivity view) {
        return view.items;
    }

    public static Button getActionButton(MeetingIndexActivity view) {
        return view.actionButton;
    }

    public static ImageButton getNoticeButton(MeetingIndexActivity view) {
        return view.noticeButton;
    }

    public static ImageButton getScheduleButton(MeetingIndexActivity view) {
        return view.scheduleButton;
    }

    public static ImageButton getExpertButton(MeetingIndexActivity view) {
        return view.expertButton;
    }

    public static ImageButton getExhibitorButton(MeetingIndexActivity view) {
        return view.exhibitorButton;
    }

    public static ImageButton getFloorPlanButton(MeetingIndexActivity view) {
        return view.floorPlanButton;
    }

    public static ImageButton getDataButton(MeetingIndexActivity view) {
        return view.dataButton;
    }
}
