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

/**
 * Shows one meeting's details in a table; MeetingDescriptionLoadTask fills the rows through the
 * static getters below.
 */
public class MeetingDescriptionActivity extends BaseActivity {
    public static final String TAG = MeetingDescriptionActivity.class.getName();

    private int meetingId;
    private MeetingDescriptionLoadTask loadTask;

    /**
     * 进度指示条
     */
    private ProgressBar progressBar;

    /**
     * 会议信息表格的视图元素
     */
    private TableRow rowFirst;
    private TextView valueFirst;

    private TableRow rowSecond;
    private TextView valueSecond;

    private TableRow rowThird;
    private TextView valueThird;

    private TableRow rowFourth;
    private TextView valueFourth;

    private TableRow rowFifth;
    private TextView valueFifth;

    private TableRow rowSixth;
    private TextView valueSixth;

    private TextView valueSeventh;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_meeting_description);

        // 获取上个界面传递过来的参数
        Bundle params = getIntent().getExtras();
        if(params != null){
            // Without extras meetingId stays 0 and the task still runs with that id.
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
     * Despite its name this shows the text as a toast and leaves the header unchanged.
     */
    public static void applyTitle(MeetingDescriptionActivity view, String title) {
        view.showToast(title);
    }

    @Override
    public void onDestroy() {
        // Cancelling here stops a running load from touching views of a destroyed screen.
        super.onDestroy();
        // 终止异步执行的任务
        if(loadTask != null){
            loadTask.cancel(true);
            // Cleared so a second onDestroy call does not cancel again.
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

        // 会议主题
        rowFirst = (TableRow) findViewById(R.id.meeting_title);
        valueFirst = (TextView)findViewById(R.id.meeting_title_value);

        // 举办时间
        rowSecond = (TableRow) findViewById(R.id.meeting_time);
        valueSecond = (TextView)findViewById(R.id.meeting_time_value);

        // 会议地点
        rowThird = (TableRow) findViewById(R.id.meeting_location);
        valueThird = (TextView)findViewById(R.id.meeting_location_value);

        // 联系人
        rowSixth = (TableRow) findViewById(R.id.meeting_contact);
        valueSixth = (TextView)findViewById(R.id.meeting_contact_value);

        // 电话
        rowFourth = (TableRow) findViewById(R.id.meeting_tel);
        valueFourth = (TextView)findViewById(R.id.meeting_tel_value);

        // 邮箱
        rowFifth = (TableRow) findViewById(R.id.meeting_email);
        valueFifth = (TextView)findViewById(R.id.meeting_email_value);

        // 支付方式
        valueSeventh = (TextView)findViewById(R.id.meeting_payment);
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

    public static ProgressBar getProgressBar(MeetingDescriptionActivity view) {
        return view.progressBar;
    }

    public static TableRow getRowFirst(MeetingDescriptionActivity view) {
        return view.rowFirst;
    }

    public static TextView getValueFirst(MeetingDescriptionActivity view) {
        return view.valueFirst;
    }

    public static TableRow getRowSecond(MeetingDescriptionActivity view) {
        return view.rowSecond;
    }

    public static TextView getValueSecond(MeetingDescriptionActivity view) {
        return view.valueSecond;
    }

    public static TableRow getRowThird(MeetingDescriptionActivity view) {
        return view.rowThird;
    }

    public static TextView getValueThird(MeetingDescriptionActivity view) {
        return view.valueThird;
    }

    public static TableRow getRowFourth(MeetingDescriptionActivity view) {
        return view.rowFourth;
    }

    public static TextView getValueFourth(MeetingDescriptionActivity view) {
        return view.valueFourth;
    }

    public static TableRow getRowFifth(MeetingDescriptionActivity view) {
        return view.rowFifth;
    }

    public static TextView getValueFifth(MeetingDescriptionActivity view) {
        return view.valueFifth;
    }

    public static TextView getValueSixth(MeetingDescriptionActivity view) {
        return view.valueSixth;
    }

    public static TableRow getRowSixth(MeetingDescriptionActivity view) {
        return view.rowSixth;
    }

    public static TextView getValueSeventh(MeetingDescriptionActivity view) {
        return view.valueSeventh;
    }
}
