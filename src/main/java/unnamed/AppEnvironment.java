/*
 * Static helpers that read device and app state through Android system services: the external
 * storage state and path, the active network type, a file path from a file or content Uri,
 * dp-to-pixel conversion, the app's version code, a channel value from manifest meta-data, and
 * opening a store page. Nothing is kept between calls except the log tag, so each call reads the
 * Context or Environment it is given afresh. Several lookups return a default instead of throwing:
 * -1 for the version code, "0" for the channel, and null or an empty string for paths.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.File;

/**
 * The application environment for checking storage and network connectivity.
 */
public class AppEnvironment {
	
    /**
     * The log tag is the class's fully qualified name, used by the version-code and market-launch
     * error logs.
     */
    private static String TAG = AppEnvironment.class.getName();

	/**
	 * True only for the MEDIA_MOUNTED state, which means readable and writable; a read-only mount
	 * gives false.
	 */
	public static boolean isSdCardMounted() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	/**
	 * Removed, unmounted and unmountable states share one message, and the shared state gets its
	 * own. Every other state, including mounted, falls through to the last message.
	 */
	public static String getSdCardStatusMessage() {
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_REMOVED)) {
			return "无法找到SD存储卡";
		} else if (state.equals(Environment.MEDIA_UNMOUNTED)
				|| state.equals(Environment.MEDIA_UNMOUNTABLE)) {
			return "无法找到SD存储卡";
		} else if (state.equals(Environment.MEDIA_SHARED)) {
			return "SD存储卡被USB占用，请更改数据线连接方式";
		}

		return "SD存储卡读写失败";
	}

	public static File getExternalStorageDirectory() {
		return Environment.getExternalStorageDirectory();
	}

	public static TelephonyManager getTelephonyManager(Context aContext) {
		return (TelephonyManager) aContext
				.getSystemService(Context.TELEPHONY_SERVICE);
	}

	/**
	 * Returns 2 for mobile, 1 for Wi-Fi and 0 for neither, and a network counts when it is
	 * CONNECTED or CONNECTING. Mobile is checked first, so when both are up the result is 2.
	 */
	public static int getNetworkType(Context aContext) {
		ConnectivityManager conManager = (ConnectivityManager) aContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getNetworkInfo returns null for a network type the device does not support, so a null
		// info is treated as not connected.
		NetworkInfo mobileInfo = conManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo.State mobile = mobileInfo == null ? null : mobileInfo.getState();
		if (mobile == NetworkInfo.State.CONNECTED || mobile == NetworkInfo.State.CONNECTING) {
			return 2;
		}
		NetworkInfo wifiInfo = conManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo.State wifi = wifiInfo == null ? null : wifiInfo.getState();
		if (wifi == NetworkInfo.State.CONNECTED || wifi == NetworkInfo.State.CONNECTING) {
			return 1;
		}
		return 0;
	}

	public static String getPathFromUri(Uri uri) {
		String path = null;
		// Decoding first lets percent-escaped names match the prefixes and come out as real file
		// names.
		String url = Uri.decode(uri.toString());
        String sdcardPrefix = "file:///sdcard" + File.separator;
        String cardPrefix = "file:///mnt/sdcard" + File.separator;
		if (url.startsWith(sdcardPrefix)) {
			String prefix = Environment.getExternalStorageDirectory().getPath() + File.separator;
			path = prefix + url.substring(sdcardPrefix.length());
		} else if (url.startsWith(cardPrefix)) {
			String prefix = Environment.getExternalStorageDirectory().getPath() + File.separator;
			path = prefix + url.substring(cardPrefix.length());
		}
		return path;
	}

	/**
	 * Reads the DATA column of the first row the resolver returns for the Uri. Gives an empty
	 * string when the query returns no cursor or no rows.
	 */
	public static String getPathFromContentUri(Context context, Uri uri) {
		String path = "";
		ContentResolver cr = context.getContentResolver();
		Cursor cursor = cr.query(uri, null, null, null, null);
		if (cursor != null) {
			int columnIndex = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			if (cursor.getCount() > 0 && cursor.moveToFirst()) {
				path = cursor.getString(columnIndex);
			}
			cursor.close();
		}
		return path;
	}

	/**
	 * Scales dp by densityDpi/160 in float arithmetic, then truncates. At 240 dpi, 10 dp gives 10
	 * × 1.5 = 15 px; at 160 dpi, 1.5 dp gives 1.
	 */
	public static int dpToPx(Context ctx, float dp) {
		final float scale = ctx.getResources().getDisplayMetrics().densityDpi;
		return (int) (dp * (scale / 160));
	}

	/**
	 * Reads the installed version code of this app's own package, and returns -1 only if the
	 * package manager cannot find it.
	 */
	public static int getVersionCode(Context aContext) {
        int versionCode = -1;
		PackageManager pm = aContext.getPackageManager();
		try {
			PackageInfo pi = pm.getPackageInfo(
			        aContext.getPackageName(), PackageManager.GET_CONFIGURATIONS);
			versionCode = pi.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, e.getMessage());
		}
		return versionCode;
	}

    /**
     * Returns the channel value from the application's manifest meta-data, or "0" when the key is
     * absent or the lookup fails.
     */
    public static String getChannel(Context aContext) {
        String channel = getMetaDataValue(aContext, "BaiduMobAd_CHANNEL");
        return channel == null ? "0" : channel;
    }

	/**
	 * Tries the store details page through the market: scheme first. If starting that throws, it
	 * retries with the web details URL, and if that also fails it only logs.
	 */
	public static void openMarket(Context aContext, String packageName) {
		String marketUri = "market://details?id=" + packageName;
        String marketWebUri = "http://market.android.com/details?id=" + packageName;
		try {
			aContext.startActivity(new Intent(Intent.ACTION_VIEW,
			            Uri.parse(marketUri)));
		} catch (Exception ex) {
			try {
				aContext.startActivity(new Intent(Intent.ACTION_VIEW,
				            Uri.parse(marketWebUri)));
			} catch (Exception ex2) {
				Log.e(TAG, ex2.getMessage());
			}
		}
	}

    /**
     * Returns the named application meta-data value as a string whatever its stored type, so an
     * integer 5 becomes "5". Any exception, including a null metaData bundle when the manifest
     * declares none, gives null.
     */
    private static String getMetaDataValue(Context aContext, String name) {
		String value = null;
		try {
            PackageManager pm = aContext.getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo(
                    aContext.getPackageName(), PackageManager.GET_META_DATA);
			Object obj = ai.metaData.get(name);
			if (obj != null) {
				value = obj.toString();
			}
        } catch (Exception ignored) {
		}
		return value;
    }
}
