/*
 * Handles touches on the date field of the search screen with the same right-edge hit test as the
 * branch and location fields. A finger-down in that zone empties the date text. Any other
 * finger-down hides the keyboard and asks the activity to show dialog 3. Nothing happens while the
 * background drawable is null. It returns false, so the view still handles the event itself.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import cn.dorvebex.meeting.android.activity.MeetingSearchActivity;

public class SearchClearTouchListener implements View.OnTouchListener {

	final MeetingSearchActivity activity;
	
	public SearchClearTouchListener(MeetingSearchActivity a) {
		this.activity = a;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN && MeetingSearchActivity.getBackground(activity) != null) {
			int x = (int) event.getX();
			int y = (int) event.getY();

			int iconWidth = MeetingSearchActivity.getBackground(activity).getIntrinsicWidth();
			// touch inside the clear icon area at the right edge of the field
			boolean tappedX = x >= (v.getWidth() - iconWidth - MeetingSearchActivity.getTouchMargin())
					&& x <= (v.getWidth() - v.getPaddingRight() + MeetingSearchActivity.getTouchMargin())
					&& y >= (v.getPaddingTop() - MeetingSearchActivity.getTouchMargin())
					&& y <= (v.getHeight() - v.getPaddingBottom() + MeetingSearchActivity.getTouchMargin());
			if (tappedX) {
				MeetingSearchActivity.getDateView(activity).setText("");
			} else {
				MeetingSearchActivity.hideSoftInput(activity, MeetingSearchActivity.getInputManager(activity), MeetingSearchActivity.getKeywordInput(activity));
				activity.showDialog(3);
			}
		}
		return false;
	}
}
