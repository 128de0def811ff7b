/*
 * Drives the app on a fresh device per AppDriver. The first launch shows the five-page guide and
 * records it per version code, later launches go straight to the tabs, and the four tab buttons
 * swap the hosted activity. Back on the tabs opens an exit dialog whose right button keeps the app
 * and whose left button leaves. On a device with no mobile radio, the network type reads 1 with
 * Wi-Fi and 0 with none.
 */
package cn.dorvebex.meeting.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import unnamed.AppEnvironment;

/** Start (splash, guide once per version, tabs) and the bottom tabs (Back asks before leaving). */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Test
	public void firstRunShowsGuideOnceThenTabs() {
		AppDriver driver = new AppDriver();
		Activity screen = driver.launch();
		assertTrue(screen instanceof GuideActivity);
		int version = AppEnvironment.getVersionCode(screen);
		// The flag is already set while the guide is still showing, so a later launch skips the
		// guide even if this one is left unfinished.
		assertTrue(MeetingApplication.configPrefs.getBoolean("is_showed_guide_" + version, false));

		ViewPager pager = (ViewPager) screen.findViewById(R.id.guidePages);
		assertEquals(5, pager.getAdapter().getCount());
		// The intro button is pressed from the last page, index 4 of the 5.
		pager.setCurrentItem(4);
		driver.settle();
		assertTrue(driver.click(R.id.intro_button) instanceof MainTabActivity);
		assertTrue(screen.isFinishing());

		// A new AppDriver resets the device but keeps configPrefs, a static, so the flag set above
		// still holds.
		assertTrue(new AppDriver().launch() instanceof MainTabActivity);

		// a new version shows the guide again
		MeetingApplication.configPrefs.edit().remove("is_showed_guide_" + version).commit();
		assertTrue(new AppDriver().launch() instanceof GuideActivity);
	}

	@Test
	public void tabsSwitchAndBackAsksBeforeLeaving() {
		// The guide flag is set before launch, so launch() rests on the tab screen with no click
		// needed.
		AppDriver.skipGuide();
		AppDriver driver = new AppDriver();
		TabActivity tabs = (TabActivity) driver.launch();
		assertEquals("tab_home", tabs.getTabHost().getCurrentTabTag());

		driver.click(R.id.my_tab_btn);
		assertEquals("tab_my", tabs.getTabHost().getCurrentTabTag());
		assertTrue(tabs.getCurrentActivity() instanceof cn.dorvebex.meeting.android.activity.MyMeetingActivity);
		driver.click(R.id.news_tab_btn);
		assertTrue(tabs.getCurrentActivity() instanceof cn.dorvebex.meeting.android.news.NewsHomeActivity);
		driver.click(R.id.more_tab_btn);
		assertTrue(tabs.getCurrentActivity() instanceof cn.dorvebex.meeting.android.activity.MoreActivity);
		driver.click(R.id.home_tab_btn);
		assertTrue(tabs.getCurrentActivity() instanceof cn.dorvebex.meeting.android.activity.HomeActivity);

		// The first Back only raises the confirm dialog; right_btn dismisses it and the tabs stay
		// open.
		driver.back();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(driver.texts().contains(tabs.getString(R.string.confirm_exit)));
		driver.click(R.id.right_btn);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(tabs.isFinishing());

		// The second Back raises the dialog again; left_btn confirms and finishes the tab
		// activity.
		driver.back();
		driver.click(R.id.left_btn);
		assertTrue(tabs.isFinishing());
	}

	/** A Wi-Fi-only device has no mobile network: the network type is Wi-Fi, or none when that is off too. */
	@Test
	public void networkTypeOnADeviceWithoutMobileRadio() {
		ConnectivityManager manager = (ConnectivityManager) AppDriver.app().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null mobile entry makes the device look as if it had no mobile radio at all.
		shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		assertEquals(1, AppEnvironment.getNetworkType(AppDriver.app()));
		shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
		assertEquals(0, AppEnvironment.getNetworkType(AppDriver.app()));
	}
}
