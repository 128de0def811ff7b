/*
 * Opens the report search results for a tapped search row, choosing what to send by the filter
 * text currently shown. Under option 0 the row is a speaker string passed as "report_speaker";
 * under option 1 it is a SessionInfo whose id is passed as "session_id". Rows come from the
 * activity's session or speaker list, which SearchTextWatcher fills.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.dorvebex.meeting.android.activity.MeetingSessionReportSearchResultListActivity;
import cn.dorvebex.meeting.android.activity.MeetingSessionSearchActivity;

/**
 * 搜索条目点击监听
 * 根据当前筛选类型，打开对应的报告搜索结果列表
 *
 */
public class SearchHistoryItemClickListener implements AdapterView.OnItemClickListener {
	final MeetingSessionSearchActivity activity;
	
	public SearchHistoryItemClickListener(MeetingSessionSearchActivity meetingSessionSearchActivity) {
		this.activity = meetingSessionSearchActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Rows are read from the activity's lists by position, not from the parent's adapter, so
		// each list must match the adapter being shown. If the filter text matches neither option,
		// the tap does nothing.
		if (MeetingSessionSearchActivity.getFilterTextView(activity).getText().equals(MeetingSessionSearchActivity.getFilterOptions()[0])) {
			// Under option 0, SearchTextWatcher stores listSpeakers results in the session list,
			// so the cast to String expects speaker strings here.
			Object obj = MeetingSessionSearchActivity.getSessionList(activity).get(position);

			Bundle bundle = new Bundle();
			bundle.putSerializable("report_speaker", (String)obj);

			Intent intent = new Intent(MeetingSessionSearchActivity.getContext(activity), MeetingSessionReportSearchResultListActivity.class);
			intent.putExtras(bundle);

			activity.startActivity(intent);
		}else if (MeetingSessionSearchActivity.getFilterTextView(activity).getText().equals(MeetingSessionSearchActivity.getFilterOptions()[1])) {
			// Option 1 treats the row as a SessionInfo and passes only its id.
			Object obj = MeetingSessionSearchActivity.getSpeakerList(activity).get(position);
			int session_id = ((SessionInfo)obj).getSessionId();

			Bundle bundle = new Bundle();
			bundle.putInt("session_id", session_id);

			Intent intent = new Intent(MeetingSessionSearchActivity.getContext(activity), MeetingSessionReportSearchResultListActivity.class);
			intent.putExtras(bundle);

			activity.startActivity(intent);
		}
	}
	
}
