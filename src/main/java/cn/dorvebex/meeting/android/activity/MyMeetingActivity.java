/*
 * Two-tab screen that switches a history fragment and a favorite fragment inside the R.id.frame
 * container. onCreate keeps the support FragmentManager and binds one shared click listener to
 * both tabs. It then clicks the history tab in code, so the first fragment is shown through the
 * same path a user tap takes. switchTab recolors the tabs, then in one transaction adds or
 * attaches the chosen fragment and detaches the other. Fragments are looked up by the tags
 * "history" and "mark", so repeated taps reuse the same instances instead of adding copies.
 */
package cn.dorvebex.meeting.android.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import cn.dorvebex.meeting.android.BaseFragmentActivity;
import cn.dorvebex.meeting.android.R;

import unnamed.MyMeetingTabClickListener;
import unnamed.MyFavoriteFragment;
import unnamed.MyHistoryFragment;

public class MyMeetingActivity extends BaseFragmentActivity {
	
	public static final String TAG = MyMeetingActivity.class.getName();
	
	private Context context;

	private MyHistoryFragment historyFragment;
	
	private MyFavoriteFragment markFragment;
	
	private FragmentManager fragmentManager;
	
	private TextView historyTab;
	
	private TextView markTab;
	
	private View historyIndicator;
	
	private View markIndicator;
	
	View.OnClickListener tabClickListener = new MyMeetingTabClickListener(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    
	    setContentView(R.layout.my_meeting);
	    
	    this.context = this;
	    this.fragmentManager = getSupportFragmentManager();
	    
	    initViews();
	    bindListeners();
	    
	    // performClick runs the listener at once, so it must follow bindListeners or no tab would
	    // be shown.
	    this.historyTab.performClick();
	}
	
	private void initViews() {
		setHeaderText("\u6211\u7684\u4f1a\u8bae");
		
		this.historyTab = (TextView)findViewById(R.id.tv_tab1);
		this.markTab = (TextView)findViewById(R.id.tv_tab2);
		this.historyIndicator = findViewById(R.id.view_tab1);
		this.markIndicator = findViewById(R.id.view_tab2);
	}
	
	private void bindListeners() {
		this.historyTab.setOnClickListener(this.tabClickListener);
		this.markTab.setOnClickListener(this.tabClickListener);
	}

	/**
	 * Tab 0 is history and 1 is the favorites fragment; any other value recolors nothing and
	 * commits an empty transaction.
	 */
	public static void switchTab(MyMeetingActivity a, int tab) {
		a.showTabFragment(tab);
	}

    private void showTabFragment(int tab) {
    	this.updateTabColors(tab);
		
		// Lookup by tag rather than through the fields, so fragments that the manager restored
		// after recreation are reused.
		historyFragment = (MyHistoryFragment) this.fragmentManager.findFragmentByTag("history");
		markFragment = (MyFavoriteFragment) this.fragmentManager.findFragmentByTag("mark");
		
        FragmentTransaction transaction = this.fragmentManager.beginTransaction();
        if (tab == 0) {
        	if (historyFragment == null) {
        		historyFragment = new MyHistoryFragment();
            	
            	transaction.add(R.id.frame, historyFragment, "history");
            } else {
            	// A fragment found by tag was added earlier; attach rebuilds its view if it had
            	// been detached.
            	transaction.attach(historyFragment);
            }
        	
            // Detach destroys only the view hierarchy; the fragment stays in the manager, so the
            // next tag lookup still finds it.
            if (markFragment != null && !markFragment.isDetached()) {
            	transaction.detach(markFragment);
            }
        }
        else if (tab == 1) {
        	if (markFragment == null) {
        		markFragment = new MyFavoriteFragment();
            	
            	transaction.add(R.id.frame, markFragment, "mark");
            } else {
            	transaction.attach(markFragment);
            }
        	
            if (historyFragment != null && !historyFragment.isDetached()) {
            	transaction.detach(historyFragment);
            }
        }
        
        transaction.commit();
    }
    
    private void updateTabColors(int tab) {
    	// The chosen tab gets the active text and line colors and the other gets the defaults;
    	// other values leave the colors unchanged.
    	if (tab == 0) {
			this.historyTab.setTextColor(this.context.getResources().getColor(R.color.tab_active));
			this.markTab.setTextColor(this.context.getResources().getColor(R.color.tab_default));
			this.historyIndicator.setBackgroundColor(this.context.getResources().getColor(R.color.tab_active_line));
			this.markIndicator.setBackgroundColor(this.context.getResources().getColor(R.color.tab_default_line));
		}
    	else if (tab == 1) {
    		this.historyTab.setTextColor(this.context.getResources().getColor(R.color.tab_default));
			this.markTab.setTextColor(this.context.getResources().getColor(R.color.tab_active));
			this.historyIndicator.setBackgroundColor(this.context.getResources().getColor(R.color.tab_default_line));
			this.markIndicator.setBackgroundColor(this.context.getResources().getColor(R.color.tab_active_line));
    	}
    }
}
