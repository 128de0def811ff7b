/*
 * Starts a background CacheClearThread each time the service is started and lets it stop through a
 * shared cancelled flag. The worker thread and the handler reach that flag, the worker reference
 * and the handler through the static accessors. The cache folder path under external storage is
 * exposed through getCachePath.
 */
package cn.dorvebex.meeting.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import unnamed.AppEnvironment;
import unnamed.CacheClearHandler;
import unnamed.CacheClearThread;

public class ClearCacheService extends Service {
	private static final String TAG = ClearCacheService.class.getName();

	/**
	 * Built once when the class loads; the trailing slash lets callers append file names directly.
	 */
	private static String cachePath = AppEnvironment.getExternalStorageDirectory() + "/vendor_meeting/cache/";

	public static String getCachePath() {
		return cachePath;
	}

	public static String getTag() {
		return TAG;
	}

	/**
	 * Volatile so the worker thread sees the write from onDestroy without locking.
	 */
	private volatile boolean cancelled = false;
	private Thread worker = null;
	private Handler handler = new CacheClearHandler(ClearCacheService.this);

	// Accessors used by the worker thread and handler
	public static boolean isCancelled(ClearCacheService service) {
		return service.cancelled;
	}

	public static void setWorker(ClearCacheService service, Thread worker) {
		service.worker = worker;
	}

	public static Handler getHandler(ClearCacheService service) {
		return service.handler;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	public void onDestroy() {
		super.onDestroy();
		// Only raises the flag; the worker must poll isCancelled to stop.
		cancelled = true;
	}

	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);
		// An earlier worker is not stopped here; only the reference is replaced, and both threads
		// read the same flag.
		cancelled = false;
		worker = new CacheClearThread(ClearCacheService.this);
		worker.start();
		return START_NOT_STICKY;
	}

}
