/*
 * Builds the rows of a comment list, each showing the commenter's name, a date, the comment text
 * with smileys, its source, an optional picture and an avatar. Rows are recycled through a
 * CommentViewHolder kept as the view's tag, so each branch in getView must reset what an earlier
 * row may have set. Pictures and avatars go through the ImageLoader given to setImageLoader, which
 * must be set before any row with a picture or avatar URL is drawn. A bitmap that display returns
 * at once is shown immediately; otherwise a placeholder is set and the passed callback fills the
 * view when it gets a non-null bitmap.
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

public class CommentListAdapter extends BaseAdapter {
	/**
	 * Package-visible so OpenImageClickListener can start the image viewer from it.
	 */
	Context context;
	private ArrayList items;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	
	/**
	 * Keeps the caller's list itself, not a copy; nothing here notifies the list view, so the
	 * caller refreshes it.
	 */
	public void setItems(ArrayList items) {
		this.items = items;
	}
	
	public CommentListAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
	}
	
	public void setImageLoader(ImageLoader loader) {
		this.imageLoader = loader;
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
		CommentViewHolder holder = null;
		
		if (convertView != null) {
			holder = (CommentViewHolder)convertView.getTag();
		}
		
		// A missing tag, as on a fresh view, means inflating a new row and caching its child views
		// in a holder, so later reuse skips the findViewById calls.
		if (holder == null) {
			convertView = this.inflater.inflate(R.layout.comment_list_item, null);
			holder = new CommentViewHolder();
			
			holder.avatarView = (ImageView)convertView.findViewById(R.id.avatar);
			holder.titleView = (TextView)convertView.findViewById(R.id.name);
			holder.contentView = (TextView)convertView.findViewById(R.id.content);
			holder.timeView = (TextView)convertView.findViewById(R.id.time);
			holder.imageView = (ImageView)convertView.findViewById(R.id.image);
			holder.authorView = (TextView)convertView.findViewById(R.id.author);
			
			convertView.setTag(holder);
		}
		
		// items must hold CommentInfo objects; any other type fails this cast.
		final CommentInfo item = (CommentInfo)this.items.get(position);
		
		holder.titleView.setText(item.getUsername());
		// Only the day is shown, in yyyy-MM-dd form; the time of day in getInputTime is dropped.
		holder.timeView.setText(DateUtil.formatTimestamp(item.getInputTime(), "yyyy-MM-dd"));

		final String content = item.getContent();
		// Paragraph tags become line breaks before smileys are built: "<p>a</p><p>b</p>" turns
		// into "a\nb\n". Content must be non-null, since replaceAll is called on it.
		holder.contentView.setText(SmileyUtils.buildSpannable(context, content.replaceAll("<p>", "").replaceAll("</p>", "\n")));
		holder.authorView.setText(item.getComeFrom());
		
		final String thumbUrl = item.getThumbUploadFile();
		final String uploadUrl = item.getUploadFile();
		
		// The thumbnail URL decides whether a picture shows at all; the full-size URL is used only
		// for the click.
		if (!TextUtils.isEmpty(thumbUrl)) {
			final ImageView iv = holder.imageView;
			
			// If the loader has no bitmap yet, the no-photo placeholder is set and
			// CommentImageCallback replaces it only with a non-null bitmap.
			final Bitmap bitmap = this.imageLoader.display(iv, thumbUrl, false, new CommentImageCallback(this));
			
			if (bitmap != null) {
				iv.setImageBitmap(bitmap);
			} else {
				iv.setImageResource(R.drawable.card_no_photo);
			}
			
			// The listener opens only this row's full image; without one a recycled view drops an
			// earlier row's listener.
			if (!TextUtils.isEmpty(uploadUrl)) {
				iv.setOnClickListener(new OpenImageClickListener(this, uploadUrl));
			} else {
				iv.setOnClickListener(null);
			}
		} else {
			// Clearing the image and its listener stops a recycled row from showing or opening
			// another comment's picture.
			holder.imageView.setImageBitmap(null);
			holder.imageView.setOnClickListener(null);
		}
		
		final String avatarUrl = item.getThumb();
		final ImageView avatarView = holder.avatarView;
		
		// An empty avatar URL gets the default avatar without calling the loader.
		if (TextUtils.isEmpty(avatarUrl)) {
			avatarView.setImageResource(R.drawable.default_avatar);
		} else {
			final Bitmap bitmap2 = this.imageLoader.display(avatarView, avatarUrl, false, new CommentAvatarCallback(this));
			
			if (bitmap2 != null) {
				avatarView.setImageBitmap(bitmap2);
			} else {
				avatarView.setImageResource(R.drawable.default_avatar);
			}
		}
		
		return convertView;
	}
}
