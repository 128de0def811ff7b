/*
 * Lists meetings found for search criteria passed in the launching intent, with a page counter
 * that starts at 0. onCreate reads the criteria, builds the list with a loader footer, attaches
 * the adapter and runs a first task tagged load_first. Clicks on the footer go to a load-more
 * listener. The static accessors expose the result list, page number, footer views and current
 * task to code outside the class. onDestroy cancels whichever task the field holds at that point.
 */
package cn.dorvebex.meeting.android.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.dorvebex.meeting.android.BaseActivity;
import cn.dorvebex.meeting.android.R;

import java.util.ArrayList;

import unnamed.SearchResultLoadMoreClickListener;
import unnamed.ResultFinishListener;
import unnamed.ResultItemClickListener;
import unnamed.SearchResultAdapter;
import unnamed.SearchResultLoadTask;
import unnamed.MeetingSearchCriteria;

public class MeetingSearchResultActivity extends BaseActivity {
	private Context context;
	private ListView resultList;
	private MeetingSearchCriteria criteria;
	private ArrayList results;
	private SearchResultAdapter adapter;
	private SearchResultLoadTask searchTask;
	private LinearLayout footerView;
	private TextView footerLabel;
	private LinearLayout footerProgress;
	/**
	 * Starts at 0 and is changed only from outside the class, through setPageNumber.
	 */
	private int pageNumber = 0;

	public static void showMessage(MeetingSearchResultActivity activity, String message) {
		activity.showToast(message);
	}

	/**
	 * Takes a resource id, while showMessage takes text.
	 */
	public static void showTipMessage(MeetingSearchResultActivity activity, int value) {
		activity.showToastById(value);
	}

	public static Context getContext(MeetingSearchResultActivity activity) {
		return activity.context;
	}

	public static SearchResultAdapter getAdapter(MeetingSearchResultActivity activity) {
		return activity.adapter;
	}

	public static void setSearchTask(MeetingSearchResultActivity activity, SearchResultLoadTask task) {
		activity.searchTask = task;
	}

	public static SearchResultLoadTask getSearchTask(MeetingSearchResultActivity activity) {
		return activity.searchTask;
	}

	public static MeetingSearchCriteria getCriteria(MeetingSearchResultActivity activity) {
		return activity.criteria;
	}

	public static void setResults(MeetingSearchResultActivity activity, ArrayList results) {
		activity.results = results;
	}

	public static ArrayList getResults(MeetingSearchResultActivity activity) {
		return activity.results;
	}

	public static void setPageNumber(MeetingSearchResultActivity activity, int pageNumber) {
		activity.pageNumber = pageNumber;
	}

	public static int getPageNumber(MeetingSearchResultActivity activity) {
		return activity.pageNumber;
	}

	public static ListView getResultList(MeetingSearchResultActivity activity) {
		return activity.resultList;
	}

	public static LinearLayout getFooterView(MeetingSearchResultActivity activity) {
		return activity.footerView;
	}

	public static TextView getFooterLabel(MeetingSearchResultActivity activity) {
		return activity.footerLabel;
	}

	public static LinearLayout getFooterProgress(MeetingSearchResultActivity activity) {
		return activity.footerProgress;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.meeting_result);

		Bundle extras = getIntent().getExtras();
		// Without extras, criteria stays null and is still passed to the first search task.
		if (extras != null) {
			criteria = (MeetingSearchCriteria) extras.getSerializable("meetingSearch");
		}
		context = this;
		// context must already be set, because initViews inflates the footer with
		// LayoutInflater.from(context).
		initViews();
		initListeners();
		adapter = new SearchResultAdapter(context);
		adapter.setViewType(2);
		// The footer is added before setAdapter; older Android versions accept ListView footers
		// only before an adapter is set.
		resultList.addFooterView(footerView);
		resultList.setAdapter(adapter);
		// Run last, once the footer and adapter are in place on the list.
		searchTask = new SearchResultLoadTask(this, "load_first");
		searchTask.execute(criteria);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancelling with true allows a running search to be interrupted; clearing the field makes
		// getSearchTask return null afterwards.
		if (searchTask != null) {
			searchTask.cancel(true);
			searchTask = null;
		}
	}

	private void initViews() {
		setHeaderText("会议查询");
		resultList = (ListView) this.findViewById(R.id.meeting_list);
		// Inflated without a parent; it joins the list only through addFooterView in onCreate.
		footerView = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.list_loader, null);
		footerProgress = (LinearLayout) footerView
				.findViewById(R.id.loader_progress);
		footerLabel = (TextView) footerView.findViewById(R.id.loader_label);
	}
	private void initListeners() {
		Button btnFinish = (Button) this.findViewById(R.id.btn_back);
		btnFinish.setVisibility(View.VISIBLE);
		btnFinish.setOnClickListener(new ResultFinishListener(this));
		resultList.setOnItemClickListener(new ResultItemClickListener(this));
		footerView.setOnClickListener(new SearchResultLoadMoreClickListener(this));
	}
}
