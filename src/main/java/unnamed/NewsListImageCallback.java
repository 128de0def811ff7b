/*
 * Receives a bitmap loaded for a news row and puts it on that row's ImageView; a null bitmap
 * leaves the banner that the adapter set.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

class NewsListImageCallback implements ImageLoadCallback {
	final NewsListAdapter adapter;
	
	NewsListImageCallback(NewsListAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onImageLoaded(ImageView imageView, Bitmap imageBitmap) {
		
		if (imageBitmap != null) {
			imageView.setImageBitmap(imageBitmap);
		}
	}
}
