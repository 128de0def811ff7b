/*
 * Home of the news section: four tabs with underline indicators, a refresh button, and slots for
 * three NewsListFragments and one NewsMoreFragment. Tab titles for the first three tabs come from
 * the database. Clicks on all four tabs go to one NewsTabClickListener, which reaches the fragment
 * slots, the fragment manager and selectTab through the static accessors; onCreate ends by
 * clicking the first tab so that one tab is selected from the start. Between onResume and onPause
 * a receiver listens for the branch-changed broadcast sent by BranchListEditActivity.
 */
package cn.dorvebex.meeting.android.news;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.dorvebex.meeting.android.BaseFragmentActivity;
import cn.dorvebex.meeting.android.R;

import java.util.ArrayList;

import unnamed.MeetingDatabase;
import unnamed.DataProvider;
import unnamed.BranchItem;
import unnamed.NewsTabClickListener;
import unnamed.NewsRefreshClickListener;
import unnamed.NewsUpdateReceiver;
import unnamed.NewsListFragment;
import unnamed.NewsMoreFragment;

/**
 * 资讯首页
 */
public class NewsHomeActivity extends BaseFragmentActivity {
	
	private Context context;
	private FragmentManager fragmentManager;
    
    private TextView tab1;
    private TextView tab2;
    private TextView tab3;
    private TextView tab4;
    
    private View indicator1;
    private View indicator2;
    private View indicator3;
    private View indicator4;
    
    /**
     * These start null and change only through the static setters.
     */
    private NewsListFragment fragment1 = null;
    private NewsListFragment fragment2 = null;
    private NewsListFragment fragment3 = null;
    private NewsMoreFragment moreFragment = null;
    
    private Button refreshButton;
    
    private BroadcastReceiver branchReceiver;
	/**
	 * Pairs registration with removal, so unregisterReceiver, which throws for a receiver that
	 * isn't registered, is called only after registerReceiver.
	 */
	private boolean receiverRegistered = false;
    
	/**
	 * Holds the BranchItem entries from queryBranches; setBranches can replace it.
	 */
	private ArrayList branches;
	
	private MeetingDatabase newsManager;
	
	private NewsListFragment currentFragment;

	public static void setCurrentFragment(NewsHomeActivity activity, NewsListFragment currentFragment) {
		activity.currentFragment = currentFragment;
	}

	public static NewsListFragment getCurrentFragment(NewsHomeActivity activity) {
		return activity.currentFragment;
	}

	public static FragmentManager getFragmentManager(NewsHomeActivity activity) {
		return activity.fragmentManager;
	}

	public static void setFragment1(NewsHomeActivity activity, NewsListFragment fragment1) {
		activity.fragment1 = fragment1;
	}

	public static NewsListFragment getFragment1(NewsHomeActivity activity) {
		return activity.fragment1;
	}

	public static void setFragment2(NewsHomeActivity activity, NewsListFragment fragment2) {
		activity.fragment2 = fragment2;
	}

	public static NewsListFragment getFragment2(NewsHomeActivity activity) {
		return activity.fragment2;
	}

	public static void setFragment3(NewsHomeActivity activity, NewsListFragment fragment3) {
		activity.fragment3 = fragment3;
	}

	public static NewsListFragment getFragment3(NewsHomeActivity activity) {
		return activity.fragment3;
	}

	public static void setMoreFragment(NewsHomeActivity activity, NewsMoreFragment moreFragment) {
		activity.moreFragment = moreFragment;
	}

	public static NewsMoreFragment getMoreFragment(NewsHomeActivity activity) {
		return activity.moreFragment;
	}

	public static void setBranches(NewsHomeActivity activity, ArrayList branches) {
		activity.branches = branches;
	}

	public static ArrayList getBranches(NewsHomeActivity activity) {
		return activity.branches;
	}

	public static TextView getTab1(NewsHomeActivity activity) {
		return activity.tab1;
	}

	public static TextView getTab2(NewsHomeActivity activity) {
		return activity.tab2;
	}

	public static TextView getTab3(NewsHomeActivity activity) {
		return activity.tab3;
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_home);
        
        context = this;
        // This support-library manager is what the static getFragmentManager(NewsHomeActivity)
        // returns.
        fragmentManager = getSupportFragmentManager();
		
		newsManager = DataProvider.getMeetingDatabase(getApplicationContext());

        bindViews();
        bindListeners();
        
