/*
 * Handles touches on the branch field of the search screen. On a finger-down, and only when the
 * activity's background drawable is not null, it checks whether the touch lands in a zone at the
 * right edge as wide as that drawable and widened on every side by the touch margin. A touch in
 * that zone empties both the branch name view and the branch id view. Any other touch hides the
 * keyboard and starts the branch picker for a result with request code 1. It returns false, so the
 * view still handles the event itself.
 */
package unnamed;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import cn.dorvebex.meeting.android.activity.MeetingBranchSearchActivity;
import cn.dorvebex.meeting.android.activity.MeetingSearchActivity;

public class BranchSearchTouchListener implements View.OnTouchListener {
	
	final MeetingSearchActivity activity;
	
	public BranchSearchTouchListener(MeetingSearchActivity a) {
		this.activity = a;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN && MeetingSearchActivity.getBackground(activity) != null) {
			int x = (int) event.getX();
			int y = (int) event.getY();

			// The drawable's intrinsic width sets where the zone starts: a 300px-wide view, a 40px
			// drawable and a 10px margin accept x from 250 upward.
			int iconWidth = MeetingSearchActivity.getBackground(activity).getIntrinsicWidth();
			// touch inside the clear icon area at the right edge of the field
			boolean tappedX = x >= (v.getWidth() - iconWidth - MeetingSearchActivity.getTouchMargin())
					&& x <= (v.getWidth() - v.getPaddingRight() + MeetingSearchActivity.getTouchMargin())
					&& y >= (v.getPaddingTop() - MeetingSearchActivity.getTouchMargin())
					&& y <= (v.getHeight() - v.getPaddingBottom() + MeetingSearchActivity.getTouchMargin());
			if (tappedX) {
				MeetingSearchActivity.getBranchNameView(activity).setText("");
				MeetingSearchActivity.getBranchIdView(activity).setText("");
			} else {
				MeetingSearchActivity.hideSoftInput(activity, MeetingSearchActivity.getInputManager(activity), MeetingSearchActivity.getKeywordInput(activity));
				Intent i = new Intent(MeetingSearchActivity.getContext(activity), MeetingBranchSearchActivity.class);
				activity.startActivityForResult(i, 1);
			}
		}
		return false;
	}
}
