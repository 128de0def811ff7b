/*
 * Reloads the list of the tab now shown; on the "more" tab the current fragment is null, so the
 * click does nothing.
 */
package unnamed;

import android.view.View;

import cn.dorvebex.meeting.android.news.NewsHomeActivity;

public class NewsRefreshClickListener implements View.OnClickListener {
	final NewsHomeActivity activity;

	public NewsRefreshClickListener(NewsHomeActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		if (NewsHomeActivity.getCurrentFragment(activity) != null) {
			NewsHomeActivity.getCurrentFragment(activity).reload();
		}
	}

}
