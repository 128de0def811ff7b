/*
 * Loader callback that puts a finished avatar bitmap into its view; a null bitmap leaves the view
 * unchanged.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

class CommentAvatarCallback implements ImageLoadCallback {
	final CommentListAdapter adapter;

	CommentAvatarCallback(CommentListAdapter adapter) {
		this.adapter = adapter;
	}
	
	public void onImageLoaded(ImageView iv, Bitmap bitmap) {
		if (bitmap != null) {
			iv.setImageBitmap(bitmap);
		}
	}
}
