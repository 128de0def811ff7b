/*
 * Click handler that finishes the news detail activity it holds, whatever view was clicked.
 */
package unnamed;

import android.view.View;

import cn.dorvebex.meeting.android.news.NewsDetailActivity;

public class NewsCloseListener implements View.OnClickListener {
	final NewsDetailActivity activity;

	public NewsCloseListener(NewsDetailActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
