/*
 * Closes the meeting search activity when the view it is attached to is clicked.
 */
package unnamed;

import android.view.View;

import cn.dorvebex.meeting.android.activity.MeetingSearchActivity;

public class SearchFinishListener implements View.OnClickListener {

	final MeetingSearchActivity activity;
	
	public SearchFinishListener(MeetingSearchActivity a) {
		this.activity = a;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
