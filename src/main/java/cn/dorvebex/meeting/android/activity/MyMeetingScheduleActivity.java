/*
 * "My schedule" screen for one meeting, with three tabs sharing one ListView: reports by time,
 * reports ordered by speaker, and sessions. onCreate reads meeting_id, wires the tabs and the list
 * listeners, opens two data sources and clicks the time tab. Each tab load builds a parameter map
 * with is_mine set to 1, queries the DAO and puts that tab's lazily created adapter on the list.
 * Listener classes use the static wrappers to load tabs, show the delete dialog, delete, open
 * details and read or set currentTab, which deleteItem uses to choose which list to edit.
 */
package cn.dorvebex.meeting.android.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.dorvebex.meeting.android.BaseFragmentActivity;
import cn.dorvebex.meeting.android.R;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.MyMeetingScheduleTabClickListener;
import unnamed.ScheduleFinishOnClickListener;
import unnamed.ScheduleItemClickListener;
import unnamed.ScheduleItemLongClickListener;
import unnamed.ScheduleDeleteDialogListener;
import unnamed.MeetingSummaryAdapter;
import unnamed.MeetingScheduleAdapter;
import unnamed.MeetingDatabase;
import unnamed.DataProvider;
import unnamed.MeetingSessionDao;
import unnamed.SessionInfo;
import unnamed.ReportInfo;

public class MyMeetingScheduleActivity extends BaseFragmentActivity {
	
	public static final String TAG = MyMeetingScheduleActivity.class.getName();
	
	private Context context;

	private MeetingDatabase meetingService;
	
	private MeetingSessionDao dataManager;
	
	private int meetingId;
	
	private TextView timeTab;
	
	private TextView speakerTab;
	
	private TextView summaryTab;
	
	private View timeIndicator;
	
	private View speakerIndicator;
	
	private View summaryIndicator;
	
	private ListView scheduleList;
	
	private ArrayList timeItems; 
	
	private MeetingScheduleAdapter timeAdapter;
	
	private ArrayList speakerItems;
	
	private MeetingScheduleAdapter speakerAdapter;
	
	private ArrayList summaryItems;
	
	private MeetingSummaryAdapter summaryAdapter;
	
	private AlertDialog actionDialog;

	/**
	 * Read by deleteItem to pick the cached list and adapter to update; loadTabData never writes
	 * it, only setCurrentTab does.
	 */
	private int currentTab = 0;
	
	View.OnClickListener tabClickListener = new MyMeetingScheduleTabClickListener(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    
	    setContentView(R.layout.my_schedule);
	    
	    Bundle bundle = getIntent().getExtras();
	    if (bundle != null) {
	    	// Without extras, meetingId stays 0.
	    	this.meetingId = bundle.getInt("meeting_id");
	    }
	    
	    this.context = this;
	    
	    initViews();
	    bindListeners();
	    
	    // If either source fails to open, the toast is shown and no tab is clicked; dataManager is
	    // then null, which loadTabData checks for.
	    try {
	    	this.meetingService = DataProvider.getMeetingDatabase(getApplicationContext());
	    	this.dataManager = DataProvider.getDatabase(getApplicationContext());
	    } 
	    catch (Exception e) {
	    	showToast(e.getMessage());
	    	return;
	    }
	    
	    // The first tab is loaded through the same click listener that a tap uses.
	    this.timeTab.performClick();
	}
	
	private void initViews() {
		setHeaderText("\u6211\u7684\u65e5\u7a0b");
		
		this.scheduleList = (ListView)findViewById(R.id.listView);
		
		this.timeTab = (TextView)findViewById(R.id.tv_tab1);
		this.speakerTab = (TextView)findViewById(R.id.tv_tab2);
		this.summaryTab = (TextView)findViewById(R.id.tv_tab3);
		
		this.timeIndicator = findViewById(R.id.view_tab1);
		this.speakerIndicator = findViewById(R.id.view_tab2);
		this.summaryIndicator = findViewById(R.id.view_tab3);
	}
	
