package unnamed;

import android.content.Intent;
import android.view.View;

import cn.dorvebex.meeting.android.news.BranchListEditActivity;

/**
 * Footer button of the "more" page: opens the branch editor, whose changes come back through the
 * branch update broadcast and NewsMoreFragment.refresh().
 */
public class BranchEditClickListener implements View.OnClickListener {
	final NewsMoreFragment fragment;

	public BranchEditClickListener(NewsMoreFragment fragment) {
		this.fragment = fragment;
	}

	public void onClick(View v) {
		// The editor's changes come back by broadcast, so no activity result is requested.
		fragment.startActivity(new Intent(fragment.context, BranchListEditActivity.class));
	}
}
