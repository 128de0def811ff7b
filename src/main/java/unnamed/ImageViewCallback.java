/*
 * Sets a loaded bitmap on its target view. A null bitmap leaves whatever the view already shows,
 * such as the broken-image placeholder set by SearchResultAdapter.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * A call-back for loading event view's image.
 */
class ImageViewCallback implements ImageLoadCallback {
    
    final SearchResultAdapter adapter;
    
    ImageViewCallback(SearchResultAdapter adapter) {
        this.adapter = adapter;
    }
    
    @Override
    public void onImageLoaded(ImageView view, Bitmap bmp) {
        if (bmp != null) {
            view.setImageBitmap(bmp);
        }
    }
}
