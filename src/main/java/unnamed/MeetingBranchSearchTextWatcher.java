/*
 * Keeps MeetingBranchSearchActivity's department list in step with its search field: on each text
 * change the trimmed field text goes to the activity's department search, the result is stored
 * back in the activity and handed to the activity's adapter, so the field, the stored list and the
 * adapter always show the same query.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import cn.dorvebex.meeting.android.activity.MeetingBranchSearchActivity;

/**
 * 科室搜索监听: reruns the department query on each text change and shows the result.
 */
public class MeetingBranchSearchTextWatcher implements TextWatcher {
	final MeetingBranchSearchActivity activity;

	public MeetingBranchSearchTextWatcher(MeetingBranchSearchActivity activity) {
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
		// The text is trimmed, so leading or trailing spaces give the same query as the bare word.
		String keyword = MeetingBranchSearchActivity.getSearchInput(activity).getText().toString().trim();
		// An empty keyword lists every department again.
		MeetingBranchSearchActivity.setDepartments(activity, MeetingBranchSearchActivity.searchDepartments(activity, keyword));
		//将结果进行展示
		MeetingBranchSearchActivity.getAdapter(activity).setItems(MeetingBranchSearchActivity.getDepartments(activity));
		// The list is told its data changed only after setItems, so it redraws from the new
		// departments.
		MeetingBranchSearchActivity.getAdapter(activity).notifyDataSetChanged();
	}
}
