/*
 * Shows each SessionInfo's subject as one option_list_item row. The list may be null, giving a
 * count of 0, until setItems replaces it.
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

public class SessionSearchSpeakerAdapter extends BaseAdapter {

    private ArrayList items;
    private Context context;

    public SessionSearchSpeakerAdapter(Context context, ArrayList items) {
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
        // All rows report id 0.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            // A recycled row is reused as it is; only its label text changes.
            view = LayoutInflater.from(this.context).inflate(R.layout.option_list_item, null);
        }
        
        // Entries must be SessionInfo. Only positions below getCount reach this line, so a null
        // list is never indexed.
        SessionInfo sessionInfo = (SessionInfo) items.get(position);
        TextView optionLabel = (TextView) view.findViewById(R.id.option_label);
        optionLabel.setText(sessionInfo.getSubject());
        return view;
    }

}
