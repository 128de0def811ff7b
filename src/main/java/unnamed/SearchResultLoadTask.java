/*
 * Runs one page of a meeting search in the background and appends the results to the activity's
 * list. fetchResults takes the criteria as its first argument, asks for one page of 20 items, and
 * keeps any exception in error. showResults runs on the UI thread and first ends the indicator
 * that loadType chose: the progress dialog for "load_first", or the footer spinner for
 * "load_more". The activity's pageNumber counts the pages already loaded and only grows when a
 * page brings items.
 */
package unnamed;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import cn.dorvebex.meeting.android.R;
import cn.dorvebex.meeting.android.activity.MeetingSearchResultActivity;

import java.util.ArrayList;

public class SearchResultLoadTask extends AsyncTask {

	final MeetingSearchResultActivity activity;
	
	private String loadType;
	
	private Exception error;
	
	public SearchResultLoadTask(MeetingSearchResultActivity a, String loadType) {
		this.activity = a;
		this.loadType = loadType;
	}

	@Override
	protected void onPreExecute() {
		if("load_first".equals(loadType)) {
			activity.showProgress("处理中...");
		} else if("load_more".equals(loadType)) {
			MeetingSearchResultActivity.getFooterLabel(activity).setVisibility(View.GONE);
			MeetingSearchResultActivity.getFooterProgress(activity).setVisibility(View.VISIBLE);
		}
	}

	protected String fetchResults(Object... args) {
		String raw = null;
		try {
			MeetingSearchCriteria info = (MeetingSearchCriteria) args[0];
			// The page requested is one past those loaded: after two pages, page 3 is asked for.
			raw = MeetingApi.searchMeetings(info, MeetingSearchResultActivity.getPageNumber(activity) + 1, 20);
		} catch(Exception e) {
			error = e;
		}
		return raw;
	}

	protected void showResults(String raw) {
		if("load_first".equals(loadType)) {
			activity.dismissProgress();
		} else if("load_more".equals(loadType)) {
			MeetingSearchResultActivity.getFooterProgress(activity).setVisibility(View.GONE);
			MeetingSearchResultActivity.getFooterLabel(activity).setVisibility(View.VISIBLE);
		}
		
		if(error != null) {
			MeetingSearchResultActivity.showMessage(activity, error.getMessage());
		} else if(!TextUtils.isEmpty(raw)) {
			ArrayList l = null;
			try {
				l = ResponseParser.parseMeetings(raw);
			} catch(Exception e) {
				MeetingSearchResultActivity.showMessage(activity, "网络错误");
				return;
			}
			// A page of exactly 20 keeps the footer, adding it back if it is gone, since another
			// page may follow.
			if(l != null && l.size() > 0) {
				// fewer than a full page: nothing more to load
				if(l.size() < 20) {
					MeetingSearchResultActivity.getResultList(activity).removeFooterView(MeetingSearchResultActivity.getFooterView(activity));
				} else if(MeetingSearchResultActivity.getResultList(activity).getFooterViewsCount() == 0) {
					MeetingSearchResultActivity.getResultList(activity).addFooterView(MeetingSearchResultActivity.getFooterView(activity));
				}
				if(MeetingSearchResultActivity.getResults(activity) == null) {
					MeetingSearchResultActivity.setResults(activity, new ArrayList());
				}
				MeetingSearchResultActivity.getResults(activity).addAll(l);
				MeetingSearchResultActivity.setPageNumber(activity, MeetingSearchResultActivity.getPageNumber(activity) + 1);
			} else {
				// An empty page removes the footer. If no page has loaded yet, a no-result tip is
				// shown and the screen closes instead of showing an empty list.
				if(MeetingSearchResultActivity.getResultList(activity).getFooterViewsCount() > 0) {
					MeetingSearchResultActivity.getResultList(activity).removeFooterView(MeetingSearchResultActivity.getFooterView(activity));
				}
				if(MeetingSearchResultActivity.getPageNumber(activity) == 0) {
					MeetingSearchResultActivity.showTipMessage(activity, R.string.meeting_search_no_result);
					activity.finish();
					return;
				}
			}
			// Also reached after a later empty page, which just redraws the results already held.
			MeetingSearchResultActivity.getAdapter(activity).setItems(MeetingSearchResultActivity.getResults(activity));
			MeetingSearchResultActivity.getAdapter(activity).notifyDataSetChanged();
		}
	}

	@Override
	protected Object doInBackground(Object... as) {
		return fetchResults(as);
	}

	@Override
	protected void onPostExecute(Object o) {
		showResults((String) o);
	}
}
