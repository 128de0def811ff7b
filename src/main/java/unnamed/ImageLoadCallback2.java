package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * 图片下载回调接口 2.
 *
 */
public interface ImageLoadCallback2 {
    /**
     * Called on the loader's handler thread. bitmap may be null when the download produced none.
     */
    public void onImageLoaded(ImageView view, Bitmap bitmap);
}
