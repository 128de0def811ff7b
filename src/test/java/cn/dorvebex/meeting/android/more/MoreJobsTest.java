/*
 * Exercises, with Robolectric, the More tab and the two services launched with the tabs. openMore
 * starts past the guide, waits for CheckNewVersionService to stop itself so its prompt can be
 * dismissed, and then opens the More tab; service picks a running service out of the driver by
 * class. Feedback is checked against what StandInServer.FEEDBACK recorded, started intents through
 * AppDriver.lastStarted, and web pages through the URL the WebView shadow last loaded.
 */
package cn.dorvebex.meeting.android.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.app.TabActivity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebView;
import android.widget.ListView;

import java.io.File;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.dorvebex.meeting.android.AppDriver;
import cn.dorvebex.meeting.android.R;
import cn.dorvebex.meeting.android.activity.FeedbackActivity;
import cn.dorvebex.meeting.android.activity.KingyeeProductActivity;
import cn.dorvebex.meeting.android.activity.MoreActivity;
import cn.dorvebex.meeting.android.activity.ViewWebActivity;
import cn.dorvebex.meeting.android.service.CheckNewVersionService;
import cn.dorvebex.meeting.android.service.ClearCacheService;
import standin.StandInServer;
import unnamed.BitmapLoader;
import unnamed.Md5Util;

/** The More tab (feedback, rating, version check, products, help pages) and the services started with the tabs. */
@RunWith(RobolectricTestRunner.class)
public class MoreJobsTest {

	/**
	 * Message the version dialog shows for the newer version, matched exactly in the startup check
	 * and in the manual check.
	 */
	private static final String UPDATE_MSG = "发现新版本1.3.0：\n1. 会议日程支持离线查看\n2. 优化图片加载速度\n3. 修复若干已知问题";

