/*
 * Applies a choice from the search filter popup. It points the session list view at the adapter
 * for that option, shows the option's label as the filter text and clears the search box. It then
 * shows the session list view in place of the speaker one and closes the popup.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import cn.dorvebex.meeting.android.activity.MeetingSessionSearchActivity;

/**
 * 搜索结果类型点击选择监听
 * 选择后，切换列表适配器，更新筛选框文本，并隐藏浮层
 *
 */
public class SearchTypeItemClickListener implements AdapterView.OnItemClickListener {
	final MeetingSessionSearchActivity activity;
	
	public SearchTypeItemClickListener(MeetingSessionSearchActivity meetingSessionSearchActivity) {
		this.activity = meetingSessionSearchActivity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position == 0){
			MeetingSessionSearchActivity.getSessionListView(activity).setAdapter(MeetingSessionSearchActivity.getSessionAdapter(activity));
		}else if(position == 1){
			MeetingSessionSearchActivity.getSessionListView(activity).setAdapter(MeetingSessionSearchActivity.getSpeakerAdapter(activity));
		}
		// The picked item's string becomes the filter text that SearchTextWatcher and
		// SearchHistoryItemClickListener compare with getFilterOptions().
		Object obj = parent.getAdapter().getItem(position);
		MeetingSessionSearchActivity.getFilterTextView(activity).setText((String)obj);
		// Clearing the box leaves the newly set adapter with whatever items it last held, since an
		// empty keyword starts no search.
		MeetingSessionSearchActivity.getSearchInput(activity).setText("");
		MeetingSessionSearchActivity.getSpeakerListView(activity).setVisibility(View.GONE);
		MeetingSessionSearchActivity.getSessionListView(activity).setVisibility(View.VISIBLE);

		if (MeetingSessionSearchActivity.getFilterPopup(activity) != null) {
			MeetingSessionSearchActivity.getFilterPopup(activity).dismiss();
			// The field is nulled after dismiss so the null check above skips a popup that is
			// already closed.
			MeetingSessionSearchActivity.setFilterPopup(activity, (PopupWindow)null);
		}
	}

}
