/*
 * Keeps bitmaps in memory by string key and stamps each entry with a counter that rises on every
 * add and every hit. Once the map holds 50 entries, the next add empties it completely before
 * inserting, instead of evicting single entries.
 */
package unnamed;

import android.graphics.Bitmap;
import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;

public class ImageCache {

	private static final String logTag = ImageCache.class.getName();

	private static HashMap cache;
	private int accessCounter;

	public ImageCache() {
		cache = new HashMap();
		accessCounter = 0;
	}


	/**
	 * Errors while clearing are logged and swallowed, so addBitmap still goes on to insert.
	 */
	private void clear() {
		try {			
			Iterator iter = cache.entrySet().iterator();			
			while (iter.hasNext()) {			
				iter.next();			
				iter.remove();			
			}			
			cache.clear();
		} catch (Exception ex) {
			Log.e(logTag, ex.getMessage());
		}
	}

	public void addBitmap(String key, Bitmap bmp) {
		try {				
			accessCounter++;				
			// At 50 entries the map is emptied, so the new bitmap becomes its only entry.
			if (cache.size() >= 50) {
				clear();
			}	
			CacheEntry entry = new CacheEntry(this);
			entry.bitmap = bmp;
			entry.lastAccess = accessCounter;
			
			// A duplicate key replaces the earlier entry and its bitmap.
			cache.put(key, entry);
		} catch (Exception ex) {
			Log.e(logTag, "addImg\r\n" + ex.getMessage());
		}
	}

	/**
	 * A miss returns null and leaves the counter unchanged; a hit bumps the counter and restamps
	 * the entry.
	 */
	public Bitmap getBitmap(String key) {
		Bitmap bitmap = null;
		CacheEntry entry;
		entry = (CacheEntry) cache.get(key);
		if (entry != null) {
			accessCounter++;
			bitmap = entry.bitmap;
			entry.lastAccess = accessCounter;
		}
		return bitmap;
	}
	
}
