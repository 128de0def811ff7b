/*
 * A ListView whose rows can be dragged by a handle and dropped elsewhere. A press near a row's
 * handle copies the row into a bitmap and shows it in a separate WindowManager window. Move events
 * slide that window with the finger, track the row under it and scroll near the edges. On release
 * the window is removed and the DropListener gets the start and end positions. The list itself
 * reorders nothing.
 */
package cn.dorvebex.meeting.android.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;

import cn.dorvebex.meeting.android.R;
import unnamed.DropListener;

public class DragListView extends ListView {

	private ImageView dragView;
	private WindowManager windowManager;
	private WindowManager.LayoutParams dragLayoutParams;
	private int dragPosition;
	private int dropPosition;
	private int touchOffset;
	private int touchSlop;
	private int rawOffset;
	private int upScrollBound;
	private int downScrollBound;
	private DropListener dropListener;

	public DragListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getAction() != MotionEvent.ACTION_DOWN) {
			return super.onInterceptTouchEvent(event);
		}

		int x = (int) event.getX();
		int y = (int) event.getY();

		// Both start equal, so a release without movement reports the same position twice.
		dragPosition = dropPosition = pointToPosition(x, y);

		if (dragPosition == INVALID_POSITION) {
			return super.onInterceptTouchEvent(event);
		}

		// Child indexes count from the first visible row, and each row view must be a ViewGroup
		// for this cast.
		ViewGroup itemView = (ViewGroup) getChildAt(dragPosition - getFirstVisiblePosition());
		touchOffset = y - itemView.getTop();
		// Example: row top 100 and touch y 130 give touchOffset 30; with the list at screen y 200,
		// rawOffset is 200.
		rawOffset = (int) (event.getRawY() - y);

		View dragHandler = itemView.findViewById(R.id.mediaitem_handle);
		if (dragHandler != null) {
			// The drag also starts up to 20 pixels left of the handle.
			if (x > dragHandler.getLeft() - 20) {
				// Example: height 900, y 400 and slop 16 give bounds min(384, 300) = 300 and
				// max(416, 600) = 600.
				upScrollBound = Math.min(y - touchSlop, getHeight() / 3);
				downScrollBound = Math.max(y + touchSlop, getHeight() * 2 / 3);

				itemView.setDrawingCacheEnabled(true);
				Bitmap dragBmp = Bitmap.createBitmap(itemView.getDrawingCache());
				startDrag(dragBmp, y);
			}
		}

		// Returning false leaves the gesture with the list; onTouchEvent takes over once dragView
		// exists.
		return false;
	}

	public boolean onTouchEvent(MotionEvent event) {
		if (dragView == null || dropPosition == INVALID_POSITION) {
			return super.onTouchEvent(event);
		}

		boolean moved;

		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			int y = (int) event.getY();
			stopDrag();
			drop(y);
			moved = true;
			break;
		case MotionEvent.ACTION_CANCEL:
			stopDrag();
			moved = true;
			break;
		// MOVE falls through into default, so it also returns true.
		case MotionEvent.ACTION_MOVE:
			dragMove((int) event.getY());
		default:
			moved = true;
			break;
		}

		return moved;
	}

	public void startDrag(Bitmap bmp, int y) {
		// Clears any leftover snapshot, so at most one drag window exists.
		stopDrag();

		dragLayoutParams = new WindowManager.LayoutParams();
		dragLayoutParams.gravity = Gravity.TOP;
		dragLayoutParams.x = 0;
		// Screen y of the row's top: with the example offsets, 130 - 30 + 200 = 300.
		dragLayoutParams.y = y - touchOffset + rawOffset;
		dragLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		dragLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		// Not touchable, so touches keep reaching the list underneath.
		dragLayoutParams.flags = (WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);

		// Translucent, so the snapshot keeps its alpha.
		dragLayoutParams.format = PixelFormat.TRANSLUCENT;
		dragLayoutParams.windowAnimations = 0;

		ImageView snapshotView = new ImageView(getContext());
		snapshotView.setImageBitmap(bmp);

		windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		windowManager.addView(snapshotView, dragLayoutParams);
		dragView = snapshotView;
	}

	public void stopDrag() {
		if (dragView != null) {
			windowManager.removeView(dragView);
			dragView = null;
		}
	}

	public void dragMove(int y) {
		if (dragView != null) {
			float alpha = 0.8F;
			dragLayoutParams.alpha = alpha;
			dragLayoutParams.y = y - touchOffset + rawOffset;
			windowManager.updateViewLayout(dragView, dragLayoutParams);
		}

		// When y falls on a divider or gap, the last valid position is kept.
		int tempPosition = pointToPosition(0, y);
		if (tempPosition != INVALID_POSITION) {
			dropPosition = tempPosition;
		}

		int scrollStep = 0;
		// Example: above the upper bound, the row at dropPosition is set 8 pixels lower, which
		// scrolls earlier rows into view.
		if (y < upScrollBound) {
			scrollStep = 8;
		} else if (y > downScrollBound) {
			scrollStep = -8;
		}

		if (scrollStep != 0) {
			View view = getChildAt(dropPosition - getFirstVisiblePosition());
			int top = view.getTop() + scrollStep;
			setSelectionFromTop(dropPosition, top);
		}
	}

	/**
	 * Resolves the drop position and reports the move to the listener
	 */
	public void drop(int y) {
		int tempPosition = pointToPosition(0, y);
		if (tempPosition != INVALID_POSITION) {
			dropPosition = tempPosition;
		}

		int top = getChildAt(0).getTop();
		// Clamps drops above the first child to 0 and below the last child to the adapter's last
		// index.
		if (y < top) {
			dropPosition = 0;
		} else {
			int bottom = getChildAt(getChildCount() - 1).getBottom();
			if (y > bottom) {
				dropPosition = getAdapter().getCount() - 1;
			}
		}

		// setDropListener must have been called before any drag ends.
		dropListener.onDrop(dragPosition, dropPosition);
	}

	public void setDropListener(DropListener dropListener) {
		this.dropListener = dropListener;
	}
}
