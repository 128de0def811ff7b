/*
 * Adapts MeetingPicFragment's photo list to grid cells showing a title and a thumbnail. The list
 * is replaced through setItems by the load task, which then notifies the adapter; a null list
 * counts as empty. Cells are recycled through a PicViewHolder kept in the view's tag, and
 * thumbnails come from the ImageLoader given to setImageLoader.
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

class PicAdapter extends BaseAdapter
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
        // Ids are positions, so they are not stable across a reload that changes the list.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        PicViewHolder holder= null;
        // A new cell is inflated and its child views looked up once; a recycled cell reuses the
        // holder stored in its tag.
        if (convertView == null)
        {
            convertView = this.inflater.inflate(R.layout.media_list_cell, parent, false);
            holder = new PicViewHolder();

            holder.thumbnail = ((ImageView)convertView.findViewById(R.id.video_thumbnail));
            holder.title = ((TextView)convertView.findViewById(R.id.media_title));

            convertView.setTag(holder);
        }
        else
        {
            holder = (PicViewHolder)convertView.getTag();
        }

        MeetingPhoto photo = (MeetingPhoto) getItem(position);
        holder.title.setText(photo.getPicDescription());

        if ((this.imageLoader != null) && (!TextUtils.isEmpty(photo.getThumb())))
        {
            ImageView thumbnail = holder.thumbnail;
            // A bitmap returned at once is shown now; a null result clears the cell so a recycled
            // view does not keep the previous photo, while the PicImageCallback passed in sets any
            // bitmap the loader hands to it.
            Bitmap bitmap = this.imageLoader.display(thumbnail, photo.getThumb(), true, new PicImageCallback(this));

            if (bitmap != null)
                thumbnail.setImageBitmap(bitmap);
            else
                thumbnail.setImageBitmap(null);
        }
        else
        {
            // no thumbnail: a recycled cell drops the previous photo's image
            holder.thumbnail.setImageBitmap(null);
        }

        return convertView;
    }

    final MeetingPicFragment fragment;
    private Context context;
    private ImageLoader imageLoader;
    private ArrayList items;

    private LayoutInflater inflater;

    public PicAdapter(MeetingPicFragment fragment, Context context, ArrayList items)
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
