/*
 * Shows the details of one meeting as a table of rows plus a description text. onCreate reads the
 * meeting id, binds the progress bar, each table row with its value view, and the description
 * view. It then sets up the close button and starts MeetingDescriptionLoadTask with this activity
 * and the id. The rows and texts are reachable only through the static getters, so code outside
 * the class that holds the activity can fill or hide them. onDestroy cancels the load task and
 * drops the reference.
 */
package cn.dorvebex.meeting.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TableRow;
import android.widget.TextView;

import cn.dorvebex.meeting.android.BaseActivity;
import cn.dorvebex.meeting.android.R;

import unnamed.MeetingDescriptionCloseListener;
import unnamed.MeetingDescriptionLoadTask;

public class MeetingDescriptionActivity extends BaseActivity {
    public static final String TAG = MeetingDescriptionActivity.class.getName();

    private int meetingId;
    /**
     * Created in onCreate, cancelled in onDestroy, and null after destruction.
     */
    private MeetingDescriptionLoadTask loadTask;

    /**
     * 进度指示条
     */
    private ProgressBar progressBar;

    /**
     * 会议信息表格的视图元素
     */
    private TableRow timeRow;
    private TextView timeValue;

    private TableRow locationRow;
    private TextView locationValue;

    private TableRow typeRow;
    private TextView typeValue;

    private TableRow hostRow;
    private TextView hostValue;

    private TableRow organizerRow;
    private TextView organizerValue;

    private TableRow contactRow;
    private TextView contactValue;

    private TextView descriptionView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_meeting_description);

        // 获取上个界面传递过来的参数
        Bundle params = getIntent().getExtras();
        if(params != null){
            // Without extras meetingId stays 0, and the load task below still runs with that id.
            meetingId = params.getInt("meeting_id");
        }

        // 初始化所有的视图元素
        initViews();
        // 初始化按钮
        initButton();

        // 加载会议详情
        loadTask = new MeetingDescriptionLoadTask(this, meetingId);
        loadTask.execute();
    }

    /**
     * Static bridge to the inherited showToast for code outside this class.
     */
    public static void showMessage(MeetingDescriptionActivity activity, String message) {
        activity.showToast(message);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 终止异步执行的任务
        if(loadTask != null){
            // Passing true lets a running task be interrupted; clearing the field makes the null
            // check skip this cleanup afterwards.
            loadTask.cancel(true);
            loadTask = null;
        }
    }

    /**
     * 初始化所有的视图元素
     */
    private void initViews() {
        setHeaderText("会议介绍");
        // 进度指示条
        progressBar = (ProgressBar)findViewById(R.id.progress_bar);

        // 举办时间
        timeRow = (TableRow) findViewById(R.id.meeting_title);
        timeValue = (TextView)findViewById(R.id.meeting_title_value);

        // 会议地点
        locationRow = (TableRow) findViewById(R.id.meeting_time);
        locationValue = (TextView)findViewById(R.id.meeting_time_value);

        // 会议类型
        typeRow = (TableRow) findViewById(R.id.meeting_location);
        typeValue = (TextView)findViewById(R.id.meeting_location_value);

        // 联系方式
        contactRow = (TableRow) findViewById(R.id.meeting_contact);
        contactValue = (TextView)findViewById(R.id.meeting_contact_value);

        // 主办单位
        hostRow = (TableRow) findViewById(R.id.meeting_tel);
        hostValue = (TextView)findViewById(R.id.meeting_tel_value);

        // 承办单位
        organizerRow = (TableRow) findViewById(R.id.meeting_email);
        organizerValue = (TextView)findViewById(R.id.meeting_email_value);

        // 会议介绍
        descriptionView = (TextView)findViewById(R.id.meeting_payment);
    }

    /**
     * 关闭界面的按钮设置
     */
    private void initButton() {
        Button closeBtn = (Button)findViewById(R.id.btn_close);
        closeBtn.setVisibility(View.VISIBLE);

        // 处理关闭事件
        closeBtn.setOnClickListener(new MeetingDescriptionCloseListener(this));
    }

    /**
     * The static getters below hand out the bound views and return null if called before initViews
     * has run.
     */
    public static ProgressBar getProgressBar(MeetingDescriptionActivity activity) {
        return activity.progressBar;
    }

    public static TableRow getTimeRow(MeetingDescriptionActivity activity) {
        return activity.timeRow;
    }

    public static TextView getTimeValue(MeetingDescriptionActivity activity) {
        return activity.timeValue;
    }

    public static TableRow getLocationRow(MeetingDescriptionActivity activity) {
        return activity.locationRow;
    }

    public static TextView getLocationValue(MeetingDescriptionActivity activity) {
        return activity.locationValue;
    }

    public static TableRow getTypeRow(MeetingDescriptionActivity activity) {
        return activity.typeRow;
    }

    public static TextView getTypeValue(MeetingDescriptionActivity activity) {
        return activity.typeValue;
    }

    public static TableRow getHostRow(MeetingDescriptionActivity activity) {
        return activity.hostRow;
    }

    public static TextView getHostValue(MeetingDescriptionActivity activity) {
        return activity.hostValue;
    }

    public static TableRow getOrganizerRow(MeetingDescriptionActivity activity) {
        return activity.organizerRow;
    }

    public static TextView getOrganizerValue(MeetingDescriptionActivity activity) {
        return activity.organizerValue;
    }

    public static TextView getContactValue(MeetingDescriptionActivity activity) {
        return activity.contactValue;
    }

    public static TableRow getContactRow(MeetingDescriptionActivity activity) {
        return activity.contactRow;
    }

    public static TextView getDescriptionView(MeetingDescriptionActivity activity) {
        return activity.descriptionView;
    }
}
