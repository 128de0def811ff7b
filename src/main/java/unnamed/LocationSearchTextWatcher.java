/*
 * Each text change reads the activity's search box, trims it, and replaces the activity's result
 * list with the repository's matches. It then hands that list to the adapter and asks it to
 * redraw.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import cn.dorvebex.meeting.android.activity.MeetingLocationSearchActivity;

/**
 * 地点搜索监听: reruns the city query on each text change and shows the result.
 */
public class LocationSearchTextWatcher implements TextWatcher {
	final MeetingLocationSearchActivity activity;

	public LocationSearchTextWatcher(MeetingLocationSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Reads the box itself rather than s and trims it, so input of only spaces acts like an
		// empty keyword.
		String keyword = MeetingLocationSearchActivity.getSearchInput(activity).getText().toString().trim();
		// An empty keyword lists every city again.
		MeetingLocationSearchActivity.setResults(activity, MeetingLocationSearchActivity.getRepository(activity).queryCities(keyword));
		//将结果进行展示
		MeetingLocationSearchActivity.getAdapter(activity).setItems(MeetingLocationSearchActivity.getResults(activity));
		MeetingLocationSearchActivity.getAdapter(activity).notifyDataSetChanged();
	}
}
