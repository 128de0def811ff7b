/*
 * Shows a meeting's expert interview videos in a pull-to-refresh grid. onCreate reads the meeting
 * id, fills the list from cached JSON and builds the adapter. onCreateView wires the grid, its
 * header and the load-more footer, and starts a first load when no page is loaded. The
 * package-visible fields are shared with the listener classes and InterviewLoadTask, which replace
 * loadTask and toggle the footer views.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorvebex.meeting.android.R;
import cn.dorvebex.meeting.android.view.PullToRefreshGridView;

import java.util.ArrayList;

/**
 * 专家访谈
 *
 */
public class MeetingInterviewFragment extends BaseFragment {
	
	private static final String TAG = MeetingInterviewFragment.class.getName();
	
	Context context;
	/**
	 * Pages loaded so far; onCreateView treats a page as 20 items.
	 */
	int page;
	int meetingId;
	
	MeetingDatabase preferences;
	String cacheKey;
	ProgressBar progressBar;
	/**
	 * The refresh and load-more listeners cancel the task held here before starting another, and
	 * onDestroy cancels it.
	 */
	InterviewLoadTask loadTask;
	private LinearLayout gridContainer;
	PullToRefreshGridView gridView;

	InterviewAdapter adapter;
	private ImageLoader imageLoader;
	LinearLayout loadMoreLayout;
	LinearLayout loadingLayout;
	TextView loadMoreText;
	
	ArrayList interviews;

	public MeetingInterviewFragment() {
		page = 0;
	}

	public static MeetingInterviewFragment newInstance(int meetingId,int categoryId) {
		MeetingInterviewFragment fragment = new MeetingInterviewFragment();
		Bundle args = new Bundle();
		args.putInt("meeting_id", meetingId);
		args.putInt("cat_id", categoryId);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.context = getActivity();
		meetingId = getArguments().getInt("meeting_id");
		
		// 数据缓存
		cacheKey = "meeting_expert_interview_" + meetingId;
		// The application context is used because the database object is a process-wide singleton
		// that outlives this fragment.
		preferences = DataProvider.getMeetingDatabase(context.getApplicationContext());
		// The cache is keyed per meeting, so meeting 12 reads "meeting_expert_interview_12". A
		// failed parse leaves interviews null, which the adapter shows as an empty grid.
		String cacheValue = preferences.loadCache(cacheKey);
		try {
			interviews = ResponseParser.parseMediaList(cacheValue);
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
		}
		
		imageLoader = new ImageLoader(this.context);
		adapter = new InterviewAdapter(this, this.context, interviews);
		adapter.setImageLoader(imageLoader);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.meeting_tab_layout, container, false);
		progressBar = (ProgressBar)view.findViewById(R.id.progressBar);
		gridView = (PullToRefreshGridView)view.findViewById(R.id.gridView);
		gridContainer = (LinearLayout)view.findViewById(R.id.container);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
			RelativeLayout.LayoutParams.FILL_PARENT,
			RelativeLayout.LayoutParams.WRAP_CONTENT); 
		gridContainer.addView(gridView.getHeaderView(), params);
		
		params = new RelativeLayout.LayoutParams(
			RelativeLayout.LayoutParams.FILL_PARENT,
			RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		loadMoreLayout = (LinearLayout)view.findViewById(R.id.footer_load_more);
		loadMoreLayout.setLayoutParams(params);
		loadingLayout = (LinearLayout)loadMoreLayout.findViewById(R.id.loading_layout);
		loadMoreText = (TextView)loadMoreLayout.findViewById(R.id.footer_load_more_text);
		
		gridView.setAdapter(adapter);
		// Page 0 means nothing is loaded yet, so a first load runs. Otherwise the footer shows
		// only when the last page was full: page 2 with 35 items hides it, since 35 < 40.
		if( page == 0 ) {
			loadTask = new InterviewLoadTask( this, "load_first", meetingId );
			loadTask.execute();
		}else if( interviews.size() < page * 20 ) {
			loadMoreLayout.setVisibility(View.GONE);
		}else{
			loadMoreLayout.setVisibility(View.VISIBLE);
		}
		
		this.bindListeners();
		
		return view;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// Cancels the in-flight load, the same step the listeners take before starting another.
		if( loadTask != null ) {
			loadTask.cancel(true);
			loadTask = null;
		}
	}
	
	private void bindListeners() {
		gridView.setOnItemClickListener( new InterviewItemClickListener(this) );
		gridView.setOnRefreshListener( new InterviewRefreshListener(this) );
		loadMoreLayout.setOnClickListener( new InterviewLoadMoreClickListener(this) );
	}

}
