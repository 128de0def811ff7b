/*
 * Runs a search on every edit of the search box. It trims the input, queries the data manager for
 * the current meeting under the filter option shown, stores the result in the activity's list for
 * that option and refreshes the matching adapter. Option 0 fills the session list from
 * listSpeakers, and option 1 fills the speaker list from listSessions.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import cn.dorvebex.meeting.android.activity.MeetingSessionSearchActivity;

/**
 * 会议日程搜索监听
 *
 */
public class SearchTextWatcher implements TextWatcher {
	final MeetingSessionSearchActivity activity;

	public SearchTextWatcher(MeetingSessionSearchActivity meetingSessionSearchActivity) {
		this.activity = meetingSessionSearchActivity;
	}

	/**
	 * Left empty; all the work happens in onTextChanged.
	 */
	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
								  int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The keyword is read from the input view rather than from s, and trimming means input of
		// only spaces counts as empty.
		String keyword = MeetingSessionSearchActivity.getSearchInput(activity).getText().toString().trim();
		// With an empty keyword nothing is queried, so the lists and adapters keep the previous
		// results.
		if (keyword != null && keyword.length() >= 1) {
			// The option is chosen by comparing against the filter view's current label, so which
			// query runs depends on the option the filter popup last set.
			if(MeetingSessionSearchActivity.getFilterOptions()[0].equals(MeetingSessionSearchActivity.getFilterTextView(activity).getText())){
				MeetingSessionSearchActivity.setSessionList(activity, MeetingSessionSearchActivity.getDataManager(activity).listSpeakers(MeetingSessionSearchActivity.getMeetingId(activity), keyword));
				//将结果进行展示
				MeetingSessionSearchActivity.getSessionAdapter(activity).setItems(MeetingSessionSearchActivity.getSessionList(activity));
				MeetingSessionSearchActivity.getSessionAdapter(activity).notifyDataSetChanged();
			}else if(MeetingSessionSearchActivity.getFilterOptions()[1].equals(MeetingSessionSearchActivity.getFilterTextView(activity).getText())){
				MeetingSessionSearchActivity.setSpeakerList(activity, MeetingSessionSearchActivity.getDataManager(activity).listSessions(MeetingSessionSearchActivity.getMeetingId(activity), keyword));
				//将结果进行展示
				MeetingSessionSearchActivity.getSpeakerAdapter(activity).setItems(MeetingSessionSearchActivity.getSpeakerList(activity));
				MeetingSessionSearchActivity.getSpeakerAdapter(activity).notifyDataSetChanged();
			}
		}
	}
}
