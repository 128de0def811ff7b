/*
 * Click handler that hides the smiley grid on the writing screen when it is visible; in any other
 * state it does nothing.
 */
package unnamed;

import android.view.View;

import cn.dorvebex.meeting.android.activity.WriteActivity;

public class HideEmojiPanelListener implements View.OnClickListener {
    final WriteActivity activity;
	
	public HideEmojiPanelListener(WriteActivity context) {
        this.activity = context;
	}
	
	public void onClick(View v) {
		if (WriteActivity.getEmojiGrid(activity).getVisibility() == View.VISIBLE) {
			WriteActivity.getEmojiGrid(activity).setVisibility(View.GONE);
		}
	}
}
