/*
 * Binds SessionInfo entries to two-line session_date_list_view_item rows: the subject, and the
 * detail start and end clock times joined by "-" inside the string_date resource format. Each row
 * keeps a TwoLineViewHolder in its tag, so recycled views skip the lookups. The list starts as
 * null, giving a count of 0, until setItems supplies one.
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

public class MeetingSummaryAdapter extends BaseAdapter {
    private ArrayList items;
    private Context context;
    private LayoutInflater inflater;

    public MeetingSummaryAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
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
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        TwoLineViewHolder holder = null;
        if (view != null) {
            holder = (TwoLineViewHolder) view.getTag();
        }

        if (holder == null) {
            view = this.inflater.inflate(R.layout.session_date_list_view_item, parent, false);
            holder = new TwoLineViewHolder();
            holder.titleView = (TextView) view.findViewById(R.id.session_title_text);
            holder.dateView = (TextView) view.findViewById(R.id.session_date_text);
            view.setTag(holder);
        }

        Object obj = getItem(position);
        // Entries that are not SessionInfo are skipped, leaving a recycled row's old text in
        // place.
        if (obj != null && obj instanceof SessionInfo) {
            SessionInfo info = (SessionInfo) obj;
            // If the clock texts come out as "14:00" and "15:30", the row shows the string_date
            // format applied to "14:00-15:30".
            String dateText = DateUtil.formatClockText(String.valueOf(info.getDetailStartTime())) + "-"
                    + DateUtil.formatClockText(String.valueOf(info.getDetailEndTime()));
            dateText = String.format(this.context.getResources().getString(R.string.string_date),
                    dateText);

            TextView titleView = holder.titleView;
            titleView.setText(info.getSubject());

            TextView dateView = holder.dateView;
            dateView.setText(dateText);
        }
        return view;
    }
}
