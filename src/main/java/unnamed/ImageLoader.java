package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * new Handler() binds to the looper of the thread that constructs this loader, so callbacks run on
 * that thread. Construct it on the UI thread.
 */
public class ImageLoader {
    private Context context;
    private HashMap cache = new HashMap();
    private BitmapLoader bitmapLoader;
    private ExecutorService executor;
    Handler handler = new Handler();

    public ImageLoader(Context context) {
        executor = Executors.newFixedThreadPool(5);
        this.context = context;
        bitmapLoader = new BitmapLoader(cache, this.context);
    }

    /**
     * Returns a bitmap only when BitmapLoader already has one. Otherwise it queues a download on
     * the five-thread pool and returns null. Exceptions are printed and also give null.
     */
    public Bitmap display(ImageView view, String url, boolean useCache, ImageLoadCallback callback) {
        Bitmap bitmap = null;
        try {
            bitmap = BitmapLoader.getBitmap(url, useCache);
            if (bitmap == null) {
                executor.submit(new ImageDownloadTask(ImageLoader.this, url, callback, view));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return bitmap;
    }
}
