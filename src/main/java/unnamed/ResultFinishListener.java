/*
 * Closes the search result activity when the view it is attached to is clicked.
 */
package unnamed;

import android.view.View;

import cn.dorvebex.meeting.android.activity.MeetingSearchResultActivity;

public class ResultFinishListener implements View.OnClickListener {

	final MeetingSearchResultActivity activity;
	
	public ResultFinishListener(MeetingSearchResultActivity a) {
		this.activity = a;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
