/*
 * Shows a list of plain strings, one per text row. A null list counts as empty, and getItem
 * returns the string at a position. No holder is kept, so the title view is looked up on every
 * call.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.dorvebex.meeting.android.R;

import java.util.ArrayList;

public class StringListAdapter extends BaseAdapter {
	private Context context;
	private ArrayList items;

	public StringListAdapter(Context context, ArrayList items) {
		this.context = context;
		this.items = items;
	}

	public void setItems(ArrayList items) {
		this.items = items;
	}

	public int getCount() {
		return items == null ? 0 : items.size();
	}

	public Object getItem(int position) {
		return items == null ? null : (Object) items.get(position);
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.text_list_item, null);
		}

		// items must hold Strings; any other type fails this cast.
		String item = (String) items.get(position);
		TextView tv = (TextView) convertView.findViewById(R.id.title);
		tv.setText(item);

		return convertView;
	}

}
