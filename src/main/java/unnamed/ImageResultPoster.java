/*
 * Posted to ImageLoader's Handler, it hands a downloaded bitmap and its target view to the
 * callback, so the callback runs on the Handler's thread rather than on the download thread.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

class ImageResultPoster implements Runnable {
    final ImageDownloadTask task;
    private final ImageLoadCallback callback;
    private final ImageView view;
    private final Bitmap bitmap;

    ImageResultPoster(ImageDownloadTask task, ImageLoadCallback callback, ImageView view, Bitmap bitmap) {
        this.task = task;
        this.callback = callback;
        this.view = view;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        callback.onImageLoaded(view, bitmap);
    }
}
