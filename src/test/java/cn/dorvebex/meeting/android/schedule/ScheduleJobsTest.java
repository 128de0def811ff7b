/*
 * Robolectric tests that start the app before each test and open meeting 1 from the home screen.
 * From the meeting page, menu_button_two loads the schedule into session_list, menu_button_three
 * opens the experts, and unread_indicator opens My Schedule. The star on a session's talk list,
 * the star on an expert's talk, and the filter page all change what My Schedule later lists, so
 * several tests star something first and then go back to the meeting page to check. Helpers wrap
 * the repeated steps: openMeeting, openSession, starring the first session, and mySchedule, which
 * also asserts the current screen. column flattens shared rows output into one field per row.
 */
package cn.dorvebex.meeting.android.schedule;

import static cn.dorvebex.meeting.android.AppDriver.rows;
import static cn.dorvebex.meeting.android.AppDriver.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.dorvebex.meeting.android.AppDriver;
import cn.dorvebex.meeting.android.MeetingApplication;
import cn.dorvebex.meeting.android.R;
import cn.dorvebex.meeting.android.activity.ExpertDetailActivity;
import cn.dorvebex.meeting.android.activity.ExpertListActivity;
import cn.dorvebex.meeting.android.activity.MeetingIndexActivity;
import cn.dorvebex.meeting.android.activity.MeetingSessionListActivity;
import cn.dorvebex.meeting.android.activity.MeetingSessionReportActivity;
import cn.dorvebex.meeting.android.activity.MeetingSessionReportListActivity;
import cn.dorvebex.meeting.android.activity.MeetingSessionReportSearchResultListActivity;
import cn.dorvebex.meeting.android.activity.MeetingSessionSearchActivity;
import cn.dorvebex.meeting.android.activity.MyMeetingScheduleActivity;
import unnamed.ResponseParser;

/**
 * A meeting's schedule (sessions, talks, detail), the star in a session's talks, the schedule filter, My
 * Schedule, and the experts with their talks, run from the app's start against the stand-in server. Meeting 1
 * (中国心血管病学术年会) has a two-day schedule of 5 sessions and 18 talks and 24 experts.
 */
@RunWith(RobolectricTestRunner.class)
public class ScheduleJobsTest {

	/**
	 * The title used to open the meeting from the home list and checked when the meeting page
	 * reappears.
	 */
	private static final String MEETING = "中国心血管病学术年会";

	private AppDriver driver;

	@Before
	public void start() {
		driver = new AppDriver();
		driver.start();
	}

	@Test
	public void scheduleDownloadsAndShowsSessionsTalksAndDetail() {
		openMeeting();
		Activity sessions = driver.click(R.id.menu_button_two);
		// The latest dialog is the loading dialog that was shown during the download.
		assertEquals("加载会议日程...", shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage());
		assertTrue(sessions instanceof MeetingSessionListActivity);
		// The sync time is stored per meeting id, here 1. A value above 0 means the download was
		// recorded, and the resync test relies on this.
		assertTrue(MeetingApplication.meetingPrefs.getInt("meeting_schedule_time_1", 0) > 0);
		ExpandableListAdapter groups = ((ExpandableListView) driver.find(R.id.session_list)).getExpandableListAdapter();
		// The 5 sessions fall into 4 groups, with group 1 holding two of them.
		assertEquals(4, groups.getGroupCount());
		assertTrue(driver.texts().containsAll(Arrays.asList("开幕式及大会报告", "时间：8:30-12:00", "地点：一层大会堂")));
		assertEquals(2, groups.getChildrenCount(1));
		// The first 10 characters of group 0's title are the day's date, reused below to build the
		// expected talk times.
		String day1 = ((String) groups.getGroup(0)).substring(0, 10);

		openSession(0, 0);
		assertTrue(driver.current() instanceof MeetingSessionReportListActivity);
		// the meeting's picture (200 px wide, loaded sampled by 2), not the app icon
		assertEquals(100, ((BitmapDrawable) ((ImageView) driver.find(R.id.report_list_cover)).getDrawable()).getBitmap().getWidth());
		ListView talks = (ListView) driver.find(R.id.meeting_list);
		assertEquals(4, talks.getAdapter().getCount());
		// A list row shows its time as start -- end and uses 演讲者, whereas the detail page below
		// writes start-end and uses 主讲人.
		assertEquals(Arrays.asList(day1 + " 9:00 -- 9:40", "中国心血管健康与疾病报告解读", "演讲者：李明华", "地点：一层大会堂"),
				rows(talks).get(1));
		assertTrue(driver.tapRow(talks, 1) instanceof MeetingSessionReportActivity);
		assertTrue(driver.texts().containsAll(Arrays.asList("中国心血管健康与疾病报告解读", "地点：一层大会堂",
				"时间：" + day1 + " 9:00-9:40", "主讲人：李明华")));

		driver.back();
		assertTrue(driver.click(R.id.btn_open_index) instanceof MeetingIndexActivity);
		assertTrue(driver.texts().contains(MEETING));
	}