	private void bindListeners() {
		Button finishButton = (Button)findViewById(R.id.btn_finish);
		finishButton.setVisibility(android.view.View.VISIBLE);
		finishButton.setOnClickListener(new ScheduleFinishOnClickListener(this)) ;
		
		this.timeTab.setOnClickListener(this.tabClickListener);
		this.speakerTab.setOnClickListener(this.tabClickListener);
		this.summaryTab.setOnClickListener(this.tabClickListener);
		this.scheduleList.setOnItemClickListener(new ScheduleItemClickListener(this));
		this.scheduleList.setOnItemLongClickListener(new ScheduleItemLongClickListener(this));
	}

	public static void loadTab(MyMeetingScheduleActivity a, int tab) {
		a.loadTabData(tab);
	}
	
    private void loadTabData(int tab) {
    	// Without the database (onCreate could not open it) a tab has nothing to show.
    	if (this.dataManager == null) return;
    	// Colors change only after the guard, so a screen whose database failed to open keeps its
    	// layout colors.
    	this.updateTabColors(tab);
		
		if (tab == 0) {
			HashMap param = new HashMap();
			param.put("meeting_id", this.meetingId);
			param.put("is_mine", 1);
	    	this.timeItems = this.dataManager.searchReports(param);
	    	
			// Each adapter is created once; later loads of the same tab reuse it and only hand it
			// the new list.
			if (this.timeAdapter == null)
		    	this.timeAdapter = new MeetingScheduleAdapter(this.context, "time");
			
		    // setAdapter runs on every load because the three tabs share one ListView.
		    this.scheduleList.setAdapter(this.timeAdapter);
		    this.timeAdapter.setItems(this.timeItems);
		    
		    this.timeAdapter.notifyDataSetChanged();
		}
		else if (tab == 1) {
			HashMap param = new HashMap();
			param.put("meeting_id", this.meetingId);
			param.put("is_mine", 1);
			// Same query as the time tab, plus an order_str entry naming report_speaker.
			param.put("order_str", "report_speaker");
	    	this.speakerItems = this.dataManager.searchReports(param);
	    	
			if (this.speakerAdapter == null)
		    	this.speakerAdapter = new MeetingScheduleAdapter(this.context, "speaker");
			
		    this.scheduleList.setAdapter(this.speakerAdapter);
		    this.speakerAdapter.setItems(this.speakerItems);
		    
		    this.speakerAdapter.notifyDataSetChanged();
		}
		else if (tab == 2) {
			HashMap param = new HashMap();
			param.put("meeting_id", this.meetingId);
			param.put("is_mine", 1);
	    	// The third tab queries sessions rather than reports and shows them through a
	    	// MeetingSummaryAdapter.
	    	this.summaryItems = this.dataManager.searchSessions(param);
	    	
			if (this.summaryAdapter == null) 
		    	this.summaryAdapter = new MeetingSummaryAdapter(this.context);
			
		    this.scheduleList.setAdapter(this.summaryAdapter);
		    this.summaryAdapter.setItems(this.summaryItems);
		    
	    	this.summaryAdapter.notifyDataSetChanged();
		}
    }
    
    private void updateTabColors(int tab) {
    	int defaultText = this.context.getResources().getColor(R.color.tab_default);
    	int activeText = this.context.getResources().getColor(R.color.tab_active);
    	int defaultLine = this.context.getResources().getColor(R.color.tab_default_line);
    	int activeLine = this.context.getResources().getColor(R.color.tab_active_line);
    	
		// All tabs are reset to the defaults first, so exactly one is highlighted for tabs 0 to 2
		// and none for any other value.
		this.timeTab.setTextColor(defaultText);
		this.speakerTab.setTextColor(defaultText);
		this.summaryTab.setTextColor(defaultText);
		this.timeIndicator.setBackgroundColor(defaultLine);
		this.speakerIndicator.setBackgroundColor(defaultLine);
		this.summaryIndicator.setBackgroundColor(defaultLine);
		
		if (tab == 0) {
			this.timeTab.setTextColor(activeText);
			this.timeIndicator.setBackgroundColor(activeLine);
		}
		else if (tab == 1) {
			this.speakerTab.setTextColor(activeText);
			this.speakerIndicator.setBackgroundColor(activeLine);
		}
		else if (tab == 2) {
			this.summaryTab.setTextColor(activeText);
			this.summaryIndicator.setBackgroundColor(activeLine);
		}
    }
    
