package unnamed;

import android.content.Intent;
import android.view.View;

import cn.dorvebex.meeting.android.activity.WriteActivity;

/**
 * Click handler of the album button: hides the keyboard and, when an SD card is available, lets
 * the user pick a picture from the gallery (request code 0x3E9, handled in
 * WriteActivity.onActivityResult).
 */
public class AlbumClickListener implements View.OnClickListener {
	final WriteActivity activity;

	public AlbumClickListener(WriteActivity context) {
		this.activity = context;
	}

	public void onClick(View v) {
		// The keyboard is hidden before the picker covers the screen.
		WriteActivity.hideInputMethod(activity, WriteActivity.getInputMethodManager(activity), WriteActivity.getContentEdit(activity));

		if (AppEnvironment.isSdCardMounted()) {
			// The request code must match the one WriteActivity.onActivityResult checks.
			activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 0x3E9);
		} else {
			// Without an SD card, a message says there is none.
			WriteActivity.showToast(activity, "没有SD卡");
		}
	}
}