        // default selection
        tab1.performClick();
        
    }

    @Override
    public void onResume() {
    	
        super.onResume();
        // 注册接收器
        branchReceiver = new NewsUpdateReceiver(this, null);
        // The action must match the one BranchListEditActivity broadcasts, spelling included.
        IntentFilter filter = new IntentFilter("cn.dorvebex.meeting.broadcast.USER_BRANCH_CNANGED");
        registerReceiver(branchReceiver, filter);
        receiverRegistered = true;
        
    }

    @Override
    public void onPause() {
    	
        super.onPause();
        // 注销接收器
		if (receiverRegistered) {
			unregisterReceiver(branchReceiver);
			receiverRegistered = false;
		}
		
    }
    
    @Override
    public void onDestroy() {
    	super.onDestroy();

    }
    
    /** 控件绑定 */
    private void bindViews() {
    	
    	TextView titleView = (TextView) findViewById(R.id.tv_main_title);
    	titleView.setText("医学资讯");
    	
    	refreshButton = (Button) findViewById(R.id.header_btn_option);
    	
    	tab1 = (TextView) findViewById(R.id.tab1);
    	tab2 = (TextView) findViewById(R.id.tab2);
    	tab3 = (TextView) findViewById(R.id.tab3);
    	tab4 = (TextView) findViewById(R.id.tab4);
    	
    	indicator1 = findViewById(R.id.indicator1);
    	indicator2 = findViewById(R.id.indicator2);
    	indicator3 = findViewById(R.id.indicator3);
    	indicator4 = findViewById(R.id.indicator4);
    	
        branches = queryBranches();
        // Titles are applied only when exactly three branches come back; with two, for example,
        // all tabs keep the layout's text.
        if (branches != null && branches.size() == 3) {
        	// The list is raw, so each element is cast to BranchItem.
        	tab1.setText(((BranchItem) branches.get(0)).getBranchTitle());
        	tab2.setText(((BranchItem) branches.get(1)).getBranchTitle());
        	tab3.setText(((BranchItem) branches.get(2)).getBranchTitle());
        }
        
    }

    /** 监听事件绑定 */
    private void bindListeners() {
    	
    	refreshButton.setOnClickListener(new NewsRefreshClickListener(this));
    	
    	// All four tabs share one listener instance.
    	tab1.setOnClickListener(tabClickListener);
        tab2.setOnClickListener(tabClickListener);
        tab3.setOnClickListener(tabClickListener);
        tab4.setOnClickListener(tabClickListener);
    	
    }
    
    /** 栏目状态监听 */
    View.OnClickListener tabClickListener = new NewsTabClickListener(this);

    public static ArrayList queryBranches(NewsHomeActivity activity) {
    	return activity.queryBranches();
    }

    /** 获取栏目数据 */
    private ArrayList queryBranches() {
    	
    	// Only a result of exactly three entries changes the tab titles in bindViews.
    	return newsManager.queryBranches(null, Integer.valueOf(0), Integer.valueOf(3));
    }

    public static void selectTab(NewsHomeActivity activity, int index) {
    	activity.selectTab(index);
    }
    
    /** 切换选中的栏目 */
    private void selectTab(int index) {

        // Every tab and indicator is first reset to the default colors, then only the one at index
        // is highlighted. For example, selectTab(2) activates tab3 and indicator3; an index
        // outside 0 to 3 leaves all four in the default colors.
        Resources resource = context.getResources();
        int normalTextFont = resource.getColor(R.color.tab_default);
        int mainTextFont = resource.getColor(R.color.tab_active);
        int normalIndicator = resource.getColor(R.color.tab_default_line);
        int mainIndicator = resource.getColor(R.color.tab_active_line);
        
        tab1.setTextColor(normalTextFont);
        tab2.setTextColor(normalTextFont);
        tab3.setTextColor(normalTextFont);
        tab4.setTextColor(normalTextFont);
        
        indicator1.setBackgroundColor(normalIndicator);
        indicator2.setBackgroundColor(normalIndicator);
        indicator3.setBackgroundColor(normalIndicator);
        indicator4.setBackgroundColor(normalIndicator);
        
        if (index == 0) {
        	tab1.setTextColor(mainTextFont);
        	indicator1.setBackgroundColor(mainIndicator);
        } else if (index == 1) {
        	tab2.setTextColor(mainTextFont);
        	indicator2.setBackgroundColor(mainIndicator);
        } else if (index == 2) {
        	tab3.setTextColor(mainTextFont);
        	indicator3.setBackgroundColor(mainIndicator);
        } else if (index == 3) {
        	tab4.setTextColor(mainTextFont);
        	indicator4.setBackgroundColor(mainIndicator);
        }
        
    }
}
