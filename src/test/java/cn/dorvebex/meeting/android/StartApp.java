package cn.dorvebex.meeting.android;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start under Robolectric (see README): launches it from its launcher against the stand-in
 * server, prints each screen it comes to and the texts it shows, and writes the last one to target/start.png.
 * Not part of the test run; started with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		AppDriver driver = new AppDriver();
		System.out.println("server: " + AppDriver.startServer());
		Activity screen = show(driver, driver.launch());
		if (screen instanceof GuideActivity) {
			// first run: swipe to the guide's last page and tap its button
			ViewPager pager = (ViewPager) screen.findViewById(R.id.guidePages);
			// Page 0 is already shown at launch, so this starts at 1; settling after each turn
			// lets the pager finish one move before the next.
			for (int page = 1; page < pager.getAdapter().getCount(); page++) {
				pager.setCurrentItem(page);
				driver.settle();
			}
			screen = show(driver, driver.click(R.id.intro_button));
		}
		// The folder comes from -Dstart.out and defaults to target; the file is always named
		// start.png.
		String png = System.getProperty("start.out", "target") + "/start.png";
		driver.screenshot(png);
		System.out.println("picture: " + png);
	}

	/**
	 * Prints the screen's class and its texts joined by " | ", then returns the screen so a call
	 * can be wrapped around launch or click.
	 */
	private static Activity show(AppDriver driver, Activity screen) {
		System.out.println("screen: " + screen.getClass().getSimpleName());
		System.out.println(String.join(" | ", driver.texts()));
		return screen;
	}
}
