/*
 * Stand-in for the activity tracking hook of an analytics service (screen resume/pause reports),
 * which is not rebuilt here. Both calls do nothing.
 */
package unnamed;

import android.content.Context;

public class ActivityTracker {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
