/*
 * List adapter for search session rows. It reads its item list from the search activity once at
 * construction and counts and returns items by position. Each SessionInfo is bound to a recycled
 * row showing the subject and a start-end time line built from a string resource.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.dorvebex.meeting.android.R;
import cn.dorvebex.meeting.android.activity.MeetingSessionSearchActivity;

import java.util.ArrayList;

/**
 * 会议日程列表数据适配器
 */
public class SessionTimeAdapter extends BaseAdapter {
	
	/**
	 * Adapter for session rows; items is the search page's session list (listSessions), taken
	 * when the adapter is built.
	 */
	private LayoutInflater inflater;
	private ArrayList items;
	private Context context;
	final MeetingSessionSearchActivity activity;
	
	public SessionTimeAdapter(MeetingSessionSearchActivity meetingSessionSearchActivity, Context context) {
		this.activity = meetingSessionSearchActivity;
		this.context = context;
		// The list reference is copied once, so if the activity later stores a new list with
		// setSpeakerList, this adapter keeps showing the old one.
		this.items = MeetingSessionSearchActivity.getSpeakerList(meetingSessionSearchActivity);
		inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		// A null list counts as empty, so the list view shows no rows.
		return (items != null ? items.size() : 0);
	}

	public Object getItem(int position) {
		int id = (int)getItemId(position);
		// Positions outside the list give null instead of throwing.
		if (id >= 0 && id < items.size()) {
			return items.get(id);
		}
		return null;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View view, ViewGroup parent) {
		SessionViewHolder holder = null;
		if (view != null) {
			// try to get view holder
			holder = (SessionViewHolder)view.getTag();
		}
		// A recycled view without a holder tag is treated like no view and inflated afresh.
		if (holder == null) {
			// inflate convert view, and set tag to view holder.
			view = inflater.inflate(R.layout.meeting_session_list_item, parent, false);
			holder = new SessionViewHolder();
			holder.title = (TextView)view.findViewById(R.id.session_title);
			holder.time = (TextView)view.findViewById(R.id.session_info);
			view.setTag(holder);
		}
		// set view data
		SessionInfo session = (SessionInfo)items.get(position);
		// For example, start S and end E are joined as "S-E", which String.format puts into the
		// resource's placeholder.
		String
		  start = DateUtil.formatClockText(String.valueOf(session.getDetailStartTime())),
		  end = DateUtil.formatClockText(String.valueOf(session.getDetailEndTime())),
		  time = String.format(context.getResources().getString(R.string.meeting_session_list_time), start+"-"+end);
		
		holder.title.setText(session.getSubject());
		holder.time.setText(time);
		return view;
	}

}
