/*
 * Lists users, each row showing a thumbnail, the nickname, the getCarClass2 text and the info
 * line. Rows reuse a holder kept as the view's tag. Thumbnails go through the ImageLoader, which
 * must be set with setImageLoader before any row with a thumbnail is drawn.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorvebex.meeting.android.R;

import java.util.ArrayList;

public class ImageTextListAdapter extends BaseAdapter {
	private Context context;
	private ArrayList items;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	
	public ImageTextListAdapter(Context context, ArrayList items) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.items = items;
	}
        
	public void setImageLoader(ImageLoader loader) {
		this.imageLoader = loader;
	}
	
	public void setItems(ArrayList items) {
		this.items = items;
	}
	
	public int getCount() {
		return this.items != null ? this.items.size() : 0;
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ImageTextViewHolder holder = null;

		if (convertView != null) {
			holder = (ImageTextViewHolder)convertView.getTag();
		}

		if (holder == null) {
			// Inflating against the parent without attaching keeps the layout's own row parameters
			// and doesn't add the view twice.
			convertView = this.inflater.inflate(R.layout.image_text_list_item, parent, false);
			holder = new ImageTextViewHolder();

			holder.imageView = (ImageView)convertView.findViewById(R.id.thumb);
			holder.titleView = (TextView)convertView.findViewById(R.id.name);
			holder.summaryView = (TextView)convertView.findViewById(R.id.summary);
			holder.timeView = (TextView)convertView.findViewById(R.id.info);

			convertView.setTag(holder);
		}

		// items must hold UserInfo objects; any other type fails this cast.
		final UserInfo item = (UserInfo)this.items.get(position);

		holder.titleView.setText(item.getNick());
		holder.summaryView.setText(item.getCarClass2());
		holder.timeView.setText(item.getInfo());

		// Only null skips the loader; an empty string is still passed to display.
		if (item.getThumb() != null) {
			final ImageView iv = holder.imageView;
			
			// If the loader has no bitmap yet, the no-photo placeholder is set and
			// ImageTextImageCallback is left to supply the loaded one.
			final Bitmap bitmap = this.imageLoader.display(iv, item.getThumb(), false, new ImageTextImageCallback(this));
			
			if (bitmap != null) {
				iv.setImageBitmap(bitmap);
			} else {
				iv.setImageResource(R.drawable.card_no_photo);
			}
		}

		return convertView;
	}
}
