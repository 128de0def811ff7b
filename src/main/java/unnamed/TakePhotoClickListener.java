/*
 * Hides the keyboard, then opens the camera through the writing screen when external storage is
 * mounted; otherwise only a toast is shown.
 */
package unnamed;

import android.view.View;

import cn.dorvebex.meeting.android.activity.WriteActivity;

public class TakePhotoClickListener implements View.OnClickListener {
    final WriteActivity activity;
	
	public TakePhotoClickListener(WriteActivity context) {
        this.activity = context;
	}
	
	public void onClick(View v) {
		WriteActivity.hideInputMethod(activity, WriteActivity.getInputMethodManager(activity), WriteActivity.getContentEdit(activity));

		if (AppEnvironment.isSdCardMounted()) {
			this.activity.openCamera();
		} else {
			WriteActivity.showToast(activity, "没有SD卡");
		}
	}
}
