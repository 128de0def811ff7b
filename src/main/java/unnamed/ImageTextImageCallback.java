/*
 * Callback that puts a loaded bitmap into the given ImageView; a null bitmap leaves whatever the
 * view already shows.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

class ImageTextImageCallback implements ImageLoadCallback {
	final ImageTextListAdapter adapter;

	ImageTextImageCallback(ImageTextListAdapter adapter) {
		this.adapter = adapter;
	}
	
	public void onImageLoaded(ImageView iv, Bitmap bitmap) {
		if (bitmap != null) {
			iv.setImageBitmap(bitmap);
		}
	}
}
