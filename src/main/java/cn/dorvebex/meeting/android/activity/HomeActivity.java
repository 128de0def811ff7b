/*
 * Top-level screen with two tabs, upcoming meetings and past meetings, each shown by its own
 * fragment in one shared container. Tabs are switched through selectTab, which recolors the tab
 * labels and indicator bars and then shows the chosen fragment while hiding the other. On the
 * first launch a full-screen tip popup is shown over the search button, and a preference flag
 * keeps it from appearing again. The context and popup are exposed through static accessors for
 * the listener and runnable classes that work with them.
 */
package cn.dorvebex.meeting.android.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.dorvebex.meeting.android.BaseFragmentActivity;
import cn.dorvebex.meeting.android.MeetingApplication;
import cn.dorvebex.meeting.android.R;

import unnamed.HomePopupShowRunnable;
import unnamed.HomeSearchClickListener;
import unnamed.HomeTouchDismissListener;
import unnamed.HomeTabClickListener;
import unnamed.HomeFragment;
import unnamed.MeetingReviewFragment;

/**
 * 首页：即将召开与往届回顾
 *
 */
public class HomeActivity extends BaseFragmentActivity {

    public static final String CLASS_NAME = HomeActivity.class.getName();

    private Context context;

    /** 即将召开标签 */
    private TextView futureTab;
    /** 往届回顾标签 */
    private TextView reviewTab;
    /** 即将召开深色条 */
    private View futureIndicator;
    /** 往届回顾深色条 */
    private View reviewIndicator;
    /** 标签点击事件监听器 */
    View.OnClickListener tabClickListener = new HomeTabClickListener(this);

    // Fragment
    private HomeFragment futureFragment;
    private MeetingReviewFragment reviewFragment;
    /**
     * Fetched once in onCreate before any tab is shown; showFragment uses it on every tab switch.
     */
    private FragmentManager fragmentManager;

    private Button searchButton;

    /** 首次使用提示 */
    private PopupWindow popupWindow;

    public static Context getContext(HomeActivity activity) {
        return activity.context;
    }

    public static PopupWindow getPopupWindow(HomeActivity activity) {
        return activity.popupWindow;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.home);

        this.context = this;

        fragmentManager = this.getSupportFragmentManager();

        // 渲染界面
        this.initViews();

        // 注册监听器
        this.initListeners();

        // 默认显示即将召开
        futureTab.performClick();

