/*
 * Shows a meeting's floor plans as pages in a ViewPager. onCreate reads the meeting id and binds
 * the progress bar and the pager. It then creates an ImageLoader, hands it to a
 * FloorPlanPagerAdapter, attaches that adapter to the pager, and only then starts
 * FloorPlanLoadTask with this activity and the id. Static accessors expose the adapter, the plans
 * list and the progress bar to code outside the class, and onDestroy cancels the task.
 */
package cn.dorvebex.meeting.android.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import cn.dorvebex.meeting.android.BaseActivity;
import cn.dorvebex.meeting.android.R;

import java.util.ArrayList;

import unnamed.FloorPlanLoadTask;
import unnamed.FloorPlanPagerAdapter;
import unnamed.ImageLoader;
import unnamed.MeetingFloorPlanCloseListener;

/**
 * 平面图界面
 */
public class MeetingFloorPlanActivity extends BaseActivity {
    private Context context;
    private int meetingId;
    private FloorPlanLoadTask loadTask;

    /**
     * 进度指示条
     */
    private ProgressBar progressBar;

    /**
     * 平面图的列表视图
     */
    private ViewPager viewPager;

    /**
     * 平面图的下载器
     */
    private ImageLoader imageLoader;
    /**
     * Null until setPlans stores a list.
     */
    private ArrayList plans;
    private FloorPlanPagerAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_meeting_floor_plan);

        // Set first because both the ImageLoader and the adapter below are built from context.
        this.context = this;

        // 获取上个界面传递过来的参数
        Bundle myParams = getIntent().getExtras();
        if(myParams != null){
            // Without extras meetingId stays 0, and the task still runs with that id.
            meetingId = myParams.getInt("meeting_id");
        }

        // 初始化视图元素
        initViews();
        // 初始化按钮
        initButton();

        // 初始化图片下载器
        imageLoader = new ImageLoader(context);

        // The adapter gets its image loader and is attached to the pager before the load task
        // starts, so it is already in place when loading begins.
        adapter = new FloorPlanPagerAdapter(this, context);
        adapter.setImageLoader(imageLoader);
        viewPager.setAdapter(adapter);

        // 加载会议平面图数据
        loadTask = new FloorPlanLoadTask(this, meetingId);
        loadTask.execute();
    }

    public static void showMessage(MeetingFloorPlanActivity activity, String message) {
        activity.showToast(message);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 终止异步执行的任务
        if(loadTask != null){
            // Clearing the field makes the null check above skip the cancel afterwards.
            loadTask.cancel(true);
            loadTask = null;
        }
    }

    /**
     * 初始化视图元素
     */
    private void initViews() {
        setHeaderText("会议平面图");
        // 会议列表的进度指示条
        progressBar = (ProgressBar)findViewById(R.id.progress_bar);
        // 平面图的列表视图
        viewPager = (ViewPager)findViewById(R.id.view_pager);
    }

    /**
     * 关闭界面的按钮
     */
    private void initButton() {
        Button closeBtn = (Button)findViewById(R.id.btn_close);
        closeBtn.setVisibility(View.VISIBLE);

        // 处理关闭事件
        closeBtn.setOnClickListener(new MeetingFloorPlanCloseListener(this));
    }

    public static FloorPlanPagerAdapter getAdapter(MeetingFloorPlanActivity view) {
        return view.adapter;
    }

    public static void setPlans(MeetingFloorPlanActivity view, ArrayList plans) {
        view.plans = plans;
    }

    public static ArrayList getPlans(MeetingFloorPlanActivity view) {
        return view.plans;
    }

    public static ProgressBar getProgressBar(MeetingFloorPlanActivity view) {
        return view.progressBar;
    }
}
