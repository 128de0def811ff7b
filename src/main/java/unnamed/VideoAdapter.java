/*
 * Feeds a list of VideoInfo entries to the video grid, binding each cell's title and thumbnail
 * through a view holder. The list can be swapped with setItems, after which the caller calls
 * notifyDataSetChanged. Thumbnails come from the ImageLoader set after construction, with a
 * VideoImageCallback passed for images that arrive later.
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

class VideoAdapter extends BaseAdapter {
  private ImageLoader imageLoader;
  final MeetingVideoFragment fragment;
  private Context context;
  private LayoutInflater inflater;
  private ArrayList items;

  public VideoAdapter(final MeetingVideoFragment fragment, final Context context,
                      final ArrayList items) {
    super();
    this.fragment = fragment;
    this.context = context;
    this.inflater = LayoutInflater.from(this.context);
    this.items = items;
  }

  public void setItems(final ArrayList items) {
    this.items = items;
  }

  public void setImageLoader(final ImageLoader loader) {
    this.imageLoader = loader;
  }

  @Override
  public int getCount() {
    // A null list counts as empty, so the grid can be bound before any data arrives.
    return this.items == null ? 0 : this.items.size();
  }

  @Override
  public Object getItem(int position) {
    return this.items == null ? null : this.items.get(position);
  }

  @Override
  public long getItemId(int position) {
    // The position serves as the id, so ids change when the list changes.
    return position;
  }

  @Override
  public View getView(int position, View view, ViewGroup viewGroup) {
    final VideoViewHolder holder;

    // A new cell is inflated and tagged only when no recycled one is passed; a recycled cell
    // reuses the holder in its tag.
    if (view == null) {
      view = this.inflater.inflate(R.layout.list_view_meeting_video_item, viewGroup, false);
      holder = new VideoViewHolder();
      holder.thumbnail = (ImageView) view.findViewById(R.id.video_item_thumb);
      holder.title = (TextView) view.findViewById(R.id.video_item_title);
      view.setTag(holder);
    } else {
      holder = (VideoViewHolder) view.getTag();
    }

    // Each item must be a VideoInfo; getItem returns null only for a null list, for which getCount
    // reports 0 rows.
    final VideoInfo video = (VideoInfo) this.getItem(position);

    holder.title.setText(video.getVideoTitle());

    // With no loader or an empty thumb URL the image is cleared, so a recycled cell keeps no old
    // picture.
    if (this.imageLoader != null && !TextUtils.isEmpty(video.getThumb())) {
      final ImageView thumbnail = holder.thumbnail;
      // A non-null result is shown at once; on null the cell is cleared, and the callback may set
      // the image later.
      final Bitmap bitmap = imageLoader.display(thumbnail, video.getThumb(), true,
          new VideoImageCallback(
              this));

      if (bitmap != null) {
        thumbnail.setImageBitmap(bitmap);
      } else {
        thumbnail.setImageBitmap(null);
      }
    } else {
      holder.thumbnail.setImageBitmap(null);
    }

    return view;
  }
}
