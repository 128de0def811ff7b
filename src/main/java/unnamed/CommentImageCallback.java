/*
 * Loader callback that puts a finished comment picture into its view; a null bitmap leaves the
 * view unchanged.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

class CommentImageCallback implements ImageLoadCallback {
	final CommentListAdapter adapter;

	CommentImageCallback(CommentListAdapter adapter) {
		this.adapter = adapter;
	}
	
	public void onImageLoaded(ImageView iv, Bitmap bitmap) {
		if (bitmap != null) {
			iv.setImageBitmap(bitmap);
		}
	}
}
