/*
 * Starts a meeting search from the form. After hiding the keyboard it needs at least one of
 * keyword, branch id, date or location name, and shows a prompt when all are empty. Otherwise it
 * packs the keyword, branch id, date and location id into a MeetingSearchCriteria and stores it in
 * a bundle under "meetingSearch". It then starts the result screen for a result with request code
 * 1.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.dorvebex.meeting.android.activity.MeetingSearchActivity;
import cn.dorvebex.meeting.android.activity.MeetingSearchResultActivity;

public class SearchClickListener implements View.OnClickListener {
	
	final MeetingSearchActivity activity;
	
	public SearchClickListener(MeetingSearchActivity a) {
		this.activity = a;
	}

	@Override
	public void onClick(View v) {
		// hide keyboard
		MeetingSearchActivity.hideSoftInput(activity, MeetingSearchActivity.getInputManager(activity), MeetingSearchActivity.getKeywordInput(activity));
		// Trimming makes a keyword of only spaces count as empty: "  " becomes "".
		String keyword = MeetingSearchActivity.getKeywordInput(activity).getText().toString().trim();
		// The check reads the location name while the criteria takes the location id;
		// LocationSearchTouchListener clears both together.
		if(TextUtils.isEmpty(keyword) &&
				TextUtils.isEmpty(MeetingSearchActivity.getBranchIdView(activity).getText().toString()) &&
				TextUtils.isEmpty(MeetingSearchActivity.getDateView(activity).getText().toString()) &&
				TextUtils.isEmpty(MeetingSearchActivity.getLocationNameView(activity).getText().toString())) {
			MeetingSearchActivity.showMessage(activity, "请输入检索条件");
		} else {
			MeetingSearchCriteria info = new MeetingSearchCriteria();
			info.setKeyword(keyword);
			info.setBranchId(MeetingSearchActivity.getBranchIdView(activity).getText().toString());
			info.setDateTime(MeetingSearchActivity.getDateView(activity).getText().toString());
			info.setCityId(MeetingSearchActivity.getLocationIdView(activity).getText().toString());
			Bundle b = new Bundle();
			b.putSerializable("meetingSearch", info);
			Intent i = new Intent(MeetingSearchActivity.getContext(activity), MeetingSearchResultActivity.class);
			i.putExtras(b);
			activity.startActivityForResult(i, 1);
		}
	}
}
