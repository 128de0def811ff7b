/*
 * Shows a meeting's material as a row of tabs above a ViewPager, with one tab per category passed
 * in the intent. onCreate reads the meeting id and the category list, and closes the screen at
 * once when the list is missing or empty. Otherwise it builds the tabs, the close button and the
 * pages, then starts on the first tab. The tabs, the tabContainer children and tabViews all follow
 * catList's order, so a tab's index is both its click position and the child that highlightTab
 * looks up. Click and page-change listeners are separate classes that call back through the static
 * selectTabOf and getViewPager.
 */
package cn.dorvebex.meeting.android.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorvebex.meeting.android.BaseFragmentActivity;
import cn.dorvebex.meeting.android.R;

import java.util.ArrayList;
import java.util.Iterator;

import unnamed.CategoryInfo;
import unnamed.MeetingDataCloseListener;
import unnamed.MeetingDataPageChangeListener;
import unnamed.MeetingDataPagerAdapter;
import unnamed.MeetingDataTabClickListener;
import unnamed.MeetingInterviewFragment;
import unnamed.MeetingNewsListFragment;
import unnamed.MeetingPicFragment;
import unnamed.MeetingPptFragment;
import unnamed.MeetingVideoFragment;

public class MeetingDataActivity extends BaseFragmentActivity {
    public static final String TAG = MeetingDataActivity.class.getName();

    private Context context;
    private int meetingId;
    /**
     * Raw list of CategoryInfo from the intent; its order fixes the order of both the tabs and the
     * pages.
     */
    private ArrayList catList;

    private LinearLayout tabContainer;
    private ViewPager viewPager;

    /**
     * The inflated tab views in catList order; highlightTab resets every entry before it marks
     * one.
     */
    private ArrayList tabViews;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_meeting_data);

        // 获取上个界面传递过来的参数
        Bundle params = getIntent().getExtras();
        if(params != null){
            meetingId = params.getInt("meeting_id");
            // Without extras, meetingId and catList keep their defaults of 0 and null, and the
            // check below then closes the screen.
            catList = (ArrayList)params.getSerializable("meeting_data_cat_list");
        }
        if (catList == null || catList.size() == 0) {
            // 数据异常，关闭该界面
            finish();
            return;
        }
        // Must be set before initTabs, which builds its LayoutInflater from context, and before
        // highlightTab reads colours through it.
        context = this;

        // 初始化TAB菜单
        initTabs();
        // 初始化按钮
        initButton();

        // 初始化ViewPager
        ArrayList fragments = new ArrayList();
        // Only the five model strings tested below produce a page, and each page gets the meeting
        // id and its category id.
        Iterator iterator = catList.iterator();
        while (iterator.hasNext()) {
            CategoryInfo info = (CategoryInfo) iterator.next();
            String model = info.getCatModel();
            // 图文报道
            if (model.equals("图文报道")) {
                fragments.add(MeetingNewsListFragment.newInstance(meetingId, info.getCatId()));
            }
            // 视频内容
            else if (model.equals("视频内容")) {
                fragments.add(MeetingVideoFragment.newInstance(meetingId, info.getCatId()));
            }
            // ppt内容
            else if (model.equals("ppt内容")) {
                fragments.add(MeetingPptFragment.newInstance(meetingId, info.getCatId()));
            }
            // 相册
            else if (model.equals("照片集")) {
                fragments.add(MeetingPicFragment.newInstance(meetingId, info.getCatId()));
            }
            // 专家访谈
            else if (model.equals("专家访谈")) {
                fragments.add(MeetingInterviewFragment.newInstance(meetingId, info.getCatId()));
            }
        }
        MeetingDataPagerAdapter adapter = new MeetingDataPagerAdapter(this, getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new MeetingDataPageChangeListener(this));
        // The pager already sits at item 0, so this call triggers no page-change callback;
        // selectTab(0) highlights the first tab directly.
        viewPager.setCurrentItem(0);
        selectTab(0);
    }

    /**
     * 初始化TAB的选项卡
     */
    private void initTabs() {
        setHeaderText("会议资料");
        // 定义ViewPager控件
        viewPager = (ViewPager)findViewById(R.id.view_pager);
        // 定义tab容器
        tabContainer = (LinearLayout)findViewById(R.id.tabs_container);

        LayoutInflater inflater = LayoutInflater.from(context);
        tabViews = new ArrayList();
        // 创建选项卡的显示
        for (int i = 0; i < catList.size(); i++) {
            CategoryInfo catInfo = (CategoryInfo) catList.get(i);
            LinearLayout tabView = (LinearLayout) inflater.inflate(R.layout.indicator_meeting_data, null);
            // The last tab hides its right-hand divider bar.
            if (i == catList.size() - 1) {
                tabView.findViewById(R.id.bar_right).setVisibility(View.GONE);
            }
            // 设置选项卡自适应宽度
            tabView.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            // 将选项卡添加到Layout中
            tabContainer.addView(tabView);
            tabViews.add(tabView);

            // 选项卡的标题
            TextView tabTitle = (TextView) tabView.findViewById(R.id.tab_text);
            tabTitle.setText(catInfo.getCatName());

            // 添加点击事件监听器
            tabView.setOnClickListener(new MeetingDataTabClickListener(this, i));
        }
    }

    /**
     * 关闭界面的按钮设置
     */
    private void initButton() {
        Button closeBtn = (Button)findViewById(R.id.btn_close);
        closeBtn.setVisibility(View.VISIBLE);

        // 处理关闭事件
        closeBtn.setOnClickListener(new MeetingDataCloseListener(this));
    }

    /**
     * Static bridge that lets listener classes outside this class reach the private selectTab.
     */
    public static void selectTabOf(MeetingDataActivity activity, int position) {
        activity.selectTab(position);
    }

    /**
     * 点击TAB选项事的选中处理
     *
     * @param position 选项卡的坐标
     */
    private void selectTab(int position) {
        highlightTab(position);
    }

    /**
     * position must be a valid tab index, because getChildAt returns null otherwise and the lookup
     * below would fail. Every tab is first reset to the normal text and bar colours, so exactly
     * one tab ends up highlighted.
     */
    private void highlightTab(int position) {
        int normalTextColor = context.getResources().getColor(R.color.age);
        int selectedTextColor = context.getResources().getColor(R.color.list_txt_blue);
        int normalBarColor = context.getResources().getColor(R.color.text_white);
        int selectedBarColor = context.getResources().getColor(R.color.time_interest);

        // 所有的TAB恢复为普通样式
        Iterator iterator = tabViews.iterator();
        while (iterator.hasNext()) {
            LinearLayout tab = (LinearLayout) iterator.next();
            TextView title = (TextView) tab.findViewById(R.id.tab_text);
            title.setTextColor(normalTextColor);
            View bar = tab.findViewById(R.id.bar_under);
            bar.setBackgroundColor(normalBarColor);
        }

        // 设置指定的tab为高亮
        View highlight = tabContainer.getChildAt(position);
        TextView title = (TextView) highlight.findViewById(R.id.tab_text);
        title.setTextColor(selectedTextColor);
        View bar = highlight.findViewById(R.id.bar_under);
        bar.setBackgroundColor(selectedBarColor);
    }

    /**
     * Gives listener classes access to the private pager.
     */
    public static ViewPager getViewPager(MeetingDataActivity activity) {
        return activity.viewPager;
    }
}
