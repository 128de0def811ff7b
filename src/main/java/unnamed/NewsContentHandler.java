/*
 * Renders a loaded article when a message arrives. It hides the progress bar and, if the activity
 * holds a news item, reads the news_content.html asset line by line and fills its placeholders
 * from that item. The growing HTML is then loaded into the activity's WebView. The activity is
 * held through a WeakReference, so a pending message does not keep it reachable.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import cn.dorvebex.meeting.android.news.NewsDetailActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;

public class NewsContentHandler extends Handler {
	WeakReference activityRef;
	
	public NewsContentHandler(NewsDetailActivity activity) {
		activityRef = new WeakReference(activity);
	}
	@Override
	public void handleMessage(Message msg) {
		NewsDetailActivity activity = (NewsDetailActivity)activityRef.get();
		NewsDetailActivity.getProgressBar(activity).setVisibility(View.GONE);
		if (NewsDetailActivity.getNews(activity) != null) {
			InputStreamReader isr = null;
			BufferedReader reader = null;
			try {
				isr = new InputStreamReader(activity.getResources().getAssets().open("news_content.html"));
				reader = new BufferedReader(isr);
				StringBuffer sb = new StringBuffer();
				String line;
				// Title and content are exclusive within a line, so a line holding the title
				// placeholder gets no content substitution. Copy-from and date are tried on every
				// line.
				while( null != (line= reader.readLine()) ){ // 使用readLine方法，一次读一行
					if (line.indexOf("${NewsTitle}") > 0) {
						line = line.replace("${NewsTitle}", NewsDetailActivity.getNews(activity).getTitle());
					}else if (line.indexOf("${NewsContent}") > 0) {
						line = line.replace("${NewsContent}", NewsDetailActivity.getNews(activity).getContent());
					}
					if (line.indexOf("${copyfrom}") > 0) {
						line = line.replace("${copyfrom}", NewsDetailActivity.getNews(activity).getCopyFrom());
					}
					if (line.indexOf("${date}") > 0) {
						line = line.replace("${date}", DateUtil.formatTimestamp(NewsDetailActivity.getNews(activity).getInputTime(), "yyyy-MM-dd"));
					}
					// Lines are joined with no newline between them, because readLine strips the
					// line ends.
					sb.append(line);
					// 加载新闻内容到 WebView
					NewsDetailActivity.getWebView(activity).loadDataWithBaseURL(null, sb.toString(), "text/html", "utf-8", null);
				}				
			} catch (Exception e) {
				// Any failure, such as a missing asset, is only logged, and the progress bar has
				// already been hidden above.
				Log.e(NewsDetailActivity.getLogTag(), e.getMessage());
			} finally {
				try {
					if (isr != null) {
						isr.close();
					}
					if (reader != null) {
						reader.close();
					}
				} catch (Exception e) {
					Log.e(NewsDetailActivity.getLogTag(), e.getMessage());
				}
			}
		}
		
	}

}
