/*
 * Lists meetings by name from a list given to setItems; until then it shows no rows. getItem
 * checks the position against the list bounds and returns null outside them, and getView sets a
 * name only for Meeting items.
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

public class ItemListAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private ArrayList items;
	
	public ItemListAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return this.items != null ? this.items.size() : 0;
	}

	public Object getItem(int position) {
		final int index = (int)getItemId(position);
		
		return ((index >= 0) && (index < this.items.size())) ? this.items.get(index) : null;
	}

	/**
	 * The id is the position itself, which getItem then uses as the list index.
	 */
	public long getItemId(int position) {
		return position;
	}
	
	public void setItems(ArrayList items) {
		this.items = items;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		TextViewHolder holder = null;

		if (convertView != null) {
			holder = (TextViewHolder)convertView.getTag();
		}

		if (holder == null) {
			convertView = this.inflater.inflate(R.layout.item_list_item, parent, false);
			holder = new TextViewHolder();

			holder.textView = (TextView)convertView.findViewById(R.id.title);

			convertView.setTag(holder);
		}

		Object item = getItem(position);
		if ((item != null) && (item instanceof Meeting)) {
			holder.textView.setText(((Meeting)item).getName());
		}
		
		return convertView;
	}
}
