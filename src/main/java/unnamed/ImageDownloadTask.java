/*
 * Runs on ImageLoader's thread pool: it downloads the bitmap for a URL and tries to store it
 * through BitmapLoader. It then posts the result to the loader's Handler, so the callback runs on
 * the thread that created the loader. A failed save is only printed, and whatever bitmap the
 * download returned is still delivered.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

class ImageDownloadTask implements Runnable {
    final ImageLoader loader;
    private final String url;
    private final ImageLoadCallback callback;
    private final ImageView view;

    ImageDownloadTask(ImageLoader loader, String url, ImageLoadCallback callback, ImageView view) {
        this.loader = loader;
        this.url = url;
        this.callback = callback;
        this.view = view;
    }

    @Override
    public void run() {
        Bitmap bitmap = BitmapLoader.downloadBitmap(url);

        try {
            BitmapLoader.saveBitmapFile(bitmap, url);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        loader.handler.post(new ImageResultPoster(this, callback, view, bitmap));
    }
}
