/*
 * Closes the news list screen when the back control is clicked, by finishing the activity the
 * listener was built with.
 */
package unnamed;

import android.view.View;

import cn.dorvebex.meeting.android.news.NewsListActivity;

public class NewsListBackClickListener implements View.OnClickListener {

	final NewsListActivity activity;

	public NewsListBackClickListener(NewsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
