package unnamed;

import android.os.Message;

import cn.dorvebex.meeting.android.service.ClearCacheService;

import java.io.File;

/**
 * Deletes the cache directory's contents off the main thread, stopping early once the service is
 * destroyed, then tells the service's handler that it is done.
 */
public class CacheClearThread extends Thread {

	final ClearCacheService service;

	public CacheClearThread(ClearCacheService service) {
		this.service = service;
	}

	@Override
	public void run() {
		File[] files = new File(ClearCacheService.getCachePath()).listFiles();
		if (files != null) {
			for (File item : files) {
				// Checked once per top-level entry, so a directory already being deleted is
				// removed completely.
				if (ClearCacheService.isCancelled(service)) {
					break;
				}
				if (item.isDirectory()) {
					// File.delete removes only empty directories, so the contents go first.
					FileUtils.deleteDir(item);
				}
				item.delete();
			}
		}
		// The worker is cleared before the message is sent, so the service never sees a finished
		// thread as running.
		ClearCacheService.setWorker(service, null);

		// post answer message
		Message msg = ClearCacheService.getHandler(service).obtainMessage();
		ClearCacheService.getHandler(service).sendMessage(msg);
	}
}
