/*
 * Binds MeetingInfo entries to event rows in one of three layouts picked by setViewType, filling
 * the name, the formatted begin date, the place and a status tag icon from the meeting's flag.
 * Thumbnails go through the optional ImageLoader. A bitmap it already has is shown at once;
 * otherwise the broken-image placeholder appears and the download's callback replaces it later.
 * getItem returns null and getItemId 0, so rows read the list directly.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorvebex.meeting.android.R;

import java.util.ArrayList;

public class SearchResultAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private ArrayList items;
    private Context context;
    private ImageLoader imageLoader;
    /**
     * 1, 2 or 3 selects the row layout. Set it before rows are built, because a recycled row keeps
     * the layout it was made with.
     */
    private int viewType;

    public SearchResultAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }
    
    public SearchResultAdapter(Context context, ArrayList items) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.items = items;
    }

    public void setImageLoader(ImageLoader loader) {
        this.imageLoader = loader;
    }

    public void setItems(ArrayList items) {
        this.items = items;
    }

    public void setViewType(int type) {
        this.viewType = type;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        EventViewHolder holder = null;
        if (view != null) {
            holder = (EventViewHolder) view.getTag();
        }

        if (holder == null) {
            if (viewType == 1) {
                view = this.inflater.inflate(R.layout.event_list_view_item1, parent, false);
            } else if (viewType == 2) {
                view = this.inflater.inflate(R.layout.event_list_view_item, parent, false);
            } else if (viewType == 3) {
                view = this.inflater.inflate(R.layout.event_list_view_item2, parent, false);
            }
            
            holder = new EventViewHolder();
            holder.imageView = (ImageView) view.findViewById(R.id.event_icon_view);
            // The status icon is optional: if the inflated layout has no such view, the field is
            // null and the tag step below is skipped.
            holder.statusIcon = (ImageView) view.findViewById(R.id.event_status_icon);
            holder.titleView = (TextView) view.findViewById(R.id.event_title_text);
            holder.dateView = (TextView) view.findViewById(R.id.event_date_text);
            holder.placeView = (TextView) view.findViewById(R.id.event_place_text);
            
            view.setTag(holder);
        }

        // Entries must be MeetingInfo; only positions below getCount reach this line.
        MeetingInfo info = (MeetingInfo) items.get(position);
        holder.titleView.setText(info.getMeetingName());
        holder.dateView.setText(String.format(context.getResources().getString(R.string.string_date), 
                DateUtil.formatTimestamp(info.getBeginTime(), "yyyy-MM-dd")));
        holder.placeView.setText(String.format(context.getResources().getString(R.string.string_place), 
                info.getName()));
        
        if (holder.statusIcon != null) {
            int flag = info.getFlag();
            // NORMAL, HOT and TOP map to their tag drawables. Any other flag clears the icon, so a
            // recycled row drops its old tag.
            if (flag == MeetingInfo.FLAG_NORMAL) {
                holder.statusIcon.setImageResource(R.drawable.ic_tag_normal);
            } else if (flag == MeetingInfo.FLAG_HOT) {
                holder.statusIcon.setImageResource(R.drawable.ic_tag_hot);
            } else if (flag == MeetingInfo.FLAG_TOP) {
                holder.statusIcon.setImageResource(R.drawable.ic_tag_top);
            } else {
                holder.statusIcon.setImageBitmap(null);
            }
        }

        // Thumbnails load only when a loader is set and the thumb URL is non-empty, and useCache
        // is passed as true.
        if (this.imageLoader != null && !TextUtils.isEmpty(info.getThumb())) {
            ImageView imageView = holder.imageView;
            Bitmap bitmap = this.imageLoader
                    .display(
                            imageView,
                            info.getThumb(),
                            true,
                            new ImageViewCallback(SearchResultAdapter.this));
            // A null result means a download was queued. The placeholder stays until
            // ImageViewCallback sets the downloaded bitmap on this same view.
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            } else {
                imageView.setImageResource(R.drawable.ic_broken_image);
            }
        }
        
        return view;
    }
}
