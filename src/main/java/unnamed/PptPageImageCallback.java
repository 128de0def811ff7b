/*
 * Puts the bitmap into the image view when the image loader calls back; a null bitmap leaves the
 * view as it was.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

class PptPageImageCallback implements ImageLoadCallback {
	
	final PptPagerAdapter adapter;
	
	PptPageImageCallback(PptPagerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onImageLoaded(ImageView imageView, Bitmap bitmap) {
		if(bitmap != null) {
			imageView.setImageBitmap(bitmap);
		}
	}
}
