/*
 * Loads bitmaps keyed by URL through three tiers: the application's in-memory ImageCache, a disk
 * file under cacheDir named by the MD5 of the URL, and an HTTP download. getBitmap checks memory
 * and then disk, copying a disk hit into memory. getBitmapWithCache adds the download step and
 * then writes the result to disk and memory, so the next call stops at an earlier tier.
 * saveBitmapFile and loadBitmapFile build the same file name, cacheDir plus the hash, and must
 * keep agreeing on it.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import cn.dorvebex.meeting.android.MeetingApplication;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

public class BitmapLoader {

    private Context context;

    /**
     * Directory shared by the disk read and write paths; the hash is appended directly, so the
     * trailing slash is required.
     */
    private static String cacheDir = AppEnvironment.getExternalStorageDirectory() + "/vendor_meeting/cache/";

    /**
     * The map argument is not kept; only the context is stored.
     */
    public BitmapLoader(HashMap imageViewMap, Context context) {
        this.context = context;
    }

    /**
     * Returns null for an empty URL, a non-200 response, or any connection or decode error, which
     * is printed rather than thrown; connect and read each time out after 3000 ms.
     */
    public static Bitmap downloadBitmap(String url) {

        Bitmap bitmap = null;
        if (!TextUtils.isEmpty(url)) {
            HttpURLConnection conn = null;
            InputStream is = null;
            try {
                conn = (HttpURLConnection) new URL(url).openConnection();
                if (conn != null) {
                    conn.setConnectTimeout(3 * 1000);
                    conn.setReadTimeout(3 * 1000);
                    if (conn.getResponseCode() == 200) {
                        is = conn.getInputStream();

                        try {

                            BitmapFactory.Options options = new BitmapFactory.Options();

                            // A declared body larger than 300 * 1024 = 307200 bytes decodes at
                            // inSampleSize 2, which halves width and height and leaves a quarter
                            // of the pixels; an unknown length reports -1 and decodes at full
                            // size.
                            if (conn.getContentLength() > 300 * 1024) {
                                options.inSampleSize = 2;
                            }

                            bitmap = BitmapFactory.decodeStream(is, null, options);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (is != null) {
                        is.close();
                    }

                    if (conn != null) {
                        conn.disconnect();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return bitmap;
    }

    /**
     * Reads only the disk cache and returns null when the URL is empty, no file exists for its
     * hash, or decoding fails, logging any error.
     */
    private static Bitmap loadBitmapFile(String url, boolean needSample) {

        Bitmap bitmap = null;
        if (!TextUtils.isEmpty(url)) {
            String fileName = cacheDir + Md5Util.md5(url);
            BitmapFactory.Options options = null;
            FileInputStream fis = null;
            try {
                File cacheFile = new File(fileName);
                if (cacheFile.exists()) {
                    options = new BitmapFactory.Options();
                    if (needSample) {
                        options.inSampleSize = 2;
                    }
                    // RGB_565 stores two bytes per pixel instead of four, and needSample also
                    // halves each side, so a 1000x800 image decodes as 500x400 at 2 bytes, 400000
                    // bytes.
                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                    options.inPurgeable = true;
                    options.inInputShareable = true;
                    options.inJustDecodeBounds = false;
                    fis = new FileInputStream(fileName);

                    try {
                        bitmap = BitmapFactory.decodeStream(fis, null, options);
                    } catch (Exception e) {
                        Log.e("ImageHelper", e.getMessage());
                    }
                }
            } catch (Exception e) {
                Log.e("ImageHelper", e.getMessage());
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (Exception e) {
                        Log.e("ImageHelper", e.getMessage());
                    }
                }
            }
        }

        return bitmap;
    }

    /**
     * Never touches the network: memory is checked first, then disk, and a disk hit is promoted
     * into the image cache so later calls stop at memory.
     */
    public static Bitmap getBitmap(String url, boolean needSample) {

        Bitmap bitmap = null;
        if (!TextUtils.isEmpty(url)) {
            ImageCache imageCache = MeetingApplication.instance.getImageCache();

            if (imageCache != null) {
                bitmap = imageCache.getBitmap(url);
            }

            if (bitmap == null) {
                bitmap = loadBitmapFile(url, needSample);

                if (bitmap != null) {
                    // imageCache is not null-checked here as it is above, so a file hit with no
                    // image cache throws.
                    imageCache.addBitmap(url, bitmap);
                }
            }
        }

        return bitmap;
    }
    
    /**
     * Only a full miss in getBitmap triggers a download, and the downloaded bitmap ignores
     * needSample; if saveBitmapFile throws, the exception propagates and the bitmap is not added
     * to the memory cache.
     */
    public static Bitmap getBitmapWithCache(String url, boolean needSample) throws IOException
    {
    	Bitmap bitmap = null;
    	if (!TextUtils.isEmpty(url)) {
    		bitmap = getBitmap(url, needSample);
    		if(bitmap == null)
    		{
    			bitmap = downloadBitmap(url);
    			if(bitmap != null)
    			{
    				saveBitmapFile(bitmap, url);
    				
    				ImageCache imageCache = MeetingApplication.instance.getImageCache();
    				if (imageCache != null) {
    					imageCache.addBitmap(url, bitmap);
    	            }
    			}
    		}
        }
    	
    	return bitmap;
    }

    /**
     * Does nothing for a null bitmap or an empty URL; I/O failures are not caught here and reach
     * the caller after the finally block closes the streams.
     */
    public static void saveBitmapFile(Bitmap bitmap, String url) throws IOException {
        if (bitmap != null && !TextUtils.isEmpty(url)) {
            FileOutputStream fos = null;
            ByteArrayInputStream bais = null;
            try {
                // 创建图片临时存放目录
                FileUtils.getMeetingDir("cache");
                // 生成文件名
                String hashedName = Md5Util.md5(url);
                String fileName = cacheDir + hashedName;
                // Written under a name of its own, then renamed, so a reader never meets a half-written file.
                String partName = fileName + "." + Thread.currentThread().getId();
                fos = new FileOutputStream(partName);
                byte[] buffer = BitmapUtils.bitmapToBytes(bitmap);
                bais = new ByteArrayInputStream(buffer);
                // available() on a byte-array stream is the whole remaining length, so the copy
                // buffer holds the entire image and the loop normally writes it in one pass.
                byte[] copyBuffer = new byte[bais.available()];
                int length = 0;
                while ((length = bais.read(copyBuffer)) != -1) {
                    fos.write(copyBuffer, 0, length);
                }
                // The target is the name loadBitmapFile looks up, so readers only see the image
                // after this rename.
                new File(partName).renameTo(new File(fileName));
            } finally {
                if (bais != null) {
                    bais.close();
                }

                if (fos != null) {
                    fos.close();
                }
            }
        }
    }
}
