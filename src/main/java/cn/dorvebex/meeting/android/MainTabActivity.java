/*
 * Hosts four tabs in a TabHost, each running an embedded activity started from its own Intent.
 * Tabs are switched by the bottom RadioGroup: onCheckedChanged maps each radio button id to a tab
 * tag. onCreate also starts the cache-clearing and version-check services. A first Back press is
 * intercepted to show a confirm-exit dialog. That dialog is built once and reused; its two
 * listeners receive this activity, and getExitDialog exposes the dialog to other classes. A new
 * intent rebuilds all tabs and returns to the home tab.
 */
package cn.dorvebex.meeting.android;

import android.app.Dialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TabWidget;

import cn.dorvebex.meeting.android.activity.HomeActivity;
import cn.dorvebex.meeting.android.activity.MoreActivity;
import cn.dorvebex.meeting.android.activity.MyMeetingActivity;
import cn.dorvebex.meeting.android.news.NewsHomeActivity;
import cn.dorvebex.meeting.android.service.CheckNewVersionService;
import cn.dorvebex.meeting.android.service.ClearCacheService;

import unnamed.DialogUtils;
import unnamed.ExitNegativeListener;
import unnamed.ExitPositiveListener;

public class MainTabActivity extends TabActivity implements
		RadioGroup.OnCheckedChangeListener {
	/**
	 * These tags link radio buttons to tabs and must match the tags given to newTabSpec in
	 * setupTabs.
	 */
	private final String TAG_HOME = "tab_home";
	private final String TAG_MY = "tab_my";
	private final String TAG_NEWS = "tab_news";
	private final String TAG_MORE = "tab_more";

	private TabHost tabHost;
	private Context context;
	private Dialog exitDialog;
	private Intent homeIntent;
	private Intent myIntent;
	private Intent newsIntent;
	private Intent moreIntent;

	public static Dialog getExitDialog(MainTabActivity mainTabActivity) {
		return mainTabActivity.exitDialog;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_tab);

		context = this;

		// 获取TabHost对象
		tabHost = getTabHost();

		// 添加Tab
		setupTabs();

		// 获取底部RadioGroup
		RadioGroup radioGroup = (RadioGroup) findViewById(R.id.bottomRadioGroup);
		// 给RadioGroup添加监听器
		radioGroup.setOnCheckedChangeListener(this);

		this.startClearCacheService();
		this.startVersionCheckService();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		// Returns to the first tab, removes every tab and destroys their embedded activities;
		// setupTabs then registers fresh instances rather than reusing the old ones under the same
		// tags.
		tabHost.setCurrentTab(0);
		tabHost.clearAllTabs();
		getLocalActivityManager().removeAllActivities();
		setupTabs();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.home_tab_btn:
			tabHost.setCurrentTabByTag(TAG_HOME);
			break;
		case R.id.my_tab_btn:
			tabHost.setCurrentTabByTag(TAG_MY);
			break;
		case R.id.news_tab_btn:
			tabHost.setCurrentTabByTag(TAG_NEWS);
			break;
		case R.id.more_tab_btn:
			tabHost.setCurrentTabByTag(TAG_MORE);
			break;
		// Any other checked id leaves the current tab unchanged.
		default:
			break;
		}
	}

	private void setupTabs() {

		// 选中Tab
		RadioButton radioButton = (RadioButton) findViewById(R.id.home_tab_btn);
		// The home button is checked here so the bottom bar matches the tab selected at the end of
		// this method.
		radioButton.setChecked(true);

		TabHost.TabSpec spec;

		// 创建Tab
		spec = tabHost.newTabSpec(TAG_HOME);
		spec.setIndicator("首页");
		homeIntent = new Intent(this, HomeActivity.class);
		spec.setContent(homeIntent);
		tabHost.addTab(spec);

		// 创建Tab
		spec = tabHost.newTabSpec(TAG_MY);
		spec.setIndicator("我的");
		myIntent = new Intent(this, MyMeetingActivity.class);
		myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		spec.setContent(myIntent);
		tabHost.addTab(spec);

		spec = tabHost.newTabSpec(TAG_NEWS);
		spec.setIndicator("医学资讯");
		newsIntent = new Intent(this, NewsHomeActivity.class);
		spec.setContent(newsIntent);
		tabHost.addTab(spec);

		spec = tabHost.newTabSpec(TAG_MORE);
		spec.setIndicator("更多");
		moreIntent = new Intent(this, MoreActivity.class);
		spec.setContent(moreIntent);
		tabHost.addTab(spec);

		tabHost.setCurrentTabByTag(TAG_HOME);

		TabWidget tabWidget = tabHost.getTabWidget();
		if (tabWidget != null) {
			for (int i = 0, childCount = tabWidget.getChildCount(); i < childCount; i++) {
				// Built-in tab indicators cannot take focus, so focus stays on the RadioGroup used
				// for navigation.
				tabWidget.getChildAt(i).setFocusable(false);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// The dialog is created lazily and may never exist, hence the null check.
		if (exitDialog != null) {
			exitDialog.dismiss();
			exitDialog = null;
		}
		System.gc();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		int keyCode = event.getKeyCode();
		// Only the first key-down of Back is handled, so holding the key does not show the dialog
		// repeatedly.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getRepeatCount() == 0) {

			// Built on the first Back press and reused afterwards.
			if (this.exitDialog == null) {
				exitDialog = DialogUtils
						.createConfirmDialog(
								context,
								"退出",
								context.getResources().getString(
										R.string.confirm_exit),
								null,
								null,
								new ExitPositiveListener(this),
								new ExitNegativeListener(this));
			}
			exitDialog.show();
			// Returning true consumes the press, so the default Back handling does not finish the
			// activity.
			return true;
		}

		return super.dispatchKeyEvent(event);
	}

	private void startClearCacheService() {
		Intent service = new Intent(this, ClearCacheService.class);
		startService(service);
	}

	private void startVersionCheckService() {
		Intent service = new Intent(this, CheckNewVersionService.class);
		startService(service);
	}
}
