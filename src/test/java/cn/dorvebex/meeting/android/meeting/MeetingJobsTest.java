/*
 * Drives the meeting page of two named meetings with Robolectric: openMeeting starts the app and
 * taps the meeting in the home list, and tapMeeting reopens it from wherever the driver stands.
 * Tests click the section buttons and follow what each one opens, and they check the favourite
 * button through the drawable its background was made from. They also read and change the schedule
 * sync time in MeetingApplication.meetingPrefs, and they switch the network off to see which
 * sections fall back to cached data. JUnit builds a new instance for each test, so each test gets
 * its own driver.
 */
package cn.dorvebex.meeting.android.meeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.dorvebex.meeting.android.AppDriver;
import cn.dorvebex.meeting.android.MeetingApplication;
import cn.dorvebex.meeting.android.R;
import cn.dorvebex.meeting.android.activity.ExhibitorListActivity;
import cn.dorvebex.meeting.android.activity.ExpertListActivity;
import cn.dorvebex.meeting.android.activity.MeetingCommentListActivity;
import cn.dorvebex.meeting.android.activity.MeetingDataActivity;
import cn.dorvebex.meeting.android.activity.MeetingFloorPlanActivity;
import cn.dorvebex.meeting.android.activity.MeetingIndexActivity;
import cn.dorvebex.meeting.android.activity.MeetingNoticeActivity;
import cn.dorvebex.meeting.android.activity.MeetingNoticeListActivity;
import cn.dorvebex.meeting.android.activity.MeetingSessionListActivity;
import cn.dorvebex.meeting.android.activity.MyMeetingScheduleActivity;
import cn.dorvebex.meeting.android.activity.ViewDataActivity;
import cn.dorvebex.meeting.android.view.TouchImageView;
import unnamed.ResponseParser;

/** Meeting page, favourite, notices, exhibitors, floor plans. */
@RunWith(RobolectricTestRunner.class)
public class MeetingJobsTest {

	/** Template-1 meetings of the stand-in: mid 1 has every section, mid 4 only notices. */
	private static final String ALL_SECTIONS = "中国心血管病学术年会";
	private static final String NOTICES_ONLY = "西湖肝病论坛";

	private final AppDriver driver = new AppDriver();

	/** Starts the app past the guide, leaves the update dialog with 以后再说 and taps the meeting in the home list. */
	private MeetingIndexActivity openMeeting(String name) {
		driver.start();
		return tapMeeting(name);
	}

	private MeetingIndexActivity tapMeeting(String name) {
		return (MeetingIndexActivity) driver.openMeeting(name);
	}

