/*
 * Shows one report from the intent: its subject, place, date and time span, and speaker, with a
 * back button. Views and listeners are set up only when the report extra is present, so without it
 * the layout stays as inflated and the back button is not wired.
 */
package cn.dorvebex.meeting.android.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.dorvebex.meeting.android.BaseActivity;
import cn.dorvebex.meeting.android.R;

import unnamed.DateUtil;
import unnamed.FinishOnClickListener;
import unnamed.ReportInfo;

public class MeetingSessionReportActivity extends BaseActivity {
	private ReportInfo report;
	private TextView titleView;
	private TextView timeView;
	private TextView placeView;
	private TextView speakerView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.meeting_session_report);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			report = (ReportInfo) extras.getSerializable("meeting_session_report");
		}

		if (report != null) {
			initViews();
			initListeners();
		}
	}

	private void initViews() {
		setHeaderText("日程详细");
		titleView = (TextView) this.findViewById(R.id.report_title);
		titleView.setText(report.getSubject());
		placeView = (TextView) this.findViewById(R.id.report_place);
		// Place and date come from the session attached to the report, so that session must be
		// set.
		placeView.setText("地点：" + report.getSession().getPlace());
		String sessionDate = DateUtil.formatTimestamp(report.getSession().getSessionDate(), "yyyy-MM-dd");
		String startTime = DateUtil.formatClockText(String.valueOf(report.getStartTime()));
		String endTime = DateUtil.formatClockText(String.valueOf(report.getEndTime()));
		String sessionTime;
		// When the end time formats to empty, only the start is shown: S instead of S-E.
		if (!TextUtils.isEmpty(endTime)) {
			sessionTime = startTime + "-" + endTime;
		} else {
			sessionTime = startTime;
		}
		timeView = (TextView) this.findViewById(R.id.report_time);
		timeView.setText("时间：" + sessionDate + " " + sessionTime);
		speakerView = (TextView) this.findViewById(R.id.report_speaker);
		speakerView.setText("主讲人：" + report.getSpeaker());
	}
	private void initListeners() {
		Button btnFinish = (Button) this.findViewById(R.id.btn_back);
		btnFinish.setVisibility(View.VISIBLE);
		btnFinish.setOnClickListener(new FinishOnClickListener(this));
	}
}