	/** Starts the app to the tabs (guide seen), waits for the automatic version check, leaves its update prompt with 以后再说, opens 更多. */
	private static AppDriver openMore() {
		AppDriver.skipGuide();
		AppDriver driver = new AppDriver();
		driver.launch();
		Service check = service(driver, CheckNewVersionService.class);
		// Waiting for the check to stop itself means its dialog, if there is one, is already up;
		// it is dismissed only while showing, since a check that finds nothing shows none.
		driver.waitFor(() -> shadowOf(check).isStoppedBySelf());
		if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
			driver.clickText("以后再说");
		}
		driver.click(R.id.more_tab_btn);
		assertTrue(((TabActivity) driver.current()).getCurrentActivity() instanceof MoreActivity);
		return driver;
	}

	private static Service service(AppDriver driver, Class<?> type) {
		// Returns the last running service of that class, or null when none is running.
		Service found = null;
		for (Service service : driver.services()) {
			if (type.isInstance(service)) {
				found = service;
			}
		}
		return found;
	}

	@Test
	public void feedbackIsSentWithDeviceDetailsAndCloses() {
		AppDriver driver = openMore();
		assertTrue(driver.clickText("意见反馈") instanceof FeedbackActivity);
		driver.type(R.id.feedback_input, "希望增加会议提醒");
		driver.type(R.id.contact_input, "13800000000");
		driver.click(R.id.btn_submit);

		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		assertTrue(driver.current() instanceof TabActivity);
		// The last recorded entry is the one just sent, and besides the typed texts it carries the
		// package name, the app version and the device model.
		Map<String, Object> sent = StandInServer.FEEDBACK.get(StandInServer.FEEDBACK.size() - 1);
		assertEquals("希望增加会议提醒", sent.get("content"));
		assertEquals("13800000000", sent.get("contact"));
		assertEquals("cn.dorvebex.meeting.android", sent.get("appid"));
		assertEquals("1.2.0", sent.get("version"));
		assertEquals(Build.MODEL, sent.get("model"));
	}

	@Test
	public void emptyFeedbackIsHeldBackAndRefusedFeedbackShowsTheServersReason() {
		AppDriver driver = openMore();
		// This count shows that neither of the refused submits reaches the server's record.
		int sent = StandInServer.FEEDBACK.size();
		driver.clickText("意见反馈");
		driver.click(R.id.btn_submit);
		assertEquals("意见内容不能为空!", ShadowToast.getTextOfLatestToast());
		assertEquals(sent, StandInServer.FEEDBACK.size());

		// blanks pass the app's check; the server refuses them and the screen stays to be mended
		driver.type(R.id.feedback_input, "   ");
		driver.type(R.id.contact_input, "");
		driver.click(R.id.btn_submit);
		assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());
		assertTrue(driver.current() instanceof FeedbackActivity);
		assertTrue(driver.find(R.id.btn_submit).isEnabled());
		assertEquals(sent, StandInServer.FEEDBACK.size());
	}

	@Test
	public void rateOpensTheMarketPageOfTheApp() {
		AppDriver driver = openMore();
		driver.clickText("软件评分");
		Intent market = AppDriver.lastStarted();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=cn.dorvebex.meeting.android", market.getDataString());
	}

	@Test
	public void withoutAMarketAppTheWebStorePageOpens() {
		AppDriver driver = openMore();
		Intent web = new Intent(Intent.ACTION_VIEW,
				Uri.parse("http://market.android.com/details?id=cn.dorvebex.meeting.android"));
		// A browser is registered only for the web store URL, and checkActivities makes a start
		// that no activity resolves fail, so the market intent fails and the app falls back to the
		// web page.
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "com.example.browser";
		browser.activityInfo.name = "com.example.browser.Browser";
		shadowOf(AppDriver.app().getPackageManager()).addResolveInfoForIntent(web, browser);
		shadowOf(AppDriver.app()).checkActivities(true);

		driver.clickText("软件评分");
		assertEquals(web.getDataString(), AppDriver.lastStarted().getDataString());
	}

	@Test
	public void newerVersionIsOfferedAtStartAndOnManualCheck() {
		AppDriver.skipGuide();
		AppDriver driver = new AppDriver();
		driver.launch();
		// The startup check runs by itself, so the test waits for the dialog title before it reads
		// the message.
		driver.waitFor(() -> driver.texts().contains("版本更新"));
		assertTrue(driver.texts().contains(UPDATE_MSG));
		driver.clickText("以后再说");
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// Dismissing the dialog leaves the service stopped by itself.
		assertTrue(shadowOf(service(driver, CheckNewVersionService.class)).isStoppedBySelf());

		driver.click(R.id.more_tab_btn);
		driver.clickText("检查更新");
		assertTrue(driver.texts().contains(UPDATE_MSG));
		driver.clickText("立即更新");
		Intent download = AppDriver.lastStarted();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		// The download is a view intent on the server's base address plus the path of the new
		// package, and the dialog is closed afterwards.
		assertEquals(AppDriver.startServer() + "/files/app/meeting-1.3.0.apk", download.getDataString());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void onlyAManualCheckTellsThatTheAppIsNewestOrTheCheckFailed() {
		// The installed versionCode is set to 13 before launch, and with it the startup check
		// shows neither a dialog nor a toast, so only the manual check reports the result.
		shadowOf(AppDriver.app().getPackageManager())
				.getInternalMutablePackageInfo(AppDriver.app().getPackageName()).versionCode = 13;
		AppDriver driver = openMore();
		assertNull(ShadowDialog.getLatestDialog());
		assertNull(ShadowToast.getTextOfLatestToast());
		driver.clickText("检查更新");
		assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());

		// Offline, the manual check toasts the network error and still shows no dialog.
		AppDriver.offline(true);
		driver.clickText("检查更新");
		assertEquals("您的网络有些问题，请检查网络后重新试试", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void productTapOpensItsMarketPage() {
		AppDriver driver = openMore();
		Activity products = driver.clickText("金叶产品");
		assertTrue(products instanceof KingyeeProductActivity);
		assertTrue(driver.texts().containsAll(java.util.Arrays.asList("青禾产品", "医药学大词典", "用药参考", "临床指南",
				"医学计算公式", "检验助手")));
		// Row 2 of the product list opens the market page of its own package id.
		driver.tapRow((ListView) products.findViewById(R.id.list_view), 2);
		assertEquals("market://details?id=cn.dorvebex.guideline.android", AppDriver.lastStarted().getDataString());
	}

	@Test
	public void aboutUsAndHelpOpenTheirPages() {
		AppDriver driver = openMore();
		Activity page = driver.clickText("关于我们");
		assertTrue(page instanceof ViewWebActivity);
		assertTrue(driver.texts().contains("关于我们"));
		WebView web = (WebView) page.findViewById(R.id.webView);
		// Each page loads a bundled asset file into the WebView, and btn_finish returns to the tab
		// host.
		assertEquals("file:///android_asset/about_us.html", shadowOf(web).getLastLoadedUrl());
		assertTrue(driver.click(R.id.btn_finish) instanceof TabActivity);

		page = driver.clickText("帮助");
		assertTrue(driver.texts().contains("用户协议"));
		web = (WebView) page.findViewById(R.id.webView);
		assertEquals("file:///android_asset/user_agreement.html", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void startOfTheTabsClearsTheImageCache() throws Exception {
		AppDriver.skipGuide();
		String url = "http://img.example/old.jpg";
		// A 4 by 4 bitmap is cached under the cache path, with the MD5 of its URL as the file
		// name, and it must exist before launch.
		BitmapLoader.saveBitmapFile(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), url);
		File cached = new File(ClearCacheService.getCachePath(), Md5Util.md5(url));
		assertTrue(cached.exists());

		AppDriver driver = new AppDriver();
		driver.launch();
		Service service = service(driver, ClearCacheService.class);
		// Launching the tabs starts ClearCacheService, and once it has stopped itself the cached
		// file is gone.
		driver.waitFor(() -> shadowOf(service).isStoppedBySelf());
		assertFalse(cached.exists());
	}
}
