/*
 * Hides an inflated header above the list with a negative top padding and reveals it as the user
 * drags down from a point where the first row is visible. onTouchEvent measures the drag from
 * startY and moves state between pull, release and done. changeHeaderByState then restyles the
 * header to match. Lifting the finger in the release state shows the spinner and calls the
 * listener. Nothing responds until setOnRefreshListener sets refreshable, and the caller must call
 * onRefreshComplete to hide the header again and stamp the update time.
 */
package cn.dorvebex.meeting.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Date;

import cn.dorvebex.meeting.android.R;
import unnamed.PullRefreshListener;

/**
 * ListView with a pull-down header, the list twin of PullToRefreshGridView. The header is the
 * list's first header row, so item positions start at 1. States: 0 release to refresh, 1 pull to
 * refresh, 2 refreshing, 3 done, 4 never set here.
 */
public class PullToRefreshListView extends ListView implements AbsListView.OnScrollListener {

	private int lastVisible;
	private int visibleCount;
	/**
	 * Holds one of the states listed above and starts at 3 (done); both the touch handling and
	 * changeHeaderByState switch on it.
	 */
	private int state;
	/**
	 * Set when a drag crosses into the release state, so that the next switch back to pull plays
	 * rotateDown; it is cleared on lift and after that rotation.
	 */
	private boolean isBack;
	private boolean refreshable;
	private LayoutInflater inflater;
	private LinearLayout headerView;
	private TextView tipText;
	private TextView lastUpdateText;
	private ImageView arrowImage;
	private ProgressBar progressBar;
	/**
	 * True once this gesture has recorded startY while the first row was visible; only then do
	 * move events change the state. Each lift resets it.
	 */
	private boolean headerTouched;
	private RotateAnimation rotateUp;
	private RotateAnimation rotateDown;
	/**
	 * Y of the touch where the header drag began; each move measures the pull from here.
	 */
	private int startY;
	/**
	 * Measured height of the header, used both as the hidden padding and as the pull distance
	 * needed for release.
	 */
	private int headerHeight;
	private int headerWidth;
	private int firstVisible;
	private PullRefreshListener refreshListener;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public PullToRefreshListView(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		inflater = LayoutInflater.from(context);
		// Inflated without a parent, so the header has no layout params yet and measureView
		// supplies its own.
		headerView = (LinearLayout) inflater.inflate(R.layout.pull_to_refresh_head, null);
		
		arrowImage = (ImageView) headerView.findViewById(R.id.head_arrowImageView);
		arrowImage.setMinimumWidth(70);
		arrowImage.setMinimumHeight(50);
		progressBar = (ProgressBar) headerView.findViewById(R.id.head_progressBar);
		tipText = (TextView) headerView.findViewById(R.id.head_tipsTextView);
		lastUpdateText = (TextView) headerView.findViewById(R.id.head_lastUpdatedTextView);

		// Measured before any layout pass so that its height is known for the hidden padding and
		// the release threshold.
		measureView(headerView);
		headerHeight = headerView.getMeasuredHeight();
		headerWidth = headerView.getMeasuredWidth();

		// A negative top padding equal to the header height hides the header above the list.
		headerView.setPadding(0, -1 * headerHeight, 0, 0);
		headerView.invalidate();
		addHeaderView(headerView);

		Log.v("size", "width:" + headerWidth + " height:" + headerHeight);
		// Registers itself so that onScroll keeps firstVisible current; a drag can start only
		// while it is 0.
		this.setOnScrollListener(this);

		// The arrow turns from 0 to -180 degrees about its centre on entering release, and back on
		// returning to pull; fill-after keeps the end angle.
		rotateUp = new RotateAnimation(0f, -180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateUp.setInterpolator(new LinearInterpolator());
		rotateUp.setDuration(250);
		rotateUp.setFillAfter(true);
		rotateDown = new RotateAnimation(-180f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateDown.setInterpolator(new LinearInterpolator());
		rotateDown.setDuration(200);
		rotateDown.setFillAfter(true);

		// Starts in done with pulling off; setOnRefreshListener turns pulling on.
		state = 3;
		refreshable = false;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		firstVisible = firstVisibleItem;
		// Index of the last visible row: for example, first 4 with 6 visible gives 9.
		lastVisible = firstVisibleItem + visibleItemCount - 1;
		visibleCount = visibleItemCount;
	}

	public void setSelectionfoot() {
		// lastVisible - visibleCount + 1 equals the first visible row from the last onScroll: for
		// example, 9 - 6 + 1 = 4.
		this.setSelection(lastVisible - visibleCount + 1);
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	public boolean onTouchEvent(MotionEvent ev) {
		if (refreshable) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// A drag counts only if the header row (position 0) is first visible; a touch that
				// began lower can still qualify in the move branch once the list reaches the top.
				if (firstVisible == 0 && !headerTouched) {
					headerTouched = true;
					startY = (int) ev.getY();
					Log.v("PullToRefreshListView", "在down时候记录当前位置‘");
				}
				break;
			case MotionEvent.ACTION_UP:
				// Lifting in pull hides the header and lifting in release starts the refresh;
				// while refreshing, the header stays until onRefreshComplete.
				if (state != 2 && state != 4) {
					if (state == 1) {
						state = 3;
						changeHeaderByState();
						Log.v("PullToRefreshListView", "由下拉刷新状态，到done状态");
					}
					if (state == 0) {
						state = 2;
						changeHeaderByState();
						onRefresh();
						Log.v("PullToRefreshListView", "由松开刷新状态，到done状态");
					}
				}
				// Every lift ends the gesture, so the next one records a fresh startY.
				headerTouched = false;
				isBack = false;
				break;
			case MotionEvent.ACTION_MOVE:
				int tempY = (int) ev.getY();
				if (!headerTouched && firstVisible == 0) {
					Log.v("PullToRefreshListView", "在move时候记录下位置");
					headerTouched = true;
					startY = tempY;
				}
				// While refreshing, moves leave the header alone and only scroll the list.
				if (state != 2 && headerTouched&& state != 4) {
					if (state == 0) {
						// Keeps the list at its top while the header is being pulled.
						setSelection(0);
						// The header follows a third of the finger's travel, and pull turns into
						// release once that third reaches headerHeight. With a 60 px header, a 150
						// px drag gives 50 and stays pull, while 180 px gives 60 and becomes
						// release.
						if ((tempY - startY) / 3 < headerHeight && tempY - startY > 0) {
							state = 1;
							changeHeaderByState();
							Log.v("PullToRefreshListView", "由松开刷新状态转变到下拉刷新状态");
						} else if (tempY - startY <= 0) {
							state = 3;
							changeHeaderByState();
							Log.v("PullToRefreshListView", "由松开刷新状态转变到done状态");
						}
					}
					if (state == 1) {
						setSelection(0);
						if ((tempY - startY) / 3 >= headerHeight) {
							state = 0;
							isBack = true;
							changeHeaderByState();
							Log.v("PullToRefreshListView", "由done或者下拉刷新状态转变到松开刷新");
						} else if (tempY - startY <= 0) {
							state = 3;
							changeHeaderByState();
							Log.v("PullToRefreshListView", "由DOne或者下拉刷新状态转变到done状态");
						}
					}
					// A downward move from done enters pull, so a single move can go from 3 to 1
					// and get its padding just below.
					if ((state == 3) && (tempY - startY) > 0) {
						state = 1;
						changeHeaderByState();
					}
					if (state == 1) {
						// -headerHeight + pull/3 reveals the header gradually: with a 60 px header
						// and a 90 px drag, the padding is -30 and half the header shows.
						headerView.setPadding(0, -1 * headerHeight + (tempY - startY) / 3, 0, 0);
					}
					if (state == 0) {
						// Same value as in pull; past the threshold it turns positive and adds
						// space above the header content.
						headerView.setPadding(0, (tempY - startY) / 3 - headerHeight, 0, 0);
					}
				}
				break;
			}
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * States 2 and 3 also set the header padding here; in states 0 and 1, onTouchEvent sets it
	 * from the drag.
	 */
	private void changeHeaderByState() {
		switch (state) {
		case 0:
			arrowImage.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			tipText.setVisibility(View.VISIBLE);
			lastUpdateText.setVisibility(View.VISIBLE);

			arrowImage.clearAnimation();
			arrowImage.startAnimation(rotateUp);

			tipText.setText(getResources().getString(R.string.refresher_loose_refresh));
			Log.v("PullToRefreshListView", "当前状态，松开刷新");
			break;
		case 1:
			progressBar.setVisibility(View.GONE);
			tipText.setVisibility(View.VISIBLE);
			lastUpdateText.setVisibility(View.VISIBLE);
			arrowImage.clearAnimation();
			arrowImage.setVisibility(View.VISIBLE);
			// 是由RELEASE_To_REFRESH状态转变来的
			if (isBack) {
				// Cleared so that a later switch into pull without a release does not replay the
				// rotation.
				isBack = false;
				arrowImage.clearAnimation();
				arrowImage.startAnimation(rotateDown);
				tipText.setText(getResources().getString(R.string.refresher_pull_to_refresh));
			} else {
				tipText.setText(getResources().getString(R.string.refresher_pull_to_refresh));
			}
			Log.v("PullToRefreshListView", "当前状态，下拉刷新");
			break;
		case 2:
			// Zero padding shows the whole header while refreshing.
			headerView.setPadding(0, 0, 0, 0);
			progressBar.setVisibility(View.VISIBLE);
			arrowImage.clearAnimation();
			arrowImage.setVisibility(View.GONE);
			tipText.setText(getResources().getString(R.string.refresher_refreshing));
			lastUpdateText.setVisibility(View.VISIBLE);
			Log.v("PullToRefreshListView", "当前状态,正在刷新...");
			break;
		case 3:
			// Negative full-height padding hides the header again.
			headerView.setPadding(0, -1 * headerHeight, 0, 0);
			progressBar.setVisibility(View.GONE);
			arrowImage.clearAnimation();
			// clearAnimation drops the fill-after rotation, so the arrow points its original way
			// again.
			arrowImage.setImageResource(R.drawable.listview_arrow);
			tipText.setText(getResources().getString(R.string.refresher_pull_to_refresh));
			lastUpdateText.setVisibility(View.VISIBLE);
			Log.v("PullToRefreshListView", "当前状态，done");
			break;
		}
	}

	public void setOnRefreshListener(PullRefreshListener listener) {
		this.refreshListener = listener;
		// Pulling stays off until a listener is given.
		refreshable = true;
	}

	/**
	 * Must be called after each refresh; until then state stays 2 and every later drag and lift is
	 * ignored.
	 */
	public void onRefreshComplete() {
		state = 3;
		// Stamps the header with the current time in the device's locale format.
		lastUpdateText.setText(getResources().getString(R.string.refresher_last_refresh_time_label) + new Date().toLocaleString());
		changeHeaderByState();
		this.invalidateViews();
		// Scrolls to position 0, the now hidden header row.
		this.setSelection(0);
	}

	private void onRefresh() {
		if (refreshListener != null) {
			refreshListener.onRefresh();
		}
	}

	/**
	 * Measures a view that has no parent. Its width comes from its params against an unspecified
	 * parent spec. Its height is exact when the params give a positive height, and unspecified
	 * otherwise, so it takes its content height.
	 */
	private void measureView(View child) {
		ViewGroup.LayoutParams params = child.getLayoutParams();
		if (params == null) {
			params = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		int widthSpec = ViewGroup.getChildMeasureSpec(0, 0, params.width);
		int heightSpec;
		int tempHeight = params.height;
		if (tempHeight > 0) {
			heightSpec = MeasureSpec.makeMeasureSpec(tempHeight, MeasureSpec.EXACTLY);
		} else {
			heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}
		child.measure(widthSpec, heightSpec);
	}

	public void setAdapter(BaseAdapter adapter) {
		// Setting the adapter also stamps the initial update time in the header.
		lastUpdateText.setText(getResources().getString(R.string.refresher_last_refresh_time_label) + new Date().toLocaleString());
		super.setAdapter(adapter);
	}
}
