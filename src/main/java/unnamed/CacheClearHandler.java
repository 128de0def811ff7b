package unnamed;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.dorvebex.meeting.android.service.ClearCacheService;

import java.lang.ref.WeakReference;

/**
 * Handler of ClearCacheService: when the clearing thread reports that it is done, the service
 * stops itself.
 */
public class CacheClearHandler extends Handler {
	/**
	 * A weak reference lets a queued message not keep a destroyed service alive.
	 */
	WeakReference serviceRef;

	public CacheClearHandler(ClearCacheService service) {
		serviceRef = new WeakReference(service);
	}

	@Override
	public void handleMessage(Message msg) {
		ClearCacheService service = (ClearCacheService) serviceRef.get();
		// If the service is already gone, the message is dropped.
		if (service != null) {
			Log.d(ClearCacheService.getTag(), "cache cleared");
			service.stopSelf();
		}
	}
}
