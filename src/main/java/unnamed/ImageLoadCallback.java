package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Sets the loaded thumbnail; a null bitmap leaves the placeholder.
 */
class ImageLoadCallback implements ImageLoadCallback2 {
	final ImageTextListAdapter adapter;

	ImageLoadCallback(ImageTextListAdapter adapter) {
		this.adapter = adapter;
	}
	
	public void onImageLoaded(ImageView iv, Bitmap bitmap) {
		if (bitmap != null) {
			iv.setImageBitmap(bitmap);
		}
	}
}
