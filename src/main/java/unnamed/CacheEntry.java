/*
 * Holds one cached bitmap, its access stamp and the cache that created it.
 */
package unnamed;

import android.graphics.Bitmap;

class CacheEntry {
	Bitmap bitmap;
	Integer lastAccess;

	final ImageCache owner;

	CacheEntry(final ImageCache owner) {
        this.owner = owner;
    }
}
