/*
 * Binds ViewHistoryRecord entries to event_list_view_item rows, caching an ItemViewHolder in each
 * row's tag, and puts a freshly inflated footer row at the last position. getCount, getItemId and
 * getItem agree on the footer: it adds one to the count, has id -2 and maps to no item. Toggling
 * the flag changes the count, so the list view should be notified afterwards.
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

/**
 * Lists ViewHistoryRecord rows. When showFooter is set, one footer row is added after them.
 */
public class HistoryListAdapter extends BaseAdapter {
    private ArrayList items;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Off by default. A null item list hides the footer as well, because the count then stays 0.
     */
    private boolean showFooter;

    public HistoryListAdapter(Context context, ArrayList items) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.items = items;
    }

    public void setShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
    }
    
    public boolean getShowFooter() {
        return this.showFooter;
    }
    
    @Override
    public int getCount() {
        // With 3 items and the footer on, the count is 4; with a null list it is 0 whether or not
        // the footer is on.
        int count = 0;
        if (items != null) {
            count = items.size();
            if (this.showFooter) {
                count++;
            }
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        // The id doubles as the list index, and the footer's -2 fails the range check. For
        // example, with 3 items plus the footer, position 3 gives id -2 and getItem returns null.
        int idx = (int) getItemId(position);
        return idx >= 0 && idx < items.size() ? items.get(idx) : null;
    }

    @Override
    public long getItemId(int position) {
        // Only the last position is the footer, and only while showFooter is set; every other
        // position keeps its own index as its id.
        return showFooter && position == getCount() - 1 ? -2 : position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ItemViewHolder holder = null;
        // The footer is inflated anew on every call and never reuses the recycled view. It carries
        // no tag, so if the list later hands it back for an item position, holder stays null and a
        // fresh item row is inflated.
        if (showFooter && position == getCount() - 1) {
            LinearLayout layout = (LinearLayout) inflater.inflate(
                    R.layout.history_list_view_footer, null);
            TextView footer = (TextView) layout
                    .findViewById(R.id.footer_text_view);
            footer.setText(R.string.string_locked_history_list_footer);
            view = layout;
        } else {
            if (view != null) {
                holder = (ItemViewHolder) view.getTag();
            }

            if (holder == null) {
                view = this.inflater.inflate(R.layout.event_list_view_item,
                        parent, false);
                holder = new ItemViewHolder();
                holder.titleView = (TextView) view
                        .findViewById(R.id.event_title_text);
                holder.dateView = (TextView) view
                        .findViewById(R.id.event_date_text);
                holder.placeView = (TextView) view
                        .findViewById(R.id.event_place_text);

                view.setTag(holder);
            }

            Object obj = getItem(position);
            // If an entry is not a ViewHistoryRecord, the row keeps its previous text.
            if (obj != null && obj instanceof ViewHistoryRecord) {
                ViewHistoryRecord record = (ViewHistoryRecord) obj;

                TextView titleView = holder.titleView;
                titleView.setText(record.getMeetingName());

                TextView dateView = holder.dateView;
                // The begin time is shown as yyyy-MM-dd inside the string_date resource format.
                dateView.setText(String.format(this.context.getResources()
                        .getString(R.string.string_date), DateUtil
                        .formatTimestamp(record.getBeginTime(), "yyyy-MM-dd")));

                TextView placeView = holder.placeView;
                placeView.setText(String.format(this.context.getResources()
                        .getString(R.string.string_place), record.getLocation()));
            }
        }
        return view;
    }
}
