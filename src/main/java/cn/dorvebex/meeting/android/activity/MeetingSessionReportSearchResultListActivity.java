/*
 * Shows, as a list, the reports that match a meeting id, session id and speaker taken from the
 * launching intent's extras. onCreate reads the three extras and sets up the header, the hidden
 * action button and the list. It then attaches the finish and item-click listeners, opens the
 * session DAO and passes a map with the same three keys to searchReports. The returned list feeds
 * a MeetingScheduleAdapter in "time" mode. When the intent has no extras bundle, nothing after
 * setContentView runs, so the screen has no listeners and no adapter.
 */
package cn.dorvebex.meeting.android.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ListView;

import cn.dorvebex.meeting.android.BaseActivity;
import cn.dorvebex.meeting.android.R;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.SearchResultFinishOnClickListener;
import unnamed.SearchResultItemClickListener;
import unnamed.MeetingScheduleAdapter;
import unnamed.DataProvider;
import unnamed.MeetingSessionDao;

public class MeetingSessionReportSearchResultListActivity extends BaseActivity {
	
	private int meetingId;
	
	private int sessionId;
	
	private String reportSpeaker;
	
	private Context context;
	
	private MeetingSessionDao meetingService;
	
	private ArrayList reportList;

	private ListView listView;
	
	private Button actionButton;
	
	private MeetingScheduleAdapter adapter;
		
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    
	    setContentView(R.layout.meeting_search_result);
	    Bundle bundle = getIntent().getExtras();
	    if (bundle != null) {
	    	if (bundle != null) {
	    		meetingId = bundle.getInt("meeting_id");
	    		sessionId = bundle.getInt("session_id");
	    		reportSpeaker = bundle.getString("report_speaker");
	    	}
	    
		    context = this;
		    
		    // initViews must run after the extras are read, because the header text depends on
		    // reportSpeaker.
		    initViews();
		    // bindListeners uses listView, which only initViews assigns, so this order is
		    // required.
		    bindListeners();
		    
		    try {
		    	// If the DAO cannot be obtained, its message is shown as a toast and the list
		    	// keeps no adapter.
		    	meetingService = DataProvider.getDatabase(context.getApplicationContext());
		    } 
		    catch (Exception e) {
		    	showToast(e.getMessage());
		    	return;
		    }
		    
		    HashMap param = new HashMap();
		    param.put("meeting_id", meetingId);
		    param.put("session_id", sessionId);
		    // When the extra was missing, reportSpeaker is null and HashMap stores that null value
		    // under this key.
		    param.put("report_speaker", reportSpeaker);
		    this.reportList = this.meetingService.searchReports(param);
		    
		    adapter = new MeetingScheduleAdapter(context, this.reportList, "time");
		    listView.setAdapter(adapter);
	    }
	}
	
	private void initViews() {
        setHeaderText("\u65e5\u7a0b\u5217\u8868");
		// TextUtils.isEmpty treats null and "" alike, so a missing speaker falls back to the plain
		// header; either branch replaces the text set just above.
		if (!TextUtils.isEmpty(reportSpeaker)) {
			setHeaderText("\u65e5\u7a0b\u5217\u8868-" + reportSpeaker);
		} else {
			setHeaderText("\u65e5\u7a0b\u5217\u8868");
		}
		
		actionButton = (Button)findViewById(R.id.btn_actions);
		// INVISIBLE hides the button but keeps its layout space, unlike GONE.
		actionButton.setVisibility(android.view.View.INVISIBLE);
		
		listView = (ListView)findViewById(R.id.listView);
	}
	
	private void bindListeners() {
		Button finishButton = (Button)findViewById(R.id.btn_finish);
		finishButton.setVisibility(android.view.View.VISIBLE);
		finishButton.setOnClickListener(new SearchResultFinishOnClickListener(this)) ;
		listView.setOnItemClickListener(new SearchResultItemClickListener(this));
	}

    /**
     * Static accessor through which the listener classes reach this activity's context.
     */
    public static Context getContext(MeetingSessionReportSearchResultListActivity a) {
		return a.context;
	}
}
