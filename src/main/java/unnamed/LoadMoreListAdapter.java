/*
 * Lists favorite records by title, with an optional "loading more" footer row at the end.
 * setShowFooter toggles that row: it adds one to getCount, and the last position then maps to id
 * -2, for which getItem's range check fails and null comes back. The footer is inflated fresh on
 * every call and never tagged, so a recycled footer always gets a new record row inflated.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorvebex.meeting.android.R;

import java.util.ArrayList;

public class LoadMoreListAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private ArrayList items;
	private boolean showFooter;
	
	public LoadMoreListAdapter(Context context, ArrayList items) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.items = items;
	}

	/**
	 * A null list yields zero rows even when the footer is on.
	 */
	public int getCount() {
		int retval = 0;
		
		if (this.items != null) {
			retval = this.items.size();
			
			if (this.showFooter) {
				retval++;
			}
		}
		
		return retval;
	}

	public Object getItem(int position) {
		final int index = (int)getItemId(position);
		
		return ((index >= 0) && (index < this.items.size())) ? this.items.get(index) : null;
	}

	public long getItemId(int position) {
		// -2 marks the "load more" footer row
		return (this.showFooter && (position == getCount() - 1)) ? -2 : position;
	}

	public void setShowFooter(boolean showFooter) {
		this.showFooter = showFooter;
	}
	
	public boolean isShowFooter() {
		return this.showFooter;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		TextItemHolder holder = null;
		
		// With 3 records and the footer on, getCount is 4 and position 3 is the footer.
		if (this.showFooter && (position == this.getCount() - 1)) {
			final LinearLayout tempView = (LinearLayout)this.inflater.inflate(R.layout.load_more_list_item, null);
			
			final TextView tv = (TextView)tempView.findViewById(R.id.text);
			tv.setText(R.string.loading_more);
			convertView = tempView;
		} else {
			if (convertView != null) {
				holder = (TextItemHolder)convertView.getTag();
			}
	
			if (holder == null) {
				convertView = this.inflater.inflate(R.layout.favorite_list_item, parent, false);
				holder = new TextItemHolder();

				holder.textView = (TextView)convertView.findViewById(R.id.title);

				convertView.setTag(holder);
			}

			Object item = getItem(position);
			// Only FavoriteRecord items set the title.
			if ((item != null) && (item instanceof FavoriteRecord)) {
				holder.textView.setText(((FavoriteRecord)item).getTitle());
			}
		}
		
		return convertView;
	}
}
