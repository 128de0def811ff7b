/*
 * Turns a tap on a row of NewsMoreFragment's list into a NewsListActivity start, passing the
 * tapped BranchItem's id and title as the extras branch_id and branch_name; rows whose adapter
 * item is not a BranchItem do nothing.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.dorvebex.meeting.android.news.NewsListActivity;

/**
 * Opens the news list of the branch tapped on the "more" page.
 */
public class NewsMoreItemClickListener implements AdapterView.OnItemClickListener {
	final NewsMoreFragment fragment;

	public NewsMoreItemClickListener(NewsMoreFragment fragment) {
		this.fragment = fragment;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position is the list's flat position, and parent.getAdapter() is the list's own adapter,
		// so any header rows are counted the same way on both sides.
		Object obj = parent.getAdapter().getItem(position);
		// The footer row holds no branch.
		if (obj instanceof BranchItem) {
			BranchItem branch = (BranchItem) obj;
			Bundle bundle = new Bundle();
			bundle.putInt("branch_id", branch.getBranchId());
			bundle.putString("branch_name", branch.getBranchTitle());
			Intent intent = new Intent(fragment.context, NewsListActivity.class);
			intent.putExtras(bundle);
			fragment.startActivity(intent);
		}
	}
}
