package unnamed;

import android.view.animation.Animation;

import cn.dorvebex.meeting.android.MainActivity;

/**
 * Timer of the splash screen: when the splash animation ends, the next screen opens.
 */
public class SplashAnimationListener implements Animation.AnimationListener {
	final MainActivity activity;

	public SplashAnimationListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onAnimationStart(Animation animation) {
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationEnd(Animation animation) {
		// When the launch is not ready as the animation ends, nothing opens here, and this
		// listener does not try again.
		if (MainActivity.isLaunchReady(activity)) {
			MainActivity.proceed(activity);
		}
	}
}
