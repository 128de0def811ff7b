package unnamed;

import android.view.View;

import cn.dorvebex.meeting.android.MainTabActivity;

/**
 * Cancel button of the exit dialog: closes the dialog and stays in the app.
 */
public class ExitNegativeListener implements View.OnClickListener {
	final MainTabActivity activity;

	public ExitNegativeListener(MainTabActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		// The dialog is looked up through the activity on each click, and the activity keeps
		// running.
		MainTabActivity.getExitDialog(activity).dismiss();
	}
}
