/*
 * Adapts MeetingPptFragment's flattened list of VideoInfo entries to grid cells with a title and
 * thumbnail. PptListLoadTask swaps the list through setItems and then notifies; a null list counts
 * as empty. Cells are recycled through a PptViewHolder kept in the view's tag, and thumbnails come
 * from the ImageLoader given to setImageLoader.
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

class PptAdapter extends BaseAdapter
{
    public int getCount()
    {
        int result;
        if (this.items == null)
            result = 0;
        else
            result = this.items.size();

        return result;
    }

    public Object getItem(int position)
    {
        return this.items == null ? null : this.items.get(position);
    }

    public long getItemId(int position)
    {
        // Ids are positions, so they change when a refresh replaces the list.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        PptViewHolder holder= null;
        // Only a new cell is inflated and looked up; a recycled one gets its holder back from the
        // tag.
        if (convertView == null)
        {
            convertView = this.inflater.inflate(R.layout.media_list_cell, parent, false);
            holder = new PptViewHolder();

            holder.thumbnail = ((ImageView)convertView.findViewById(R.id.video_thumbnail));
            holder.title = ((TextView)convertView.findViewById(R.id.media_title));

            convertView.setTag(holder);
        }
        else
        {
            holder = (PptViewHolder)convertView.getTag();
        }

        // Each entry is a VideoInfo taken from one of the response's groups, so its title and
        // thumbnail fields are read.
        VideoInfo item = (VideoInfo)getItem(position);
        holder.title.setText(item.getVideoTitle());
        if ((this.imageLoader != null) && (!TextUtils.isEmpty(item.getThumb())))
        {
            ImageView thumbnail = holder.thumbnail;
            // A bitmap returned at once is shown; a null one clears the recycled cell, and the
            // PptImageCallback passed in sets any bitmap handed to it.
            Bitmap bitmap = this.imageLoader.display(thumbnail, item.getThumb(), true, new PptImageCallback(this));

            if (bitmap != null)
                thumbnail.setImageBitmap(bitmap);
            else
                thumbnail.setImageBitmap(null);
        }
        else
        {
            // no thumbnail: a recycled cell drops the previous item's image
            holder.thumbnail.setImageBitmap(null);
        }

        return convertView;
    }

    final MeetingPptFragment fragment;
    private Context context;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    private ArrayList items;

    public PptAdapter(MeetingPptFragment fragment, Context context, ArrayList items)
    {
        super();

        this.fragment = fragment;
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.items = items;
    }

    public void setItems(ArrayList items)
    {
        this.items = items;
    }

    public void setImageLoader(ImageLoader imageLoader)
    {
        this.imageLoader = imageLoader;
    }
}
