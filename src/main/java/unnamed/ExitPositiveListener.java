package unnamed;

import android.view.View;

import cn.dorvebex.meeting.android.MainTabActivity;

/**
 * Confirm button of the exit dialog: closes the dialog and the main tabs, which leaves the app.
 */
public class ExitPositiveListener implements View.OnClickListener {
	final MainTabActivity activity;

	public ExitPositiveListener(MainTabActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		// Dismissing first closes the dialog before its activity ends, so the dialog window is not
		// leaked.
		MainTabActivity.getExitDialog(activity).dismiss();
		activity.finish();
	}
}
