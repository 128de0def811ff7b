/*
 * Opens the smiley grid on the writing screen, hiding the soft keyboard first; a grid that is
 * already visible is left as it is.
 */
package unnamed;

import android.view.View;

import cn.dorvebex.meeting.android.activity.WriteActivity;

public class ShowEmojiPanelListener implements View.OnClickListener {
    final WriteActivity activity;
	
	public ShowEmojiPanelListener(WriteActivity context) {
        this.activity = context;
	}
	
	public void onClick(View v) {
		WriteActivity.hideInputMethod(activity, WriteActivity.getInputMethodManager(activity), WriteActivity.getContentEdit(activity));

		if (WriteActivity.getEmojiGrid(activity).getVisibility() == View.GONE) {
			WriteActivity.getEmojiGrid(activity).setVisibility(View.VISIBLE);
		}
	}
}
