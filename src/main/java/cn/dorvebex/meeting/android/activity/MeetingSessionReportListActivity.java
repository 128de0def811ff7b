/*
 * Shows one session's reports under a header with the meeting's cover image, the session subject
 * and its place. onCreate reads the session from the intent, and only when it is present sets up
 * views and listeners. It then loads the session's reports from the local database and attaches
 * each report to the session before listing them. A second query adds is_mine to the same filter
 * to decide whether the favourite button starts as a filled star. On the first visit a full-screen
 * tip pointing at that button is shown and a preference flag records it. The static accessors
 * expose the data source, session, buttons and popup to code outside the class.
 */
package cn.dorvebex.meeting.android.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorvebex.meeting.android.BaseActivity;
import cn.dorvebex.meeting.android.MeetingApplication;
import cn.dorvebex.meeting.android.R;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.DataProvider;
import unnamed.BitmapLoader;
import unnamed.MeetingScheduleAdapter;
import unnamed.SessionInfo;
import unnamed.MeetingSessionDao;
import unnamed.ReportInfo;
import unnamed.ReportListDismissPopupOnTouchListener;
import unnamed.ReportListFavoriteToggleListener;
import unnamed.ReportListFinishOnClickListener;
import unnamed.ReportListItemClickListener;
import unnamed.ReportListOpenIndexOnClickListener;
import unnamed.ReportListShowDropDownRunnable;

public class MeetingSessionReportListActivity extends BaseActivity {
	/**
	 * Class name used as the log tag when loading the cover image fails.
	 */
	private static final String TAG = MeetingSessionReportListActivity.class
			.getName();
	private Context context;
	private SessionInfo session;
	private MeetingSessionDao dataSource;
	private MeetingScheduleAdapter adapter;
	private RelativeLayout headerLayout;
	private Button backButton;
	private Button actionButton;
	private PopupWindow tipPopup;
	private ListView listView;
	private ArrayList reports;
	private ImageView coverView;
	private TextView titleView;
	private TextView placeView;
	
	public static void showMessage(MeetingSessionReportListActivity activity, String message) {
		activity.showToast(message);
	}

	public static Context getContext(MeetingSessionReportListActivity activity) {
		return activity.context;
	}

	public static MeetingSessionDao getDataSource(MeetingSessionReportListActivity activity) {
		return activity.dataSource;
	}

	public static SessionInfo getSession(MeetingSessionReportListActivity activity) {
		return activity.session;
	}

	public static Button getActionButton(MeetingSessionReportListActivity activity) {
		return activity.actionButton;
	}

	public static RelativeLayout getHeaderLayout(MeetingSessionReportListActivity activity) {
		return activity.headerLayout;
	}

	public static PopupWindow getTipPopup(MeetingSessionReportListActivity activity) {
		return activity.tipPopup;
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.meeting_session_report_list);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			session = (SessionInfo) extras.getSerializable("meeting_session");
		}
		// Without a session nothing is set up, because initViews reads the session's meeting,
		// subject and place.
		if (session != null) {
			context = this;
			initViews();
			initListeners();
			try {
				dataSource = DataProvider.getDatabase(context
						.getApplicationContext());
			} catch (Exception e) {
				showToast(e.getMessage());
				// On failure the toast shows the error, and the list, star and tip are skipped.
				return;
			}
			HashMap whereParams = new HashMap();
			whereParams.put("session_id", session.getSessionId());
			reports = dataSource.searchReports(whereParams);
			if (reports != null && reports.size() > 0) {
				// Attaching the session gives each report the place and date that
				// MeetingSessionReportActivity reads through getSession.
				for (ReportInfo item : (ArrayList<ReportInfo>) reports) {
					item.setSession(session);
				}
			}
			adapter = new MeetingScheduleAdapter(context, reports,
					"time");
			listView.setAdapter(adapter);
			// 已收藏（任一报告在我的日程中）的日程显示实心星
			whereParams.put("is_mine", 1);
			// whereParams still holds session_id, so only this session's reports marked is_mine
			// count; with none, the button keeps its layout background.
			if (!dataSource.searchReports(whereParams).isEmpty()) {
				actionButton.setBackgroundResource(R.drawable.ic_action_star_1);
			}
			// 提示标记按钮
			boolean isShowed = MeetingApplication.meetingPrefs.getBoolean("meeting_session_mark_tip", false);
			// Same once-per-install pattern as the search tip: the flag is set only after the
			// popup is requested and is committed synchronously.
			if (!isShowed) {
				showTipPopup();
				SharedPreferences.Editor prefEditor = MeetingApplication.meetingPrefs.edit();
				prefEditor.putBoolean("meeting_session_mark_tip", true);
				prefEditor.commit();
			}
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
		headerLayout = (RelativeLayout) this.findViewById(R.id.header);
		setHeaderText("日程列表");
		backButton = (Button) this.findViewById(R.id.btn_open_index);
		actionButton = (Button) this.findViewById(R.id.btn_favorite);
		listView = (ListView) findViewById(R.id.meeting_list);
		coverView = (ImageView) findViewById(R.id.report_list_cover);
		// 加载会议图标
		String thumb = null;
		// The meeting is optional; with no meeting or an empty thumb, the cover falls back to the
		// app icon.
		if (session.getMeeting() != null) {
			thumb = session.getMeeting().getThumb();
		}
		Bitmap bitmap = null;
		if (!TextUtils.isEmpty(thumb)) {
			// Any load error is only logged and leaves bitmap null, which also selects the icon.
			try {
				bitmap = BitmapLoader.getBitmapWithCache(thumb, true);
			} catch (Exception e) {
				Log.e(TAG, e.getMessage());
			}
		}
		if (bitmap != null) {
			coverView.setImageBitmap(bitmap);
		} else {
			coverView.setImageResource(R.drawable.icon);
		}
		titleView = (TextView) findViewById(R.id.report_list_title);
		placeView = (TextView) findViewById(R.id.report_place);
		titleView.setText(session.getSubject());
		placeView.setText("地点：" + session.getPlace());
	}

	/**
	 * 初始化侦听器
	 */
	private void initListeners() {
		Button btnFinish = (Button) this.findViewById(R.id.btn_back);
		btnFinish.setVisibility(View.VISIBLE);
		btnFinish.setOnClickListener(new ReportListFinishOnClickListener(this));
		backButton.setOnClickListener(new ReportListOpenIndexOnClickListener(this));
		actionButton.setOnClickListener(new ReportListFavoriteToggleListener(this));
		listView.setOnItemClickListener(new ReportListItemClickListener(this));
	}

	/**
	 * 显示提示消息
	 */
	private void showTipPopup() {
		View contentView = null;
		// Built only on the first call, full-screen, with a plain background so touches outside
		// the content are handled.
		if (tipPopup == null) {
			tipPopup = new PopupWindow(context);
			LayoutInflater layoutInflater = LayoutInflater.from(context);
			// 初始化弹出框，并设置界面
			contentView = layoutInflater
					.inflate(R.layout.report_list_tip, null);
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
			tipPopup.getContentView().setOnTouchListener(new ReportListDismissPopupOnTouchListener(this));
		}
		Button dropdownView = (Button) this
				.findViewById(R.id.btn_favorite);
		// Posted to the content view so the popup is shown once the activity window can host it,
		// not directly from onCreate.
		contentView.post(new ReportListShowDropDownRunnable(this, dropdownView));
	}
}
