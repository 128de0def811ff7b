/*
 * Feeds a list view from a raw list of BranchItem objects and shows each branch's title in the
 * nameTv text of a row layout. A recycled row view is filled again instead of being inflated anew.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.dorvebex.meeting.android.R;
import cn.dorvebex.meeting.android.news.BranchListEditActivity;

import java.util.ArrayList;

public class BranchAdapter extends BaseAdapter {

	final BranchListEditActivity activity;
	/**
	 * Stays null until setItems is called, so the list must not query the adapter before then. The
	 * list is stored as given, not copied, so anyone who changes it must notify the adapter, as
	 * BranchReorderListener does.
	 */
	private ArrayList items;
	private Context context;
	
	

	public BranchAdapter(BranchListEditActivity activity,Context Context) {
		super();
		this.activity = activity;
		this.context = Context;;
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	public void setItems(ArrayList items) {
		this.items = items;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a fresh row is inflated. A recycled convertView already has the layout and just
		// gets its text replaced.
		if (convertView == null) {
			LayoutInflater factory = LayoutInflater.from(context);
			convertView = factory.inflate(R.layout.fm_button_comment_lv, null);
		}
		// Each entry must be a BranchItem, or this cast throws ClassCastException.
		BranchItem user = (BranchItem) items.get(position);
		TextView name = (TextView) convertView.findViewById(R.id.nameTv);
		name.setText(user.getBranchTitle());
		return convertView;
	}

	

}
