/*
 * Shows a list of BranchItem objects by their getBranchTitle text. The list must be non-null,
 * because getCount and getItem read it directly. Recycled rows are reused as they are, and only
 * the title's text is replaced.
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

public class TextListAdapter extends BaseAdapter {
	private Context context;
	private ArrayList items;
	
	public TextListAdapter(Context context, ArrayList items) {
		this.context = context;
		this.items = items;
	}
	
	public int getCount() {
		return this.items.size();
	}

	public Object getItem(int position) {
		return this.items.get(position);
	}

	public long getItemId(int position) {
		return 0;
	}
	
	public void setItems(ArrayList items) {
		this.items = items;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.text_list_item, null);
		}
		
		final BranchItem item = (BranchItem)this.items.get(position);
		final TextView tv = (TextView)convertView.findViewById(R.id.title);
		tv.setText(item.getBranchTitle());
		
		return convertView;
	}
}