        // 显示首页帮助信息
        if (!MeetingApplication.meetingPrefs.getBoolean("meeting_search_tip", false)) {
            // The tip shows only while the flag is false, which is also its value when never
            // stored; the flag is written right after, so later launches skip the tip. commit
            // writes the preference synchronously.
            this.showSearchTip();

            SharedPreferences.Editor editor = MeetingApplication.meetingPrefs.edit();
            editor.putBoolean("meeting_search_tip", true );
            editor.commit();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Dismissing here keeps the popup from outliving the activity window it was shown over.
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    /**
     * 渲染界面
     *
     */
    private void initViews() {
        // 页面标题
        this.setHeaderText("云杉精选会议");

        // 搜索
        searchButton = (Button) this.findViewById(R.id.btn_search);

        // 即将召开标签
        futureTab = (TextView) this.findViewById(R.id.btn_future);

        // 往届回顾标签
        reviewTab = (TextView) this.findViewById(R.id.btn_review);

        // 即将召开和往届回顾深色条
        futureIndicator = this.findViewById(R.id.indicator_future);
        reviewIndicator = this.findViewById(R.id.indicator_review);
    }

    /**
     * 注册监听器
     *
     */
    private void initListeners() {
        // 即将召开
        futureTab.setOnClickListener(tabClickListener );

        // 往届回顾
        reviewTab.setOnClickListener(tabClickListener );

        // 搜索
        searchButton.setOnClickListener(new HomeSearchClickListener(this ));
    }

    /**
     * 选择Fragment
     *
     */
    public static void selectTab(HomeActivity activity, int index) {
        // Static entry point into the private showFragment, for listener classes outside this
        // class.
        activity.showFragment(index);
    }

    /**
     * 显示Fragment
     *
     */
    private void showFragment(int index) {
        // Colors are updated first; for an index other than 0 or 1 neither branch below runs and
        // an empty transaction is committed.
        this.updateTabColors(index);

        // Fragments are looked up by tag on every call instead of trusting the fields, so
        // instances the fragment manager restored after recreation are reused rather than added
        // twice.
        futureFragment = (HomeFragment) fragmentManager.findFragmentByTag("future");
        reviewFragment = (MeetingReviewFragment) fragmentManager.findFragmentByTag("review");

        FragmentTransaction transaction = fragmentManager.beginTransaction();

        if (index == 0) {
            if (futureFragment == null) {
                // 即将召开
                futureFragment = new HomeFragment();
                // Example: a first call with index 0 finds neither tag, adds the upcoming fragment
                // as "future" and hides nothing. A later call with 1 finds no "review", adds it
                // and hides "future"; switching back to 0 then takes the show branch and hides
                // "review".
                transaction.add(R.id.container, futureFragment, "future");
            } else {
                transaction.show(futureFragment );
            }

            // The review fragment is hidden only when it is not detached, while the other branch
            // hides the upcoming fragment whenever it exists.
            if (reviewFragment != null && ! reviewFragment.isDetached()) {
                transaction.hide(reviewFragment );
            }
        } else if (index == 1) {
            if (reviewFragment == null) {
                // 往届回顾
                reviewFragment = new MeetingReviewFragment();
                transaction.add(R.id.container, reviewFragment, "review");
            } else {
                transaction.show(reviewFragment );
            }

            if (futureFragment != null) {
                transaction.hide(futureFragment );
            }
        }

        transaction.commit();
    }

    /**
     * 设置深色条颜色
     *
     */
    private void updateTabColors(int index) {
        // Index 0 marks the upcoming tab as current with red text and the current indicator color
        // and grays the other tab; index 1 mirrors this; any other value changes nothing.
        if (index == 0) {
            futureTab.setTextColor(context.getResources().getColor(R.color.red));
            reviewTab.setTextColor(context.getResources().getColor(R.color.gray));

            futureIndicator.setBackgroundColor(context.getResources().getColor(R.color.indicator_current));
            reviewIndicator.setBackgroundColor(context.getResources().getColor(R.color.indicator_normal));
        } else if (index == 1) {
            futureTab.setTextColor(context.getResources().getColor(R.color.gray));
            reviewTab.setTextColor(context.getResources().getColor(R.color.red));

            futureIndicator.setBackgroundColor(context.getResources().getColor(R.color.indicator_normal));
            reviewIndicator.setBackgroundColor(context.getResources().getColor(R.color.indicator_current));
        }
    }

    /**
     * 显示首次使用提示
     *
     */
    private void showSearchTip() {
        View contentView = null;
        // The popup is built only once; a second call reuses it and only posts the show again,
        // with contentView left null and unused.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(context );

            LayoutInflater inflater = LayoutInflater.from(context );
            contentView = inflater.inflate(R.layout.meeting_search_tip, null );
            popupWindow.setContentView(contentView );

            Display display = this.getWindowManager().getDefaultDisplay();
            int width = display.getWidth();
            int height = display.getHeight();
            // Width and height are taken from the whole display, so the tip covers the full
            // screen.
            popupWindow.setWidth(width );
            popupWindow.setHeight(height );

            popupWindow.setOutsideTouchable(true );
            popupWindow.setFocusable(true );
            popupWindow.setTouchable(true );
            // A background drawable is set alongside outside touch and focus; on older Android
            // versions a PopupWindow reacts to outside touches and the back key only when it has
            // one.
            popupWindow.setBackgroundDrawable(new BitmapDrawable() );
            popupWindow.getContentView().setOnTouchListener(new HomeTouchDismissListener(this ));
        }

        Button tipAnchorButton = (Button) this.findViewById(R.id.btn_search);
        // A popup anchored to a view needs that view attached to a window; posting to the button's
        // queue defers the show until after onCreate has returned and the layout is attached.
        tipAnchorButton.post(new HomePopupShowRunnable(this, tipAnchorButton ));
    }
}
