/*
 * Search screen for the sessions of one meeting. onCreate takes a serialized MeetingInfo from the
 * extras, wires the header, filter label, search input and two list views, then loads two lists
 * from the DAO and binds adapters. The listener objects receive the activity itself and reach its
 * private state through the static getters and setters at the end. That is how text changes, item
 * clicks and the filter popup read and replace the lists, adapters and popup. The popup is built
 * lazily on first display and is dismissed in onDestroy.
 */
package cn.dorvebex.meeting.android.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.dorvebex.meeting.android.BaseActivity;
import cn.dorvebex.meeting.android.R;

import java.util.ArrayList;

import unnamed.SearchTypeItemClickListener;
import unnamed.SearchFinishOnClickListener;
import unnamed.SearchSubmitClickListener;
import unnamed.SearchTextWatcher;
import unnamed.SearchHistoryItemClickListener;
import unnamed.SearchSessionItemClickListener;
import unnamed.SessionTimeAdapter;
import unnamed.StringListAdapter;
import unnamed.SessionSearchSpeakerAdapter;
import unnamed.DataProvider;
import unnamed.MeetingSessionDao;
import unnamed.MeetingInfo;

public class MeetingSessionSearchActivity extends BaseActivity {
	
	/**
	 * Popup labels in display order; getFilterOptions returns this same array instance, so an
	 * entry written through it changes what the popup list shows.
	 */
	private static String[] filterOptions = new String[] { "\u6f14\u8bb2\u8005", "\u4e3b\u9898"};	

	private Context context;
	
	private MeetingInfo meeting;
	
	private int meetingId;
	
	private MeetingSessionDao dataManager;
	
	private SessionTimeAdapter filterAdapter;
	
	private PopupWindow filterPopup;
	
	private TextView filterTextView;
	
	private EditText searchInput;
	
	private ListView speakerListView;

	private ListView sessionListView;

	private ArrayList speakerList;
	
	private ArrayList sessionList;
	
	private StringListAdapter sessionAdapter;

	private SessionSearchSpeakerAdapter speakerAdapter;
	
