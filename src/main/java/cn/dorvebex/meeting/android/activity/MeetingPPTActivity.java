/*
 * Shows the pages of one meeting's PPT in a swipeable pager. onCreate reads the meeting and PPT
 * ids from the launching intent. It then attaches an adapter that holds a shared image loader and
 * starts a load task built with this activity and both ids. The static accessors take the activity
 * as an argument, so code outside the class can read and replace the page list, the batch count,
 * the selected position and the task itself. onDestroy cancels whichever task the field holds at
 * that moment, including one stored later through setLoadTask.
 */
package cn.dorvebex.meeting.android.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import cn.dorvebex.meeting.android.BaseActivity;
import cn.dorvebex.meeting.android.R;
import cn.dorvebex.meeting.android.view.EnableDisableViewPager;

import java.util.ArrayList;

import unnamed.ImageLoader;
import unnamed.PptFinishListener;
import unnamed.PptPageChangeListener;
import unnamed.PptPageLoadTask;
import unnamed.PptPagerAdapter;

public class MeetingPPTActivity extends BaseActivity {
	private Context context;
	private int meetingId;
	private int pptId;
	/**
	 * Starts at 0 and is written only through setLoadedBatches, by code outside this class.
	 */
	private int loadedBatches = 0;
	/**
	 * Index of the current page, starting at the first page, 0; written only through
	 * setSelectedPosition.
	 */
	private int selectedPosition = 0;
	private ArrayList pages;
	private PptPageLoadTask loadTask;
	private ProgressBar progressBar;
	private EnableDisableViewPager viewPager;
	private PptPagerAdapter pageAdapter;
	private ImageLoader imageLoader;

	public static void showMessage(MeetingPPTActivity activity, String message) {
		activity.showToast(message);
	}

	public static void setLoadTask(MeetingPPTActivity activity, PptPageLoadTask task) {
		activity.loadTask = task;
	}

	public static PptPageLoadTask getLoadTask(MeetingPPTActivity activity) {
		return activity.loadTask;
	}

	public static PptPagerAdapter getPageAdapter(MeetingPPTActivity activity) {
		return activity.pageAdapter;
	}

	public static int getMeetingId(MeetingPPTActivity activity) {
		return activity.meetingId;
	}

	public static int getPptId(MeetingPPTActivity activity) {
		return activity.pptId;
	}

	public static void setLoadedBatches(MeetingPPTActivity activity, int loadedBatches) {
		activity.loadedBatches = loadedBatches;
	}

	public static int getLoadedBatches(MeetingPPTActivity activity) {
		return activity.loadedBatches;
	}

	public static void setSelectedPosition(MeetingPPTActivity activity, int selectedPosition) {
		activity.selectedPosition = selectedPosition;
	}

	public static int getSelectedPosition(MeetingPPTActivity activity) {
		return activity.selectedPosition;
	}

	public static void setPages(MeetingPPTActivity activity, ArrayList pages) {
		activity.pages = pages;
	}

	public static ArrayList getPages(MeetingPPTActivity activity) {
		return activity.pages;
	}

	public static ProgressBar getProgressBar(MeetingPPTActivity activity) {
		return activity.progressBar;
	}

	public static EnableDisableViewPager getViewPager(MeetingPPTActivity activity) {
		return activity.viewPager;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.meeting_ppt);
		Bundle extras = getIntent().getExtras();
		// Without extras both ids stay 0, and the load task is still started with those zeros.
		if (extras != null) {
			meetingId = extras.getInt("meeting_id");
			pptId = extras.getInt("ppt_id");
		}
		context = this;
		initViews();
		initListeners();
		imageLoader = new ImageLoader(context);
		pageAdapter = new PptPagerAdapter(this, context);
		// The loader is handed to the adapter before the pager receives it, so it is in place from
		// the first page request.
		pageAdapter.setImageLoader(imageLoader);
		viewPager.setAdapter(pageAdapter);
		viewPager.setEnabled(true);
		// Started last, after the pager and adapter exist, because the task gets this activity and
		// can reach both through the static getters.
		loadTask = new PptPageLoadTask(this, meetingId, pptId);
		loadTask.execute();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Passing true lets a running load be interrupted; the field is then cleared, so
		// getLoadTask returns null afterwards.
		if (loadTask != null) {
			loadTask.cancel(true);
			loadTask = null;
		}
	}
	private void initViews() {
		setHeaderText("会议PPT");
		progressBar = (ProgressBar) this.findViewById(R.id.ppt_progress);
		viewPager = (EnableDisableViewPager) this
				.findViewById(R.id.ppt_view_pager);
	}
	private void initListeners() {
		Button btnFinish = (Button) this.findViewById(R.id.btn_back);
		btnFinish.setVisibility(View.VISIBLE);
		btnFinish.setOnClickListener(new PptFinishListener(this));
		viewPager.setOnPageChangeListener(new PptPageChangeListener(this));
	}

}
