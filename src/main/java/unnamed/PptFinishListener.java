/*
 * Closes the slide activity when the view it is attached to is clicked.
 */
package unnamed;

import android.view.View;

import cn.dorvebex.meeting.android.activity.MeetingPPTActivity;

public class PptFinishListener implements View.OnClickListener {

	final MeetingPPTActivity activity;
	
	public PptFinishListener(MeetingPPTActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
