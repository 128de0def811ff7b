/*
 * Toggles a favorite mark on the news article shown by the detail activity. It first tries to add
 * a mark record; if the manager reports no new record, it deletes the mark instead. It then shows
 * a toast and swaps the button icon to match.
 */
package unnamed;

import android.view.View;

import cn.dorvebex.meeting.android.R;
import cn.dorvebex.meeting.android.news.NewsDetailActivity;

import java.util.Date;

public class NewsFavoriteListener implements View.OnClickListener {

	final NewsDetailActivity activity;

	public NewsFavoriteListener(NewsDetailActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		NewsInfo newsInfo = NewsDetailActivity.getNews(activity);
		// While the activity has no article, the click does nothing.
		if (newsInfo != null) {
			FavoriteRecord record = new FavoriteRecord();
			// Type 11 must match the type passed to deleteMarkByContent below.
			record.setType(11);
			record.setBranchId(NewsDetailActivity.getBranchId(activity));
			record.setBranchName(NewsDetailActivity.getBranchName(activity));
			// The content id comes from the activity, not from newsInfo, so the add and the delete
			// below use the same id.
			record.setContentId(NewsDetailActivity.getContentId(activity));
			record.setTitle(newsInfo.getTitle());

			Date dt = new Date();
			// The actual save time goes in time as text.
			record.setTime(DateUtil.formatDate(dt, "yyyy-MM-dd HH:mm:ss"));
			long recordId = NewsDetailActivity.getNewsManager(activity).addMark(record);
			// Only a positive id counts as added. A result of 0 or below leads to removal.
			if (recordId > 0) {
				NewsDetailActivity.showToast(activity, "收藏成功");
				NewsDetailActivity.getFavoriteButton(activity).setBackgroundResource(R.drawable.ico_favorite_select);
			}else{
				// not newly added, so the favorite is removed instead
				NewsDetailActivity.getNewsManager(activity).deleteMarkByContent(11,NewsDetailActivity.getContentId(activity),0);
				NewsDetailActivity.showToast(activity, "收藏已取消");
				NewsDetailActivity.getFavoriteButton(activity).setBackgroundResource(R.drawable.ico_favorite);
			}
		}
	}
}
