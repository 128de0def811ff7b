package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Puts a loaded bitmap into the view it was requested for; a null bitmap leaves the view
 * unchanged.
 */
class FloorPlanImageCallback
        implements ImageLoadCallback {
    final FloorPlanPagerAdapter adapter;

    FloorPlanImageCallback(FloorPlanPagerAdapter paramFloorPlanPagerAdapter) {

        adapter = paramFloorPlanPagerAdapter;
    }

    @Override
    public void onImageLoaded(ImageView paramImageView, Bitmap paramBitmap) {

        if (paramBitmap != null) {

            paramImageView.setImageBitmap(paramBitmap);
        }
    }
}
