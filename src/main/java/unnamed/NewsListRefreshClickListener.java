/*
 * Reloads the news list from its first page when the refresh control is clicked, and does nothing
 * if the activity has no fragment.
 */
package unnamed;

import android.view.View;

import cn.dorvebex.meeting.android.news.NewsListActivity;

public class NewsListRefreshClickListener implements View.OnClickListener {
	final NewsListActivity activity;

	public NewsListRefreshClickListener(NewsListActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		if (NewsListActivity.getFragment(activity) != null) {
			NewsListActivity.getFragment(activity).reload();
		}
	}

}
