/*
 * Loads one news article on a worker thread and stores it on the activity. Afterwards it posts a
 * message to the activity's content handler, even when loading threw, so the handler hides the
 * progress bar and renders whatever news the activity holds.
 */
package unnamed;

import android.os.Message;
import android.util.Log;

import cn.dorvebex.meeting.android.news.NewsDetailActivity;

public class NewsLoadThread extends Thread {

	final NewsDetailActivity activity;

	public NewsLoadThread(NewsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {

			NewsDetailActivity.setNews(activity, NewsDetailActivity.loadNews(activity, NewsDetailActivity.getUrl(activity), NewsDetailActivity.getContentId(activity)));
		} catch (Exception e) {
			Log.e(NewsDetailActivity.getLogTag(), String.valueOf(e.getMessage()));
		} 

		// post answer message
		Message msg = NewsDetailActivity.getContentLoader(activity).obtainMessage();
		NewsDetailActivity.getContentLoader(activity).sendMessage(msg);
	}

}
