/*
 * Opens the report detail screen for a tapped search result, sending its ReportInfo under
 * "meeting_session_report", the same key and target that ReportListItemClickListener uses. Rows
 * whose item is null or not a ReportInfo are ignored.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.dorvebex.meeting.android.activity.MeetingSessionReportActivity;
import cn.dorvebex.meeting.android.activity.MeetingSessionReportSearchResultListActivity;

/**
 * 报告结果条目点击监听
 *
 */
public class SearchResultItemClickListener implements AdapterView.OnItemClickListener {
	final MeetingSessionReportSearchResultListActivity activity;
	
	public SearchResultItemClickListener(MeetingSessionReportSearchResultListActivity meetingSessionReportSearchResultListActivity) {
		this.activity = meetingSessionReportSearchResultListActivity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The item is taken from the tapped list's adapter at the given position, so it follows
		// whatever that adapter currently holds.
		Object obj = parent.getAdapter().getItem(position);
		if (obj != null && obj instanceof ReportInfo) {
			ReportInfo report = (ReportInfo)obj;
			
			Bundle bundle = new Bundle();  
			bundle.putSerializable("meeting_session_report", report);
		
			Intent intent = new Intent(MeetingSessionReportSearchResultListActivity.getContext(activity), MeetingSessionReportActivity.class);  
			intent.putExtras(bundle);  
		 
			activity.startActivity(intent); 
		}
	}

}
