/*
 * Opens the report detail screen for a tapped row in the report list, passing the row's ReportInfo
 * as a serializable extra. Taps on rows whose adapter item is null or not a ReportInfo do nothing.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.dorvebex.meeting.android.activity.MeetingSessionReportActivity;
import cn.dorvebex.meeting.android.activity.MeetingSessionReportListActivity;

/**
 * 报告条目点击监听
 *
 */
public class ReportListItemClickListener implements AdapterView.OnItemClickListener {
	final MeetingSessionReportListActivity activity;
	
	public ReportListItemClickListener(MeetingSessionReportListActivity meetingSessionReportListActivity) {
		this.activity = meetingSessionReportListActivity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The item comes from the list's own adapter, so position indexes whatever that adapter
		// holds.
		Object obj = parent.getAdapter().getItem(position);
		if (obj != null && obj instanceof ReportInfo) {
			ReportInfo report = (ReportInfo)obj;
			
			Bundle bundle = new Bundle();  
			// SearchResultItemClickListener sends reports to the same screen under this same key.
			bundle.putSerializable("meeting_session_report", report);
		
			Intent intent = new Intent(MeetingSessionReportListActivity.getContext(activity), MeetingSessionReportActivity.class);  
			intent.putExtras(bundle);  
		 
			activity.startActivity(intent); 
		}
	}

}
