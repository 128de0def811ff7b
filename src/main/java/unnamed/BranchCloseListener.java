/*
 * Click handler that closes the branch list editing screen by finishing its activity, whatever
 * view was clicked.
 */
package unnamed;

import android.view.View;

import cn.dorvebex.meeting.android.news.BranchListEditActivity;

public class BranchCloseListener implements View.OnClickListener {
	final BranchListEditActivity activity;

	public BranchCloseListener(BranchListEditActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