	/**
	 * Created with the instance, before onCreate runs, and attached to the popup's list when the
	 * popup is first built.
	 */
	AdapterView.OnItemClickListener popupItemClickListener = new SearchTypeItemClickListener(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    
	    setContentView(R.layout.meeting_session_search);
	    Bundle bundle = getIntent().getExtras();
	    if (bundle != null) {
	    	// The extras must carry a MeetingInfo under "meeting"; with no extras at all, meeting
	    	// stays null and meetingId stays 0.
	    	meeting = (MeetingInfo)bundle.getSerializable("meeting");
	    	meetingId = meeting.getMeetingId();
	    }
	    
	    context = this;
	    
	    initViews();
	    bindListeners();
	    
	    try {
	    	// On failure the toast is shown and the method returns, leaving the lists and adapters
	    	// null while the listeners bound above are already active.
	    	dataManager = DataProvider.getDatabase(getApplicationContext());
	    } 
	    catch (Exception e) {
	    	showToast(e.getMessage());
	    	return;
	    }
	    
	    // Both loads pass null as the second argument; the results are kept in fields so the
	    // listeners can read them and replace them through the static setters.
	    sessionList = dataManager.listSpeakers(meetingId, null);
	    speakerList = dataManager.listSessions(meetingId, null);
	    
	    speakerAdapter = new SessionSearchSpeakerAdapter(context, speakerList);	    
	    sessionAdapter = new StringListAdapter(context, sessionList);
	    
	    sessionListView.setAdapter(sessionAdapter);

	    // Unlike the other adapters, this one also receives the activity.
	    filterAdapter = new SessionTimeAdapter(this, context);
	    speakerListView.setAdapter(filterAdapter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
	    // Dismissing before dropping the reference keeps the popup window from outliving the
	    // activity.
	    if (this.filterPopup != null) {
	    	this.filterPopup.dismiss();
	    	this.filterPopup = null;
	    }
	}
	
	private void initViews() {
        setHeaderText("\u4f1a\u8bae\u65e5\u7a0b\u7b5b\u9009");
		
        this.filterTextView = (TextView)findViewById(R.id.tv_filter);
        this.searchInput = (EditText)findViewById(R.id.input);
        this.speakerListView = (ListView)findViewById(R.id.listView2);
		this.sessionListView = (ListView)findViewById(R.id.listView);
	}
	
	private void bindListeners() {
		Button finishButton = (Button)findViewById(R.id.btn_finish);
		finishButton.setVisibility(android.view.View.VISIBLE);
		finishButton.setOnClickListener(new SearchFinishOnClickListener(this)) ;
		
        this.filterTextView.setOnClickListener(new SearchSubmitClickListener(this));
        this.searchInput.addTextChangedListener(new SearchTextWatcher(this));
		this.sessionListView.setOnItemClickListener(new SearchHistoryItemClickListener(this));
		this.speakerListView.setOnItemClickListener(new SearchSessionItemClickListener(this));
	}

	/**
	 * The first call builds the popup: it inflates filter_list, fills its list from filterOptions
	 * using the title view of filter_list_item, sets a width of 160 pixels, wraps the height and
	 * allows outside touches. Every call then reapplies focus and background and shows the popup.
	 */
	private void showFilterPopup() {
		if (this.filterPopup == null) {
			this.filterPopup = new PopupWindow(this.context);
			
			View view = LayoutInflater.from(this.context).inflate(R.layout.filter_list, null);
			ListView listView = (ListView)view.findViewById(R.id.listView);
			listView.setAdapter(new ArrayAdapter<String>(this.context, R.layout.filter_list_item, R.id.title, MeetingSessionSearchActivity.filterOptions));
			listView.setOnItemClickListener(this.popupItemClickListener);

			this.filterPopup.setWidth(160);
			this.filterPopup.setHeight(LayoutParams.WRAP_CONTENT);
			this.filterPopup.setContentView(view);
			this.filterPopup.setOutsideTouchable(true);
	    }
		
		// With focus the popup takes key input, so the back key closes it; the background drawable
		// is what lets outside touches dismiss it on older Android releases.
		this.filterPopup.setFocusable(true);
	    this.filterPopup.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.alert_bg));
	    this.filterPopup.update();
	    // Anchored under the filter label, with no horizontal shift and moved 12 pixels down.
	    this.filterPopup.showAsDropDown(this.filterTextView, 0, 12);
	}
	
    public static Context getContext(MeetingSessionSearchActivity a) {
		return a.context;
	}
    
    public static MeetingSessionDao getDataManager(MeetingSessionSearchActivity a) {
		return a.dataManager;
	}
    
    public static MeetingInfo getMeeting(MeetingSessionSearchActivity a) {
		return a.meeting;
	}
    
    public static int getMeetingId(MeetingSessionSearchActivity a) {
		return a.meetingId;
	}
    
	/**
	 * These static accessors are the only way the listener classes reach the private fields.
	 */
	public static void setSpeakerList(MeetingSessionSearchActivity a, ArrayList value) {
		a.speakerList = value;
	}
	
    public static ArrayList getSpeakerList(MeetingSessionSearchActivity a) {
		return a.speakerList;
	}
    
	public static void setSessionList(MeetingSessionSearchActivity a, ArrayList value) {
		a.sessionList = value;
	}
	
    public static ArrayList getSessionList(MeetingSessionSearchActivity a) {
		return a.sessionList;
	}
    
    public static StringListAdapter getSessionAdapter(MeetingSessionSearchActivity a) {
		return a.sessionAdapter;
	}
    
    public static SessionSearchSpeakerAdapter getSpeakerAdapter(MeetingSessionSearchActivity a) {
		return a.speakerAdapter;
	}
    
    public static String[] getFilterOptions() {
		return MeetingSessionSearchActivity.filterOptions;
	}
    
	/**
	 * Passing null makes the next showFilterPopup build a fresh popup.
	 */
	public static void setFilterPopup(MeetingSessionSearchActivity a, PopupWindow value) {
		a.filterPopup = value;
	}
	
    public static PopupWindow getFilterPopup(MeetingSessionSearchActivity a) {
		return a.filterPopup;
	}
    
    public static TextView getFilterTextView(MeetingSessionSearchActivity a) {
		return a.filterTextView;
	}
    
    public static EditText getSearchInput(MeetingSessionSearchActivity a) {
		return a.searchInput;
	}
    
    public static ListView getSessionListView(MeetingSessionSearchActivity a) {
		return a.sessionListView;
	}
    
    public static ListView getSpeakerListView(MeetingSessionSearchActivity a) {
		return a.speakerListView;
	}
    
    /**
     * Public entry point to the private showFilterPopup, for the listener classes.
     */
    public static void triggerFilterPopup(MeetingSessionSearchActivity a) {
    	a.showFilterPopup();
    }
}
