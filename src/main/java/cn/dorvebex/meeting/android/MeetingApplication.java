/*
 * Process-wide state holder. onCreate stores the instance, opens three SharedPreferences files
 * into static fields, creates the image cache and reads the package versionName. The static fields
 * stay null until onCreate runs, so getUserToken and other users of the preferences depend on the
 * application having been created.
 */
package cn.dorvebex.meeting.android;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import unnamed.DataProvider;
import unnamed.ImageCache;
import unnamed.CurrentUser;

public class MeetingApplication extends Application {
	public static MeetingApplication instance;
	private static final String TAG = MeetingApplication.class.getName();
	private ImageCache imageCache = null;
	public static SharedPreferences configPrefs;
	public static SharedPreferences meetingPrefs;
	public static SharedPreferences userPrefs;
	/**
	 * Remains "" if the package lookup fails.
	 */
	public static String versionName = "";

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		this.imageCache = new ImageCache();
		configPrefs = this.getSharedPreferences("config", MODE_PRIVATE);
		meetingPrefs = this.getSharedPreferences("prop_meeting",
				Context.MODE_PRIVATE);
		userPrefs = this.getSharedPreferences("current_user",
				Context.MODE_PRIVATE);

		initVersion();
	}

	@Override
	public void onLowMemory() {

		super.onLowMemory();
		System.gc();
	}

	/**
	 * 初始化版本信息
	 */
	private void initVersion() {
		try {
			PackageManager packageManager = this.getPackageManager();
			PackageInfo info = packageManager.getPackageInfo(getPackageName(),
					PackageManager.GET_CONFIGURATIONS);
			versionName = info.versionName;
		} catch (Exception e) {
			Log.e(TAG, "initVersion\n" + e.getMessage());
		}
	}

	public ImageCache getImageCache() {
		return this.imageCache;
	}

	public static String getUserToken() {
		String token = userPrefs.getString("user_token", "");
		// An empty string means no cached token; a missing key also yields "".
		if (token.equals("")) {
			// 本地没有token时从用户数据中读取并保存
			CurrentUser user = DataProvider.getMeetingDatabase(instance)
					.queryCurrentUser();
			String userid;
			// With no current user, nothing is saved and "" is returned, so the database is
			// queried again on the next call.
			if (user != null) {
				userid = user.getUserId();
				token = user.getToken();
				String nick = user.getNick();
				SharedPreferences.Editor userPrefsEditor = userPrefs.edit();
				userPrefsEditor.putString("userid", userid);
				userPrefsEditor.putString("nick", nick);
				userPrefsEditor.putString("user_token", token);
				// commit writes synchronously, so later calls can find the token in userPrefs
				// without going to the database.
				userPrefsEditor.commit();
			}
		}
		return token;
	}

}
