package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Sets a bitmap that finished loading later; a null bitmap leaves the view as it is.
 */
class PptPageImageCallback implements ImageLoadCallback {
	
	final PptPagerAdapter adapter;
	
	PptPageImageCallback(PptPagerAdapter a) {
		this.adapter = a;
	}

	@Override
	public void onImageLoaded(ImageView iv, Bitmap bm) {
		if(bm != null) {
			iv.setImageBitmap(bm);
		}
	}
}
