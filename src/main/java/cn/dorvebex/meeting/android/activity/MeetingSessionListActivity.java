/*
 * Shows a meeting's sessions in an expandable list, grouped by day and time range. onCreate reads
 * the meeting from the intent and queries its sessions from the local database. It walks them once
 * to split them into groups, then gives the adapter the group labels and the matching session
 * lists. The first group is expanded. On the first visit only, a full-screen tip pointing at the
 * filter button is shown, and a preference flag records that it was seen. If the database cannot
 * be opened, a toast shows the error and the list gets no adapter.
 */
package cn.dorvebex.meeting.android.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;

import cn.dorvebex.meeting.android.BaseActivity;
import cn.dorvebex.meeting.android.MeetingApplication;
import cn.dorvebex.meeting.android.R;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.DataProvider;
import unnamed.DismissPopupOnTouchListener;
import unnamed.DateUtil;
import unnamed.MeetingInfo;
import unnamed.SessionInfo;
import unnamed.MeetingSessionDao;
import unnamed.SessionChildClickListener;
import unnamed.SessionExpandableAdapter;
import unnamed.SessionListFinishListener;
import unnamed.SessionSearchClickListener;
import unnamed.ShowDropDownRunnable;

public class MeetingSessionListActivity extends BaseActivity {
	private Context context;
	private ExpandableListView listView;
	private Button filterButton;
	private MeetingSessionDao dataSource;
	private MeetingInfo meeting;
	/**
	 * Stays 0 when the intent carries no meeting, and the query then runs with that 0.
	 */
	private int meetingId;
	private SessionExpandableAdapter adapter;
	/**
	 * Parallel to dates: the list at index i holds the sessions whose label is dates[i].
	 */
	private ArrayList sessionGroups;
	/**
	 * Group labels, each a yyyy-MM-dd date directly followed by the session's range time.
	 */
	private ArrayList dates = new ArrayList();
	private PopupWindow tipPopup;

	public static Context getContext(MeetingSessionListActivity activity) {
		return activity.context;
	}

	public static SessionExpandableAdapter getAdapter(MeetingSessionListActivity activity) {
		return activity.adapter;
	}

	public static MeetingInfo getMeeting(MeetingSessionListActivity activity) {
		return activity.meeting;
	}

	public static PopupWindow getTipPopup(MeetingSessionListActivity activity) {
		return activity.tipPopup;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.meeting_session_list);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			meeting = (MeetingInfo) extras.getSerializable("meeting");
		}
		if (meeting != null) {
			meetingId = meeting.getMeetingId();
		}
		context = this;
		initViews();
		initListeners();

		try {
			dataSource = DataProvider.getDatabase(context
					.getApplicationContext());
		} catch (Exception e) {
			showToast(e.getMessage());
			// Returning here skips the adapter, the group expansion and the tip.
			return;
		}

		sessionGroups = new ArrayList();
		HashMap searchParam = new HashMap();
		searchParam.put("meeting_id", meetingId);
		ArrayList sessions = dataSource.searchSessions(searchParam);
		// Grouping compares each session only with the one before it, so sessions with equal
		// labels must arrive next to each other; a label that reappears later opens a new group
		// instead of joining the earlier one.
		if (sessions != null && sessions.size() > 0) {
			SessionInfo firstSession = (SessionInfo) sessions.get(0);
			// Seeded from the first session, so the loop's first comparison matches and no empty
			// group is closed.
			String lastDate = DateUtil.formatTimestamp(firstSession.getSessionDate(), "yyyy-MM-dd") + firstSession.getRangeTime();
			this.dates.add(lastDate);
			ArrayList sessionItems = new ArrayList();
			for (int i = 0; i < sessions.size(); i++) {
				SessionInfo session = (SessionInfo) sessions.get(i);
				String sessionDate = DateUtil.formatTimestamp(session.getSessionDate(), "yyyy-MM-dd") + session.getRangeTime();
				// Example: labels A, A, B give dates [A, B]; at index 2 the group of two A
				// sessions is closed and a new list is opened for B.
				if (!sessionDate.equals(lastDate)) {
					this.dates.add(sessionDate);
					sessionGroups.add(sessionItems);
					sessionItems = new ArrayList();
				}
				sessionItems.add(session);
				// No label change ever closes the last group, so it is added at the final index; a
				// single session s produces the group [s] here.
				if (i == sessions.size() - 1) {
					sessionGroups.add(sessionItems);
				}
				lastDate = sessionDate;
			}
		}
		adapter = new SessionExpandableAdapter(context);
		adapter.setChildren(sessionGroups);
		adapter.setGroups(dates);
		listView.setAdapter(adapter);
		// Expanding index 0 needs at least one group, so a meeting without sessions skips it.
		if (this.dates != null && this.dates.size() > 0) {
			listView.expandGroup(0);
		}
		// 提示搜索按钮
		boolean isShowed = MeetingApplication.meetingPrefs.getBoolean(
				"meeting_session_search_tip", false);
		// The flag is written only after the tip is requested, so the tip shows once per install;
		// commit writes it synchronously.
		if (!isShowed) {
			showTipPopup();
			SharedPreferences.Editor prefEditor = MeetingApplication.meetingPrefs.edit();
			prefEditor.putBoolean("meeting_session_search_tip", true);
			prefEditor.commit();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (tipPopup != null) {
			tipPopup.dismiss();
			tipPopup = null;
		}
	}

	/**
	 * 初始化显示区域
	 */
	private void initViews() {
		setHeaderText("会议日程");
		filterButton = (Button) this.findViewById(R.id.btn_filter);
		listView = (ExpandableListView) findViewById(R.id.session_list);
	}

	/**
	 * 初始化侦听器
	 */
	private void initListeners() {
		Button btnFinish = (Button) this.findViewById(R.id.btn_back);
		btnFinish.setVisibility(View.VISIBLE);
		btnFinish.setOnClickListener(new SessionListFinishListener(this));
		filterButton.setOnClickListener(new SessionSearchClickListener(this));
		listView.setOnChildClickListener(new SessionChildClickListener(this));
	}

	/**
	 * 显示提示消息
	 */
	private void showTipPopup() {
		View contentView = null;
		// Built only on the first call. It fills the whole display, and the plain BitmapDrawable
		// background lets it react to touches outside its content.
		if (tipPopup == null) {
			tipPopup = new PopupWindow(context);
			LayoutInflater layoutInflater = LayoutInflater.from(context);
			// 初始化弹出框，并设置界面
			contentView = layoutInflater.inflate(R.layout.search_tip, null);
			tipPopup.setContentView(contentView);
			// 设置视图宽高
			Display display = this.getWindowManager().getDefaultDisplay();
			int width = display.getWidth();
			int height = display.getHeight();
			tipPopup.setWidth(width);
			tipPopup.setHeight(height);
			// 设置焦点
			tipPopup.setOutsideTouchable(true);
			tipPopup.setFocusable(true);
			tipPopup.setTouchable(true);
			// 设置背景
			tipPopup.setBackgroundDrawable(new BitmapDrawable());
			tipPopup.getContentView().setOnTouchListener(
					new DismissPopupOnTouchListener(this));
		}
		Button dropdownView = (Button) this
				.findViewById(R.id.btn_filter);
		// Showing is queued on the content view, because a popup shown straight from onCreate can
		// fail while the activity window is not yet attached.
		contentView.post(new ShowDropDownRunnable(this, dropdownView));
	}
}
