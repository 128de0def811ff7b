/*
 * Shows each OptionItem in the list as one option_list_item row carrying its label. The list is
 * held by reference, so after setItems swaps it the list view redraws only once
 * notifyDataSetChanged is called.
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

public class CategoryListAdapter extends BaseAdapter {
    private Context context;
    private ArrayList items;

    public CategoryListAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    public void setItems(ArrayList items) {
        this.items = items;
    }
    
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            // A recycled row is reused as it is, with no holder, so the label view is looked up on
            // every bind. Inflating with a null parent drops the root's layout params.
            view = LayoutInflater.from(this.context).inflate(R.layout.option_list_item, null);
        }
        
        // Entries must be OptionItem, or this cast throws ClassCastException.
        OptionItem optionItem = (OptionItem) items.get(position);
        TextView optionLabel = (TextView) view.findViewById(R.id.option_label);
        optionLabel.setText(optionItem.getOptionLabel());
        return view;
    }

}