	/** Two quick taps on 会议日程: the second load takes over, and no loading dialog is left on the meeting page. */
	@Test
	public void doubleTapLeavesNoLoadingDialog() {
		openMeeting();
		// The first tap is not settled, so the second tap's load starts while the first one is
		// still pending.
		driver.find(R.id.menu_button_two).performClick();
		assertTrue(driver.click(R.id.menu_button_two) instanceof MeetingSessionListActivity);
		driver.back();
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			assertFalse(dialog.isShowing());
		}
	}

	@Test
	public void starAddsAndRemovesTheSessionInMySchedule() {
		openMeeting();
		driver.click(R.id.menu_button_two);
		openSession(1, 0);
		View star = driver.find(R.id.btn_favorite);
		// Three taps leave the talk starred, and each tap's icon resource is checked against its
		// toast.
		driver.click(R.id.btn_favorite);
		assertEquals("日程收藏成功", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.ic_action_star_1, shadowOf(star.getBackground()).getCreatedFromResId());
		driver.click(R.id.btn_favorite);
		assertEquals("日程收藏已取消", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.ic_action_star_0, shadowOf(star.getBackground()).getCreatedFromResId());
		driver.click(R.id.btn_favorite);
		assertEquals("日程收藏成功", ShadowToast.getTextOfLatestToast());
		driver.back();
		openSession(1, 0); // reopened, the star shows what is stored
		assertEquals(R.drawable.ic_action_star_1, shadowOf(driver.find(R.id.btn_favorite).getBackground()).getCreatedFromResId());

		driver.click(R.id.btn_open_index);
		// The indicator becomes enabled once something is starred. The four talks listed are those
		// of session group 1, child 0.
		assertTrue(driver.find(R.id.unread_indicator).isEnabled());
		driver.click(R.id.unread_indicator);
		assertEquals(Arrays.asList("复杂冠脉病变介入策略", "血管内影像指导PCI", "药物涂层球囊的临床应用", "病例讨论：左主干病变"),
				column(mySchedule(), 1));
	}

	@Test
	public void filterBySpeakerAndByTopic() {
		openMeeting();
		driver.click(R.id.menu_button_two);
		assertTrue(driver.click(R.id.btn_filter) instanceof MeetingSessionSearchActivity);
		MeetingSessionSearchActivity search = (MeetingSessionSearchActivity) driver.current();
		ListView list = (ListView) driver.find(R.id.listView);
		assertEquals(17, list.getAdapter().getCount()); // every speaker once
		ListView sessions = (ListView) driver.find(R.id.listView2); // and every session with its time
		// Row 4 is the last session, and each session row shows its name and time.
		assertEquals(Arrays.asList("青年论坛及闭幕式", "时间：14:00-17:00"), rows(sessions).get(4));
		assertTrue(driver.tapRow(sessions, 4) instanceof MeetingSessionReportListActivity);
		driver.back();
		// Typing 王 filters the speaker list down to the one matching speaker, and tapping it lists
		// only that speaker's talks.
		driver.type(R.id.input, "王");
		assertEquals(Arrays.asList("王建国"), column(list, 0));
		assertTrue(driver.tapRow(list, 0) instanceof MeetingSessionReportSearchResultListActivity);
		assertTrue(driver.texts().contains("日程列表-王建国"));
		ListView results = (ListView) driver.find(R.id.listView);
		assertEquals(Arrays.asList("开幕致辞", "闭幕总结"), column(results, 1));
		assertTrue(driver.tapRow(results, 1) instanceof MeetingSessionReportActivity);
		assertTrue(driver.texts().containsAll(Arrays.asList("闭幕总结", "主讲人：王建国")));
		driver.back();
		driver.back();

		driver.click(R.id.tv_filter);
		PopupWindow popup = MeetingSessionSearchActivity.getFilterPopup(search);
		assertEquals(Arrays.asList("演讲者", "主题"), texts(popup.getContentView()));
		// Row 1 of the popup switches the filter to 主题, which clears the input. 分会场 then matches
		// three sessions, and row 1 opens the heart-failure session's talks.
		driver.tapRow((ListView) popup.getContentView().findViewById(R.id.listView), 1);
		assertEquals("", ((EditText) driver.find(R.id.input)).getText().toString());
		driver.type(R.id.input, "分会场");
		assertEquals(Arrays.asList("冠心病分会场", "心力衰竭分会场", "心律失常分会场"), column(list, 0));
		driver.tapRow(list, 1);
		assertEquals(Arrays.asList("射血分数保留的心衰诊治", "心衰患者的容量管理", "心脏康复的实践"),
				column((ListView) driver.find(R.id.listView), 1));
	}

	@Test
	public void myScheduleByTimeSpeakerSessionOpenAndDelete() {
		starFirstSessionAndReturnToTheMeeting();
		assertTrue(driver.click(R.id.unread_indicator) instanceof MyMeetingScheduleActivity);
		ListView list = mySchedule();
		// The default tab lists the starred talks with their titles in column 1.
		assertEquals(Arrays.asList("开幕致辞", "中国心血管健康与疾病报告解读", "心力衰竭指南更新要点", "冠心病二级预防新策略"), column(list, 1));
		driver.click(R.id.tv_tab2);
		// the same talks, ordered by speaker in the database's collation
		assertEquals(4, list.getAdapter().getCount());
		assertTrue(column(list, 2).containsAll(Arrays.asList("演讲者：王建国", "演讲者：李明华", "演讲者：张立新", "演讲者：刘志强")));
		// tv_tab3 groups by session, so the four talks collapse into one row naming the session in
		// column 0.
		driver.click(R.id.tv_tab3);
		assertEquals(Arrays.asList("开幕式及大会报告"), column(list, 0));
		assertTrue(driver.tapRow(list, 0) instanceof MeetingSessionReportListActivity);
		driver.back();

		driver.click(R.id.tv_tab1);
		assertTrue(driver.tapRow(list, 0) instanceof MeetingSessionReportActivity);
		assertTrue(driver.texts().containsAll(Arrays.asList("开幕致辞", "地点：一层大会堂", "主讲人：王建国")));
		driver.back();

		// The same list object is reused across tabs; the long press must show the delete menu
		// without opening the talk.
		assertTrue(driver.hold(list, 0) instanceof MyMeetingScheduleActivity); // the long press opens no talk
		assertTrue(driver.texts().containsAll(Arrays.asList("我的日程", "删除")));
		driver.tapRow(((AlertDialog) ShadowDialog.getLatestDialog()).getListView(), 0);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("中国心血管健康与疾病报告解读", "心力衰竭指南更新要点", "冠心病二级预防新策略"), column(list, 1));
	}

	@Test
	public void expertsPageRefreshAndDetailWithTalks() {
		openMeeting();
		driver.click(R.id.menu_button_two);
		driver.back();
		assertTrue(driver.click(R.id.menu_button_three) instanceof ExpertListActivity);
		ListView list = (ListView) driver.find(R.id.pull_refresh_list);
		assertEquals(1 + 20 + 1, list.getAdapter().getCount()); // pull header, a page of 20, load-more footer
		// Tapping the footer at position 21 loads the remaining 4 experts, giving 1 + 24 rows, and
		// removes the footer.
		driver.click(AppDriver.row(list, 21));
		assertEquals(1 + 24, list.getAdapter().getCount());
		assertEquals(0, list.getFooterViewsCount());
		// A pull refresh goes back to the first page of 20 with the footer restored.
		AppDriver.pull(list);
		driver.settle();
		assertEquals(1 + 20 + 1, list.getAdapter().getCount());
		// load more tapped while a pull runs: the pull ends, and the list can be pulled again
		AppDriver.pull(list);
		driver.click(AppDriver.row(list, 21));
		assertEquals(1 + 24, list.getAdapter().getCount());
		AppDriver.pull(list);
		driver.settle();
		assertEquals(1 + 20 + 1, list.getAdapter().getCount());

		assertEquals(Arrays.asList("王建国", "主任医师、教授", "王建国，擅长冠心病介入治疗与心衰管理。"), rows(list).get(1));
		assertTrue(driver.tapRow(list, 1) instanceof ExpertDetailActivity);
		assertTrue(driver.texts().containsAll(Arrays.asList("专家-王建国", "王建国，擅长冠心病介入治疗与心衰管理。", "专家讲座")));
		assertEquals(Arrays.asList("开幕致辞", "闭幕总结"), column((ListView) driver.find(R.id.list_view), 0));
	}

	/** An experts answer without an info array is no experts, as the other lists read it, not a parse error. */
	@Test
	public void answerWithoutInfoIsNoExperts() {
		// The parser returns null for JSON that lacks the info array.
		assertNull(ResponseParser.parseExperts("{\"msg\":\"ok\"}"));
	}

	@Test
	public void talkAddedOnExpertPageShowsInMySchedule() {
		openMeeting();
		driver.click(R.id.menu_button_two);
		driver.back();
		driver.click(R.id.menu_button_three);
		driver.tapRow((ListView) driver.find(R.id.pull_refresh_list), 1);
		ListView talks = (ListView) driver.find(R.id.list_view);
		// Row 1 of the expert's talk list is 闭幕总结; starring it here adds it to My Schedule.
		driver.click(AppDriver.row(talks, 1).findViewById(R.id.btn_action));
		assertEquals("日程已收藏", ShadowToast.getTextOfLatestToast());

		// The three backs leave the talk list, the expert list and the meeting page, so
		// openMeeting then opens the meeting afresh.
		driver.back();
		driver.back();
		driver.back();
		openMeeting();
		assertTrue(driver.find(R.id.unread_indicator).isEnabled());
		driver.click(R.id.unread_indicator);
		assertEquals(Arrays.asList("闭幕总结"), column(mySchedule(), 1));
	}

	/** A second sync sends the last sync time; the server's empty answer leaves the stored schedule and stars. */
	@Test
	public void resyncKeepsTheStoredScheduleAndMySchedule() {
		openMeeting();
		driver.click(R.id.menu_button_two);
		openSession(0, 0);
		driver.click(R.id.btn_favorite);
		driver.back();
		driver.back();
		// The sync time saved by the first download; the second visit must leave it unchanged.
		int synced = MeetingApplication.meetingPrefs.getInt("meeting_schedule_time_1", 0);

		driver.click(R.id.menu_button_two);
		assertEquals(synced, MeetingApplication.meetingPrefs.getInt("meeting_schedule_time_1", 0));
		assertEquals(4, ((ExpandableListView) driver.find(R.id.session_list)).getExpandableListAdapter().getGroupCount());
		openSession(0, 0);
		driver.click(R.id.btn_open_index);
		driver.click(R.id.unread_indicator);
		// All four starred talks of the first session survive the resync.
		assertEquals(4, mySchedule().getAdapter().getCount());
	}

	@Test
	public void withoutStorageTheSessionListSaysSoAndStaysEmpty() {
		openMeeting();
		// Storage is removed after the meeting page is open and before the schedule loads, so the
		// session list stays without an adapter.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		assertTrue(driver.click(R.id.menu_button_two) instanceof MeetingSessionListActivity);
		assertEquals("无法找到SD存储卡", ShadowToast.getTextOfLatestToast());
		assertNull(((ExpandableListView) driver.find(R.id.session_list)).getExpandableListAdapter());
	}

	/** Storage gone while the meeting page is open: My Schedule says so, and a tab tapped there stays empty. */
	@Test
	public void withoutStorageMyScheduleSaysSoAndItsTabsStayEmpty() {
		starFirstSessionAndReturnToTheMeeting();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		assertTrue(driver.click(R.id.unread_indicator) instanceof MyMeetingScheduleActivity);
		assertEquals("无法找到SD存储卡", ShadowToast.getTextOfLatestToast());
		driver.click(R.id.tv_tab2);
		// The tab switch leaves the list with no adapter at all, not merely an empty one.
		assertNull(mySchedule().getAdapter());
	}

	/** On the 按专场 tab a long-press deletes the whole session: none of its talks stays. */
	@Test
	public void deletingASessionInMyScheduleRemovesAllItsTalks() {
		starFirstSessionAndReturnToTheMeeting();
		driver.click(R.id.unread_indicator);
		ListView list = mySchedule();
		driver.click(R.id.tv_tab3);
		// On the 按专场 tab row 0 is the whole session, and menu item 0 deletes it.
		driver.longPress(list, 0);
		driver.tapRow(((AlertDialog) ShadowDialog.getLatestDialog()).getListView(), 0);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertEquals(0, list.getAdapter().getCount());
		driver.click(R.id.tv_tab1);
		// The by-time tab is empty too, so every talk of the session is gone.
		assertEquals(0, list.getAdapter().getCount());
	}

	@Test
	public void anExpertWithoutTalksShowsNoTalksHeader() {
		openMeeting();
		driver.click(R.id.menu_button_two);
		driver.back();
		driver.click(R.id.menu_button_three);
		assertTrue(driver.tapRow((ListView) driver.find(R.id.pull_refresh_list), "林峰") instanceof ExpertDetailActivity);
		// An expert without talks shows neither the empty view nor any rows.
		assertEquals(View.GONE, driver.find(R.id.empty_view).getVisibility());
		assertEquals(0, ((ListView) driver.find(R.id.list_view)).getAdapter().getCount());
	}

	private ListView mySchedule() {
		// Checking the screen first makes a caller fail here if the preceding click did not reach
		// My Schedule.
		assertTrue(driver.current() instanceof MyMeetingScheduleActivity);
		return (ListView) driver.find(R.id.listView);
	}

	private static List<String> column(ListView list, int index) {
		List<String> out = new ArrayList<String>();
		for (List<String> row : rows(list)) {
			// Every row must have a text at this index; otherwise List.get throws.
			out.add(row.get(index));
		}
		return out;
	}

	private void openMeeting() {
		assertTrue(driver.openMeeting(MEETING) instanceof MeetingIndexActivity);
	}

	/** Stars the meeting's first session into My Schedule and goes back to the meeting page. */
	private void starFirstSessionAndReturnToTheMeeting() {
		openMeeting();
		driver.click(R.id.menu_button_two);
		openSession(0, 0);
		driver.click(R.id.btn_favorite);
		driver.click(R.id.btn_open_index);
	}

	/** Taps a session in the session list (its group expanded first, as the user does). */
	private void openSession(int group, int child) {
		// tapChild takes a group index and a child index within that group.
		driver.tapChild((ExpandableListView) driver.find(R.id.session_list), group, child);
	}
}
