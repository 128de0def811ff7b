/*
 * Opens the meeting tapped in the search results. A meeting with the default template goes to the
 * description screen, carrying only its id under "meeting_id". Any other template goes to the
 * index screen, carrying the whole MeetingInfo under "meeting".
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.dorvebex.meeting.android.activity.MeetingDescriptionActivity;
import cn.dorvebex.meeting.android.activity.MeetingIndexActivity;
import cn.dorvebex.meeting.android.activity.MeetingSearchResultActivity;

public class ResultItemClickListener implements AdapterView.OnItemClickListener {
	
	final MeetingSearchResultActivity activity;
	
	public ResultItemClickListener(MeetingSearchResultActivity a) {
		this.activity = a;
	}

	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		// The footer row has no matching entry in the results list, so taps on it return here
		// before the lookup.
		if(v == MeetingSearchResultActivity.getFooterView(activity)) {
			return;
		}
		MeetingInfo meeting = (MeetingInfo) MeetingSearchResultActivity.getResults(activity).get(position);
		Intent it;
		Bundle b = new Bundle();
		if(meeting.getTemplate() == MeetingInfo.TEMPLATE_DEFAULT) {
			b.putInt("meeting_id", meeting.getMeetingId());
			it = new Intent(MeetingSearchResultActivity.getContext(activity), MeetingDescriptionActivity.class);
		} else {
			b.putSerializable("meeting", meeting);
			it = new Intent(MeetingSearchResultActivity.getContext(activity), MeetingIndexActivity.class);
		}
		it.putExtras(b);
		activity.startActivity(it);
	}
}
