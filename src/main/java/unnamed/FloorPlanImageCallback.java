/*
 * Receives a bitmap from the image loader after a load and places it into the page's image view,
 * ignoring a null result.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

class FloorPlanImageCallback
        implements ImageLoadCallback {
    final FloorPlanPagerAdapter adapter;

    FloorPlanImageCallback(FloorPlanPagerAdapter adapter) {

        this.adapter = adapter;
    }

    @Override
    public void onImageLoaded(ImageView view, Bitmap bitmap) {

        if (bitmap != null) {

            view.setImageBitmap(bitmap);
        }
    }
}
