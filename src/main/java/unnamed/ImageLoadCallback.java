/*
 * Receives the bitmap an image loader fetched for a given view.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * 图片下载回调接口.
 *
 */
public interface ImageLoadCallback {
    /**
     * bitmap may be null, which the implementations here ignore.
     */
    public void onImageLoaded(ImageView view, Bitmap bitmap);
}
