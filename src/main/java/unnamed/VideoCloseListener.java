/*
 * Click handler that closes the video screen by finishing its activity, whatever view it is
 * attached to.
 */
package unnamed;

import android.view.View;

import cn.dorvebex.meeting.android.activity.ViewVideoActivity;

public class VideoCloseListener implements View.OnClickListener {
    final ViewVideoActivity activity;
	
	public VideoCloseListener(ViewVideoActivity activity) {
        this.activity = activity;
	}
	
	public void onClick(View v) {
		this.activity.finish();
	}
}