	/**
	 * Resource id that the view's background drawable was created from, read through the
	 * Robolectric shadow.
	 */
	private static int background(View view) {
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	@Test
	public void meetingPageOpensEachSectionAndIsRecordedInHistory() {
		MeetingIndexActivity page = openMeeting(ALL_SECTIONS);
		assertEquals(ALL_SECTIONS, ((TextView) page.findViewById(R.id.headerTextView)).getText().toString());

		// Each pair is a section button and the activity class its click must open, and back must
		// return the same page instance each time.
		Object[][] sections = {{R.id.menu_button_one, MeetingNoticeListActivity.class},
				{R.id.menu_button_two, MeetingSessionListActivity.class}, {R.id.menu_button_three, ExpertListActivity.class},
				{R.id.menu_button_four, MeetingCommentListActivity.class}, {R.id.menu_button_five, ExhibitorListActivity.class},
				{R.id.menu_button_six, MeetingFloorPlanActivity.class}, {R.id.menu_button_seven, MeetingDataActivity.class}};
		for (Object[] section : sections) {
			assertTrue(page.findViewById((Integer) section[0]).isEnabled());
			assertEquals(section[1], driver.click((Integer) section[0]).getClass());
			assertEquals(page, driver.back());
		}

		// Leaving and reopening the meeting makes a second visit before the history is checked
		// after my_tab_btn.
		driver.back();
		tapMeeting(ALL_SECTIONS);
		driver.back();
		ListView home = (ListView) driver.find(R.id.pull_refresh_list);
		// The date text is read from the meeting's home-list row so that the history row can be
		// matched against it.
		String date = ((TextView) AppDriver.row(home, AppDriver.position(home, ALL_SECTIONS))
				.findViewById(R.id.event_date_text)).getText().toString();
		driver.click(R.id.my_tab_btn);
		// both visits make one history row, with the meeting's date as the home list shows it
		assertEquals(1, java.util.Collections.frequency(driver.texts(), ALL_SECTIONS));
		assertTrue(driver.texts().contains(date));
	}

	@Test
	public void favouriteTogglesWithToastsAndShowsOnNextOpen() {
		MeetingIndexActivity page = openMeeting(ALL_SECTIONS);
		View favourite = page.findViewById(R.id.btn_action);
		// A meeting not yet favourited shows icon_unfavorite.
		assertEquals(R.drawable.icon_unfavorite, background(favourite));

		driver.click(R.id.btn_action);
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		// The toggle sets icon_favorite at once, while a favourited meeting opened again shows
		// mark_favorite_hover.
		assertEquals(R.drawable.icon_favorite, background(favourite));

		driver.back();
		page = tapMeeting(ALL_SECTIONS);
		favourite = page.findViewById(R.id.btn_action);
		assertEquals(R.drawable.mark_favorite_hover, background(favourite));

		// Removing the favourite goes back to icon_unfavorite, which also holds on the next open.
		driver.click(R.id.btn_action);
		assertEquals("收藏已取消", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.icon_unfavorite, background(favourite));
		driver.back();
		assertEquals(R.drawable.icon_unfavorite, background(tapMeeting(ALL_SECTIONS).findViewById(R.id.btn_action)));
	}

	@Test
	public void noticeListOpensTheNoticePage() {
		openMeeting(ALL_SECTIONS);
		driver.click(R.id.menu_button_one);
		assertTrue(driver.texts().containsAll(java.util.Arrays.asList("会议通知", "大会报到须知", "交通指南", "继续教育学分申领说明")));

		// pulling reloads the list; its rows still open their notices
		ListView notices = (ListView) driver.find(R.id.result_list);
		// The pull starts a reload that settle waits out before a row is tapped by its text.
		AppDriver.pull(notices);
		driver.settle();
		driver.tapRow(notices, "交通指南");
		MeetingNoticeActivity notice = (MeetingNoticeActivity) driver.current();
		assertEquals("交通指南", ((TextView) notice.findViewById(R.id.headerTextView)).getText().toString());
		// The notice body is loaded as data with a base URL, and the page must hold the body in a
		// div and end with </html>.
		String page = shadowOf((WebView) notice.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data;
		assertTrue(page, page.contains("<div><p>地铁8号线奥林匹克公园站下车，步行约10分钟。</p>"));
		assertTrue(page, page.endsWith("</html>"));

		// btn_close returns to the notice list rather than to the meeting page.
		driver.click(R.id.btn_close);
		assertTrue(driver.current() instanceof MeetingNoticeListActivity);
	}

	/** A notices answer without an info array is no notices, as the other lists read it, not a parse error. */
	@Test
	public void noticesAnswerWithoutInfoIsNoNotices() {
		assertNull(ResponseParser.parseNotices("{\"msg\":\"ok\"}"));
	}

	@Test
	public void exhibitorListOpensTheExhibitorAndComesBack() {
		openMeeting(ALL_SECTIONS);
		driver.click(R.id.menu_button_five);
		assertTrue(driver.texts().containsAll(java.util.Arrays.asList("参展商", "康瑞医疗器械有限公司", "仁和健康管理有限公司")));

		// tapRow with a name taps the row showing that text, which opens ViewDataActivity with the
		// exhibitor's name and description.
		driver.tapRow((ListView) driver.find(R.id.list_view), "华信医学出版社");
		assertTrue(driver.current() instanceof ViewDataActivity);
		assertTrue(driver.texts().containsAll(java.util.Arrays.asList("华信医学出版社", "华信医学出版社，展位号C01。主要展示心血管专业图书与期刊。")));

		// btn_finish goes back one screen to the list, and header_back goes back one more to the
		// meeting page.
		driver.click(R.id.btn_finish);
		assertTrue(driver.current() instanceof ExhibitorListActivity);
		driver.click(R.id.header_back);
		assertTrue(driver.current() instanceof MeetingIndexActivity);
	}

	@Test
	public void floorPlansShowOneZoomablePagePerPlan() {
		openMeeting(ALL_SECTIONS);
		driver.click(R.id.menu_button_six);
		assertTrue(driver.texts().contains("会议平面图"));
		final ViewPager pager = (ViewPager) driver.find(R.id.view_pager);
		// This meeting has two floor plans, so the pager has two pages.
		assertEquals(2, pager.getAdapter().getCount());

		pager.setCurrentItem(1);
		// The images arrive later, so the driver waits until both pages are laid out and each
		// ImageView has a drawable.
		driver.waitFor(() -> pager.getChildCount() == 2 && ((ImageView) pager.getChildAt(0)).getDrawable() != null
				&& ((ImageView) pager.getChildAt(1)).getDrawable() != null);
		assertEquals(1, pager.getCurrentItem());
		assertTrue(pager.getChildAt(0) instanceof TouchImageView);
	}

	@Test
	public void sectionsSwitchedOffShowTheirButtonsDisabled() {
		MeetingIndexActivity page = openMeeting(NOTICES_ONLY);
		assertTrue(page.findViewById(R.id.menu_button_one).isEnabled());
		// comments are always on
		assertTrue(page.findViewById(R.id.menu_button_four).isEnabled());
		// Every other section button, and the unread indicator too, is disabled for this meeting.
		for (int id : new int[] {R.id.menu_button_two, R.id.menu_button_three, R.id.menu_button_five,
				R.id.menu_button_six, R.id.menu_button_seven, R.id.unread_indicator}) {
			assertFalse(page.findViewById(id).isEnabled());
		}
	}

	/** Without storage the meeting page says so; leaving the app and coming back to it is no crash. */
	@Test
	public void withoutStorageTheMeetingPageSaysSoAndSurvivesLeavingAndComingBack() {
		driver.start();
		// Storage is removed after start but before the meeting opens, so the meeting page is the
		// first to find it missing.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		MeetingIndexActivity page = tapMeeting(ALL_SECTIONS);
		assertEquals("无法找到SD存储卡", ShadowToast.getTextOfLatestToast());
		// leaveAndReturn must bring back the same page instance.
		assertEquals(page, driver.leaveAndReturn());
	}

	@Test
	public void mySchedulesTalksLightTheUnreadIndicatorAndItOpensMySchedule() {
		String meeting = "全国神经病学学术会议";
		// A nonzero last-sync time is stored first so that the reset on opening can be seen; 123
		// matters only because it is nonzero.
		MeetingApplication.meetingPrefs.edit().putInt("meeting_schedule_time_2", 123).commit();
		MeetingIndexActivity page = openMeeting(meeting);
		// nothing of this meeting is stored yet, so the next sync fetches the whole schedule
		assertEquals(0, MeetingApplication.meetingPrefs.getInt("meeting_schedule_time_2", -1));
		assertFalse(page.findViewById(R.id.unread_indicator).isEnabled());

		// download the schedule and star the first session
		driver.click(R.id.menu_button_two);
		// The first child of the first group in the session list is opened, and btn_favorite stars
		// it.
		driver.tapChild((ExpandableListView) driver.find(R.id.session_list), 0, 0);
		driver.click(R.id.btn_favorite);
		assertEquals("日程收藏成功", ShadowToast.getTextOfLatestToast());
		assertTrue(driver.texts().contains("急性缺血性卒中取栓治疗"));
		// The three backs return to the list the meeting is tapped from, and by then the sync time
		// is stored and positive.
		driver.back();
		driver.back();
		driver.back();
		int synced = MeetingApplication.meetingPrefs.getInt("meeting_schedule_time_2", 0);
		assertTrue(synced > 0);

		// Reopening with the schedule stored keeps the sync time and lights the indicator, which
		// opens MyMeetingScheduleActivity listing the starred session.
		page = tapMeeting(meeting);
		assertEquals(synced, MeetingApplication.meetingPrefs.getInt("meeting_schedule_time_2", 0));
		assertTrue(page.findViewById(R.id.unread_indicator).isEnabled());
		assertTrue(driver.click(R.id.unread_indicator) instanceof MyMeetingScheduleActivity);
		assertTrue(driver.texts().contains("急性缺血性卒中取栓治疗"));
	}

	@Test
	public void offlineSectionsShowTheErrorAndNoticesComeFromTheCache() {
		String offline = "您的网络有些问题，请检查网络后重新试试";
		// A first online visit to the notices fills their cache before the network goes off.
		openMeeting(ALL_SECTIONS);
		driver.click(R.id.menu_button_one);
		driver.back();
		AppDriver.offline(true);
		// Toasts are reset before each offline step so that each assertion sees only that step's
		// toast.
		ShadowToast.reset();
		driver.click(R.id.menu_button_one);
		assertEquals(offline, ShadowToast.getTextOfLatestToast());
		assertTrue(driver.texts().containsAll(java.util.Arrays.asList("大会报到须知", "交通指南", "继续教育学分申领说明")));
		// a failed pull keeps the rows tappable
		ListView notices = (ListView) driver.find(R.id.result_list);
		AppDriver.pull(notices);
		driver.settle();
		assertTrue(driver.tapRow(notices, "交通指南") instanceof MeetingNoticeActivity);
		driver.back();
		driver.back();

		ShadowToast.reset();
		driver.click(R.id.menu_button_five);
		assertEquals(offline, ShadowToast.getTextOfLatestToast());
		ListView exhibitors = (ListView) driver.find(R.id.list_view);
		// With nothing cached, the exhibitor adapter holds only header rows, and a pull once back
		// online fills the list.
		assertEquals(exhibitors.getHeaderViewsCount(), exhibitors.getAdapter().getCount());
		AppDriver.offline(false);
		AppDriver.pull(exhibitors);
		driver.settle();
		assertTrue(driver.texts().containsAll(java.util.Arrays.asList("康瑞医疗器械有限公司", "仁和健康管理有限公司")));
		driver.back();

		AppDriver.offline(true);
		ShadowToast.reset();
		driver.click(R.id.menu_button_six);
		assertEquals(offline, ShadowToast.getTextOfLatestToast());
		// Offline, the floor plan pager has no pages.
		assertEquals(0, ((ViewPager) driver.find(R.id.view_pager)).getAdapter().getCount());
		driver.back();

		// the meeting page itself keeps its sections off
		driver.back();
		ShadowToast.reset();
		MeetingIndexActivity page = tapMeeting(ALL_SECTIONS);
		assertEquals(offline, ShadowToast.getTextOfLatestToast());
		// Offline, these section buttons are disabled on the reopened page.
		for (int id : new int[] {R.id.menu_button_one, R.id.menu_button_three, R.id.menu_button_five,
				R.id.menu_button_six, R.id.menu_button_seven}) {
			assertFalse(page.findViewById(id).isEnabled());
		}
	}
}