	public static void showDeleteDialogFor(MyMeetingScheduleActivity a, Object item) {
		a.showDeleteDialog(item);
	}
    
    private void showDeleteDialog(Object item) {
		// The listener is given the item, so choosing the dialog's only entry can act on that
		// item.
		DialogInterface.OnClickListener listener = new ScheduleDeleteDialogListener(this, item);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        builder.setTitle("\u6211\u7684\u65e5\u7a0b");
        builder.setItems(new String[]{ "\u5220\u9664" }, listener);
		// The field keeps only the most recently created dialog.
		this.actionDialog = builder.create();
		this.actionDialog.setCanceledOnTouchOutside(true);
		this.actionDialog.show();
    }
	
	public static int deleteItemFor(MyMeetingScheduleActivity a, Object item) {
		return a.deleteItem(item);
	}
	
    /**
     * A ReportInfo is unmarked by its session id and report id, and a SessionInfo by its session
     * id with 0 as the report id. Any other type leaves the count at 0 and changes nothing. For
     * example, if unmarkMine returns 1 while currentTab is 1, the item leaves speakerItems and the
     * speaker adapter refreshes.
     */
    private int deleteItem(Object item) {
    	int affectedCount = 0;
    	if (item instanceof ReportInfo) {
    		ReportInfo report = (ReportInfo)item;
    		affectedCount = this.dataManager.unmarkMine(report.getSessionId(), report.getReportId());
    	} 
    	else if (item instanceof SessionInfo) {
    		SessionInfo session = (SessionInfo)item;
    		affectedCount = this.dataManager.unmarkMine(session.getSessionId(), 0);
    	}
    	
    	// Only a positive count edits the in-memory list, so the screen follows the database
    	// without a new query; ArrayList.remove(Object) drops the first element equal to the item.
    	if (affectedCount > 0) {
			switch(this.currentTab) {
				case 0:
					this.timeItems.remove(item);
					this.timeAdapter.notifyDataSetChanged();
					break;
				case 1:
					this.speakerItems.remove(item);
					this.speakerAdapter.notifyDataSetChanged();
					break;
				case 2:
					this.summaryItems.remove(item);
					this.summaryAdapter.notifyDataSetChanged();
					break;
				default:
					break;
			}
		}
        
        return affectedCount;
    }
    
    public static void openDetailFor(MyMeetingScheduleActivity a, Object item) {
    	a.openDetail(item);
    }
    
    /**
     * A missing session or meeting is filled in before the object is serialized, so the next
     * screen receives it; the object in the list is changed, so later opens skip that lookup.
     */
    private void openDetail(Object item) {
    	if (item instanceof ReportInfo) {
			ReportInfo report = (ReportInfo)item;
			if (report.getSession() == null) {
				report.setSession(this.dataManager.getSession(report.getSequence(), report.getSessionId()));
			}
			
			Bundle bundle = new Bundle();
    		bundle.putSerializable("meeting_session_report", report);
    		
            Intent intent = new Intent(this.context, MeetingSessionReportActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
		}
		else if (item instanceof SessionInfo) {
			SessionInfo session = (SessionInfo)item;
			if (session.getMeeting() == null) {
				// The meeting comes from the meeting database, looked up by this screen's
				// meetingId.
				session.setMeeting(this.meetingService.findViewHistory(this.meetingId));
			}
			
			Bundle bundle = new Bundle();
    		bundle.putSerializable("meeting_session", session);
    		
            Intent intent = new Intent(this.context, MeetingSessionReportListActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
		}
    }

	public static int getCurrentTab(MyMeetingScheduleActivity a) {
		return a.currentTab;
	}
	
	public static void setCurrentTab(MyMeetingScheduleActivity a, int value) {
		a.currentTab = value;
	}

	/**
	 * Shows the text as a toast.
	 */
	public static void showMessage(MyMeetingScheduleActivity activity, String message) {
		activity.showToast(message);
	}
    
}
