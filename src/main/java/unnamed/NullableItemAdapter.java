/*
 * Shows the title of each MeetingItem as one meeting_option_list_item row. A null list is accepted
 * by getCount and getItem, which return 0 and null.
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

public class NullableItemAdapter extends BaseAdapter {
    private Context context;
    private ArrayList items;

    public NullableItemAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
    }

    public void setItems(ArrayList items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            // A recycled row is reused without a holder, and the label is looked up again on every
            // bind.
            view = LayoutInflater.from(this.context).inflate(R.layout.meeting_option_list_item, null);
        }

        // getView is only asked for positions below getCount, so a null list, which counts 0,
        // never reaches this line. Non-null entries must be MeetingItem.
        MeetingItem info = (MeetingItem) items.get(position);
        TextView optionLabel = (TextView) view.findViewById(R.id.option_label);
        optionLabel.setText(info.getTitle());
        return view;
    }

}
