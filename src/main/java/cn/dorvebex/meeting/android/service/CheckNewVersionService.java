/*
 * Runs an app version check each time the service is started. onStartCommand reads an optional
 * manual flag from the intent extras, then startCheck replaces any running CheckVersionTask with a
 * new one. The static accessors expose the context, the manual flag and getAppInfo to code outside
 * the class. getAppInfo sends the device and app details to MeetingApi and turns the JSON reply
 * into a VersionInfo. Destroying the service cancels the task in flight.
 */
package cn.dorvebex.meeting.android.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import org.json.JSONObject;

import unnamed.AppEnvironment;
import unnamed.CheckVersionTask;
import unnamed.MeetingApi;
import unnamed.VersionInfo;

public class CheckNewVersionService extends Service {

	private CheckVersionTask checkTask;
	/**
	 * Set only when the start intent has extras; a missing key reads as false, and a start without
	 * extras keeps the previous value.
	 */
	private boolean isManual = false;
	/**
	 * Assigned in onCreate, so it is null if read before the service is created.
	 */
	private Context context;

	// Accessors used by the version check task
	public static Context getContext(CheckNewVersionService service) {
		return service.context;
	}

	public static boolean isManual(CheckNewVersionService service) {
		return service.isManual;
	}

	/**
	 * Passes on any exception from getAppInfo, including the server's err_msg.
	 */
	public static VersionInfo requestAppInfo(CheckNewVersionService service) throws Exception {
		return service.getAppInfo();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		context = this;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (checkTask != null) {
			checkTask.cancel(true);
			checkTask = null;
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			isManual = bundle.getBoolean("is_manual");
		}
		startCheck();
		// Not sticky: if the process is killed, the check is not replayed with a null intent,
		// which the getExtras call above could not handle.
		return START_NOT_STICKY;
	}

	private void startCheck() {
		// Cancelling the previous task first means a repeated start leaves one check running, not
		// two.
		if (checkTask != null)
			checkTask.cancel(true);
		checkTask = new CheckVersionTask(this, null);
		checkTask.execute();
	}

	private VersionInfo getAppInfo() throws Exception {
		String deviceId = AppEnvironment.getTelephonyManager(context).getDeviceId();
        String packageName = getPackageName();
        int versionCode = AppEnvironment.getVersionCode(context);
        String channel = AppEnvironment.getChannel(context);
        String json = MeetingApi.getAppInfo(deviceId, packageName, versionCode, Build.VERSION.RELEASE, channel);
		// An empty or null reply gives null rather than an error.
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		JSONObject jsonObject = new JSONObject(json);
		// optString returns an empty string when the key is absent, so a reply without err_msg
		// goes on to VersionInfo.
		String errorMessage = jsonObject.optString("err_msg");
		if (!TextUtils.isEmpty(errorMessage))
			throw new Exception(jsonObject.getString("err_msg"));
		return new VersionInfo(jsonObject);
	}
}
