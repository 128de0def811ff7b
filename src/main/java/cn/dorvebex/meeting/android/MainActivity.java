/*
 * Splash screen that shows the launch image for SPLASH_DELAY milliseconds, then routes onward. The
 * alpha animation goes from 1.0 to 1.0, so nothing visibly changes and it serves only as a timer
 * whose end is handled by SplashAnimationListener. The static isLaunchReady and proceed expose
 * launchReady and startNextScreen to other classes.
 */
package cn.dorvebex.meeting.android;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import unnamed.AppEnvironment;
import unnamed.SplashAnimationListener;

public class MainActivity extends BaseActivity {

	private static long SPLASH_DELAY = 2000;

	private Bitmap bitmap;
	private ImageView imageView;
	private AlphaAnimation animation;

	private boolean launchReady = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);

		initSplash();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// The view drops the bitmap before it is recycled, so it never draws a recycled bitmap.
		imageView.setImageBitmap(null);
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
			bitmap = null;
		}
	}

	private void initSplash() {
		bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.lunch_screen);
		imageView = (ImageView) findViewById(R.id.splashLayout);
		imageView.setImageBitmap(bitmap);
		// Opacity stays fully on; the 2000 ms duration is the only effect.
		animation = new AlphaAnimation(1.0F, 1.0F);
		animation.setDuration(SPLASH_DELAY);
		animation.setAnimationListener(new SplashAnimationListener(this));
		imageView.startAnimation(animation);
	}

	public static boolean isLaunchReady(MainActivity main) {
		return main.launchReady;
	}

	public static void proceed(MainActivity main) {
		main.startNextScreen();
	}

	private void startNextScreen() {
		int curVer = AppEnvironment.getVersionCode(this);
		// The key includes the version code, e.g. version 12 reads "is_showed_guide_12", so an
		// upgrade shows the guide again; a missing key means false.
		if (MeetingApplication.configPrefs.getBoolean(
				"is_showed_guide_" + curVer, false)) {
			startActivity(new Intent(getApplication(), MainTabActivity.class));
			finish();
		} else {
			SharedPreferences.Editor edit = MeetingApplication.configPrefs.edit();
			edit.putBoolean("is_showed_guide_" + curVer, true);
			// The flag is saved before the guide starts, so the guide appears at most once per
			// version even if it is left early.
			edit.commit();
			startActivity(new Intent(getApplication(), GuideActivity.class));
			// Both branches finish the splash so Back cannot return to it.
			finish();
		}
	}

}
