package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Bitmap helpers for the image cache and the emoticons.
 */
public class BitmapUtils {

	/**
	 * Encodes the bitmap as PNG, which keeps every pixel and any transparency, for writing to the
	 * disk cache.
	 */
	public static byte[] bitmapToBytes(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value 100 has no effect.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	/**
	 * Reads a drawable resource from its raw stream, so the bitmap keeps the file's pixel size
	 * instead of being scaled to the screen density. Returns null when it cannot be decoded.
	 */
	public static Bitmap readBitmap(Context context, int resId) {
		InputStream is = context.getResources().openRawResource(resId);
		try {
			// Unlike decodeResource below, the raw stream is not scaled for screen density.
			return BitmapFactory.decodeStream(is);
		} finally {
			try {
				is.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * Scaled to the screen density, unlike readBitmap.
	 */
	public static Bitmap decodeResource(Context context, int resId) {
		return BitmapFactory.decodeResource(context.getResources(), resId);
	}
}
