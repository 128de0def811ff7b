/*
 * Loads the next page of search results when clicked. Any running search task is cancelled and
 * replaced. The new task runs in "load_more" mode with the activity's saved criteria, which
 * fetchResults reads as its first argument.
 */
package unnamed;

import android.view.View;

import cn.dorvebex.meeting.android.activity.MeetingSearchResultActivity;

public class SearchResultLoadMoreClickListener implements View.OnClickListener {

	final MeetingSearchResultActivity activity;
	
	public SearchResultLoadMoreClickListener(MeetingSearchResultActivity a) {
		this.activity = a;
	}

	@Override
	public void onClick(View v) {
		if(MeetingSearchResultActivity.getSearchTask(activity) != null) {
			MeetingSearchResultActivity.getSearchTask(activity).cancel(true);
			MeetingSearchResultActivity.setSearchTask(activity, null);
		}
		MeetingSearchResultActivity.setSearchTask(activity, new SearchResultLoadTask(activity, "load_more"));
		MeetingSearchResultActivity.getSearchTask(activity).execute(MeetingSearchResultActivity.getCriteria(activity));
	}
}
