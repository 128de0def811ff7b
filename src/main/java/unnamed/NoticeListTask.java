/*
 * Loads a meeting's notice list off the main thread and shows it. doInBackground hands off to
 * fetchNotices, which asks MeetingApi for the raw reply and keeps any exception in error instead
 * of throwing. onPostExecute then passes the string to showNotices on the UI thread. There,
 * loadType decides which loading indicator is stopped. A non-empty reply is parsed into the
 * activity's notices, pushed to the adapter, and cached under the activity's cache key unless
 * loadType is "load_more".
 */
package unnamed;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import cn.dorvebex.meeting.android.activity.MeetingNoticeListActivity;

public class NoticeListTask extends AsyncTask {

	final MeetingNoticeListActivity activity;
	
	private String loadType;
	
	private int meetingId;
	
	private Exception error;
	
	public NoticeListTask(MeetingNoticeListActivity a, String loadType, int meetingId) {
		this.activity = a;
		this.meetingId = meetingId;
		this.loadType = loadType;
	}

	@Override
	protected void onPreExecute() {
		// A pull refresh keeps the current notices until the reload replaces them.
		if("load_first".equals(loadType)) {
			MeetingNoticeListActivity.getProgressBar(activity).setVisibility(View.VISIBLE);
		} else if("load_pull_refresh".equals(loadType)) {
			MeetingNoticeListActivity.getProgressBar(activity).setVisibility(View.GONE);
		}
	}

	/**
	 * Returns null when the call throws, leaving the exception for showNotices to report.
	 */
	protected String fetchNotices(Object... args) {
		String raw = null;		
		try {
			raw = MeetingApi.getNoticeList(meetingId);
		} catch(Exception e) {
			error = e;
		}
		return raw;
	}

	protected void showNotices(String raw) {
		// stop the loading indicators
		if("load_first".equals(loadType)) {
			MeetingNoticeListActivity.getProgressBar(activity).setVisibility(View.GONE);
		} else if("load_pull_refresh".equals(loadType)) {
			MeetingNoticeListActivity.getListView(activity).onRefreshComplete();
		}
		
		// A stored error wins over the reply; a null or empty reply changes nothing beyond the
		// indicators.
		if(error != null) {
			MeetingNoticeListActivity.showMessage(activity, error.getMessage());
		} else if(!TextUtils.isEmpty(raw)) {
			try {
				MeetingNoticeListActivity.setNotices(activity, ResponseParser.parseNotices(raw));
			} catch(Exception e) {
				MeetingNoticeListActivity.showMessage(activity, "解析错误");
				// Returning here skips the adapter update and the cache, so a reply that fails to
				// parse is not cached.
				return;
			}
			MeetingNoticeListActivity.getAdapter(activity).setItems(MeetingNoticeListActivity.getNotices(activity));
			MeetingNoticeListActivity.getAdapter(activity).notifyDataSetChanged();
			if(!"load_more".equals(loadType)) {
				MeetingNoticeListActivity.getRepository(activity).saveCache(MeetingNoticeListActivity.getCacheKey(activity), raw);
			}
		}
	}

	@Override
	protected Object doInBackground(Object... as) {
		return fetchNotices(as);
	}

	@Override
	protected void onPostExecute(Object o) {
		showNotices((String) o);
	}
}
