package cn.dorvebex.meeting.android.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import unnamed.PagingListener;

/**
 * ImageView that fits its image to the view and lets it be zoomed with two fingers (up to
 * MAX_SCALE) and dragged while zoomed in. An optional PagingListener is told to stop the pager's
 * swiping while the image is zoomed or being zoomed, and to allow it again at normal scale.
 */
public class TouchImageView extends ImageView implements ScaleGestureDetector.OnScaleGestureListener {

	private static final float MAX_SCALE = 3f;

	private Matrix matrix = new Matrix();
	/** Zoom relative to the fitted image; 1 is the normal scale. */
	private float scale = 1f;
	private PointF last = new PointF();
	private ScaleGestureDetector scaleDetector;
	private PagingListener pagingListener;

	public TouchImageView(Context context) {
		super(context);
		initView(context);
	}

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, this);
	}

	public void setPagingListener(PagingListener listener) {
		this.pagingListener = listener;
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		fitImage();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fitImage();
	}

	/**
	 * Centres the whole image in the view at normal scale.
	 */
	private void fitImage() {
		Drawable drawable = getDrawable();
		// Before layout the view has no size. onSizeChanged calls this again once it has one.
		if (drawable == null || getWidth() == 0 || getHeight() == 0) {
			return;
		}
		matrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
				new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
		// setRectToRect replaces any earlier zoom and drag, so the scale is back to normal.
		scale = 1f;
		setImageMatrix(matrix);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The detector sees every event first, so isInProgress below reflects the current pinch.
		scaleDetector.onTouchEvent(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			last.set(event.getX(), event.getY());
			// A touch on a zoomed image stops paging at once, before any move reaches the pager.
			if (scale > 1f) {
				disablePaging();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// A zoomed image follows one finger; at normal scale the move is left to the pager.
			if (scale > 1f && !scaleDetector.isInProgress()) {
				matrix.postTranslate(event.getX() - last.x, event.getY() - last.y);
				keepInView();
				setImageMatrix(matrix);
			}
			last.set(event.getX(), event.getY());
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// Drags on from the finger that stays down, so the image does not jump.
			int index = event.getActionIndex() == 0 ? 1 : 0;
			last.set(event.getX(index), event.getY(index));
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Paging comes back only at normal scale; a zoomed image keeps it off after release.
			if (scale <= 1f) {
				enablePaging();
			}
			break;
		}
		// Always consumed, so the view receives the rest of every gesture.
		return true;
	}

	public boolean onScaleBegin(ScaleGestureDetector detector) {
		disablePaging();
		return true;
	}

	public boolean onScale(ScaleGestureDetector detector) {
		// Clamped to [1, MAX_SCALE]. For example, at scale 2.5 a factor of 1.5 gives 3.75, clamped
		// to 3, so the matrix scales by 1.2.
		float newScale = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
		float factor = newScale / scale;
		scale = newScale;
		matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
		keepInView();
		setImageMatrix(matrix);
		return true;
	}

	public void onScaleEnd(ScaleGestureDetector detector) {
	}

	/**
	 * Moves the image back so it covers the view where it is larger than the view and stays
	 * centred where it is smaller.
	 */
	private void keepInView() {
		Drawable drawable = getDrawable();
		if (drawable == null) {
			return;
		}
		RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		matrix.mapRect(rect);
		matrix.postTranslate(offset(rect.left, rect.right, getWidth()), offset(rect.top, rect.bottom, getHeight()));
	}

	private static float offset(float start, float end, int size) {
		if (end - start <= size) {
			// Centres a smaller image. For example, 200 px wide in a 300 px view starting at 20
			// gives (300 - 200) / 2 - 20 = 30, moving it to start at 50.
			return (size - (end - start)) / 2 - start;
		}
		// A larger image with a gap before its start edge is pulled back to that edge.
		if (start > 0) {
			return -start;
		}
		if (end < size) {
			return size - end;
		}
		return 0;
	}

	private void disablePaging() {
		if (pagingListener != null) {
			pagingListener.disablePaging();
		}
	}

	private void enablePaging() {
		if (pagingListener != null) {
			pagingListener.enablePaging();
		}
	}
}
