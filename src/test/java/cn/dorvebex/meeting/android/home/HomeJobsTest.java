/*
 * Drives the app through its home tab with Robolectric, and each test starts from a fresh
 * AppDriver once the guide is marked seen. Tests reach the two meeting lists through the fragments
 * tagged "future" and "review" of the HomeActivity shown inside the tab host. The helpers below
 * read rows, footers and banner pages from those lists by position, and header rows count toward
 * that position. Paging is checked by meeting counts that leave out headers and footers. The
 * application shadow's queue of started activities tells which screen a tap asked for, without
 * opening that screen.
 */
package cn.dorvebex.meeting.android.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.dorvebex.meeting.android.AppDriver;
import cn.dorvebex.meeting.android.R;
import cn.dorvebex.meeting.android.activity.HomeActivity;
import cn.dorvebex.meeting.android.activity.MeetingBranchSearchActivity;
import cn.dorvebex.meeting.android.activity.MeetingDescriptionActivity;
import cn.dorvebex.meeting.android.activity.MeetingIndexActivity;
import cn.dorvebex.meeting.android.activity.MeetingLocationSearchActivity;
import cn.dorvebex.meeting.android.activity.MeetingSearchResultActivity;
import unnamed.MeetingInfo;

/** Upcoming meetings, past meetings, a meeting's description and meeting search, from the home tab. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

	/**
	 * Toast text that every failed load is expected to show, compared by exact text.
	 */
	private static final String NETWORK_ERROR = "您的网络有些问题，请检查网络后重新试试";
	/**
	 * Banner titles in pager order, so BANNERS[i] is the caption expected while item i is shown.
	 */
	private static final String[] BANNERS = { "中国心血管病学术年会", "全国神经病学学术会议", "消化内镜诊疗新进展研讨会" };

	private AppDriver driver;

	/**
	 * skipGuide is static and must run before the driver is built, so that launch goes past the
	 * guide to the tabs.
	 */
	@Before
	public void freshInstall() {
		AppDriver.skipGuide();
		driver = new AppDriver();
	}

	@Test
	public void upcomingMeetings() {
		driver.launch();
		HomeActivity home = home();
		// The tip popup is up on a fresh install, and a touch at offset 10 into its content closes
		// it.
		PopupWindow tip = HomeActivity.getPopupWindow(home);
		assertTrue(tip.isShowing());
		driver.touch(tip.getContentView(), 10);
		assertFalse(tip.isShowing());

		ViewPager banner = (ViewPager) home.findViewById(R.id.banner_pager);
		TextView bannerTitle = (TextView) home.findViewById(R.id.banner_title);
		ViewGroup dots = (ViewGroup) home.findViewById(R.id.banner_indicator_container);
		assertEquals(3, banner.getAdapter().getCount());
		assertEquals(3, dots.getChildCount());
		// The expected page wraps around: with item 2 of 3 current, next is (2 + 1) % 3 = 0.
		int next = (banner.getCurrentItem() + 1) % 3;
		// Four seconds of main-looper time must turn the banner by exactly one page, and the
		// caption and the selected dot must follow it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertEquals(next, banner.getCurrentItem());
		assertEquals(BANNERS[next], bannerTitle.getText().toString());
		// Each indicator slot is a group whose first child is the dot image, and its background
		// resource tells whether it is selected.
		ImageView dot = (ImageView) ((ViewGroup) dots.getChildAt(next)).getChildAt(0);
		assertEquals(R.drawable.banner_dot_selected, shadowOf(dot.getBackground()).getCreatedFromResId());

		ListView list = list("future");
		// The first load gives 20 meetings and the footer tap adds 5, 25 in all, after which the
		// footer is gone; a pull brings back the first 20 together with the footer.
		assertEquals(20, meetings(list));
		// Position 2 is the first meeting row, because positions 0 and 1 are the pull header and
		// the banner caption strip (see whatATapOpens).
		assertEquals(Arrays.asList("内分泌代谢病学术沙龙", "时间：" + LocalDate.now(), "地点：北京友谊宾馆"), row(list, 2));
		// Rows 3 and 4 carry the hot and top flags, read back as the drawable resource ids their
		// icons were made from.
		assertEquals(R.drawable.ic_tag_hot, flagIcon(list, 3));
		assertEquals(R.drawable.ic_tag_top, flagIcon(list, 4));
		driver.click(footer(list));
		assertEquals(25, meetings(list));
		assertEquals(0, list.getFooterViewsCount());
		AppDriver.pull(list);
		driver.settle();
		assertEquals(20, meetings(list));
		assertEquals(1, list.getFooterViewsCount());
		View more = footer(list); // a load more tapped during a pull takes over: the pull's header closes
		AppDriver.pull(list);
		driver.click(more);
		assertEquals("下拉刷新", AppDriver.texts(list).get(0));
		assertEquals(25, meetings(list));

		// tapRow returns the activity the tap opened, and closing the description must return to
		// the very same HomeActivity instance.
		assertTrue(driver.tapRow(list, 5) instanceof MeetingDescriptionActivity);
		assertTrue(driver.texts().contains("消化内镜诊疗新进展研讨会将于广州召开，聚焦消化病学领域的最新进展与指南更新，欢迎同道参会。"));
		driver.click(R.id.btn_close);
		assertSame(home, home());
	}

	@Test
	public void pastMeetings() {
		driver.launch();
		// Switching to the review list shows it and hides the upcoming one, and both lists can
		// still be found through their fragments.
		driver.click(R.id.btn_review);
		ListView list = list("review");
		assertTrue(list.isShown());
		assertFalse(list("future").isShown());
		assertEquals(20, meetings(list));
		// The review list has only the pull header ahead of its rows, so here position 1 is its
		// first meeting, dated three days back.
		assertEquals(Arrays.asList("冠心病介入治疗研讨会", "时间：" + LocalDate.now().minusDays(3), "地点：北京会议中心"), row(list, 1));
		// The extra page holds a single meeting, 20 + 1 = 21, and after it the footer is gone.
		driver.click(footer(list));
		assertEquals(21, meetings(list));
		assertEquals(0, list.getFooterViewsCount());
		AppDriver.pull(list);
		driver.settle();
		assertEquals(20, meetings(list));
		assertEquals(1, list.getFooterViewsCount());
		View more = footer(list); // a load more tapped during a pull takes over: the pull's header closes
		AppDriver.pull(list);
		driver.click(more);
		assertEquals("下拉刷新", AppDriver.texts(list).get(0));

		assertTrue(driver.tapRow(list, 2) instanceof MeetingDescriptionActivity);
		assertTrue(driver.texts().contains("中华神经病学学术联盟"));
		// From the description, back and then btn_future bring the upcoming list back, and the
		// review list hides again.
		driver.back();
		driver.click(R.id.btn_future);
		assertTrue(list("future").isShown());
		assertFalse(list.isShown());
	}

	@Test
	public void meetingDescriptionShowsOnlyRowsWithData() {
		driver.launch();
		driver.click(R.id.btn_review);
		// Position 9 of the review list opens a past meeting whose description fills some rows and
		// leaves the email row out.
		Activity description = driver.tapRow(list("review"), 9);
		assertEquals("老年医学学术会议已于西安闭幕，会议资料稍后发布。",
				((TextView) description.findViewById(R.id.meeting_payment)).getText().toString());
		// A meeting held on a single day shows that day on both sides of 至.
		String day = LocalDate.now().minusDays(150).toString();
		// rowTexts looks each row up by id and asserts that it is visible, so these lines also pin
		// down which row id holds which label and value.
		assertEquals(Arrays.asList("举办时间", day + "至" + day), rowTexts(description, R.id.meeting_title));
		assertEquals(Arrays.asList("会议地点", "陕西 西安"), rowTexts(description, R.id.meeting_time));
		assertEquals(Arrays.asList("会议类型", "学术会议"), rowTexts(description, R.id.meeting_location));
		assertEquals(Arrays.asList("主办单位", "中华医学学术联盟"), rowTexts(description, R.id.meeting_tel));
		assertEquals(Arrays.asList("联系方式", "联系人：王老师\nE-mail：meeting34@med-society.example"),
				rowTexts(description, R.id.meeting_contact));
		// The row without data is gone rather than shown empty.
		assertEquals(View.GONE, description.findViewById(R.id.meeting_email).getVisibility());
	}

	@Test
	public void searchByDepartmentCityAndMonth() {
		driver.launch();
		Activity search = driver.click(R.id.btn_search);
		TextView date = (TextView) search.findViewById(R.id.tv_date_search);
		TextView department = (TextView) search.findViewById(R.id.emt_branch_name);
		TextView city = (TextView) search.findViewById(R.id.emt_location_name);
		// The default month is the first seven characters of today's ISO date, that is, year and
		// month joined by a hyphen.
		String month = LocalDate.now().toString().substring(0, 7);
		assertEquals(month, date.getText().toString());
		assertEquals("北京", city.getText().toString());
		assertNull(search.findViewById(R.id.input)); // the schedule filter's field is not on this screen

		// A touch 5 in from a field's left edge opens its picker screen, while a touch 5 in from
		// the right edge hits the clear icon and only empties the field.
		assertTrue(driver.touch(department, 5) instanceof MeetingBranchSearchActivity);
		// Typing into the department search narrows the list to 5 rows, and tapping row 1 returns
		// to the same search screen with that department filled in.
		ListView departments = (ListView) driver.type(R.id.search_input, "外科").findViewById(R.id.list_view);
		assertEquals(5, departments.getAdapter().getCount());
		assertSame(search, driver.tapRow(departments, 1));
		assertEquals("神经外科", department.getText().toString());
		driver.touch(department, department.getWidth() - 5);
		assertEquals("", department.getText().toString());

		// The city starts filled, so it is cleared first, which proves that the picker sets it
		// again.
		driver.touch(city, city.getWidth() - 5);
		assertEquals("", city.getText().toString());
		assertTrue(driver.touch(city, 5) instanceof MeetingLocationSearchActivity);
		ListView cities = (ListView) driver.type(R.id.search_input, "京").findViewById(R.id.result_list);
		assertEquals(2, cities.getAdapter().getCount());
		driver.tapRow(cities, 0);
		assertEquals("北京", city.getText().toString());

		// The month is cleared and then set back through the month dialog to today's year and
		// month.
		driver.touch(date, date.getWidth() - 5);
		assertEquals("", date.getText().toString());
		pickMonth(date, LocalDate.now().getYear(), LocalDate.now().getMonthValue());
		assertEquals(month, date.getText().toString());

		// With the department cleared, the search runs on city and month alone; no footer is
		// offered, and every result name must be one of the Beijing meetings listed here.
		assertTrue(driver.click(R.id.btn_submit) instanceof MeetingSearchResultActivity);
		ListView results = (ListView) driver.current().findViewById(R.id.meeting_list);
		assertEquals(0, results.getFooterViewsCount());
		List<String> beijing = Arrays.asList("中国心血管病学术年会", "内分泌代谢病学术沙龙", "呼吸与危重症医学论坛",
				"神经外科手术演示会", "眼科学术大会", "冠心病介入治疗研讨会", "糖尿病足诊疗培训班");
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < results.getAdapter().getCount(); i++) {
			names.add(row(results, i).get(0));
		}
		assertTrue(names.contains("内分泌代谢病学术沙龙"));
		assertTrue(beijing.containsAll(names));
		driver.back();

		// A month with no meetings gives a toast and keeps the search screen current instead of
		// opening results.
		pickMonth(date, 2000, 1);
		driver.click(R.id.btn_submit);
		assertTrue(ShadowToast.showedToast("没有找到符合条件的会议"));
		assertSame(search, driver.current());
	}

	/** On fields set in from the screen's left edge, a tap on the clear icon still clears them and opens nothing. */
	@Test
	public void clearIconsOfFieldsSetInFromTheLeft() {
		driver.launch();
		Activity search = driver.click(R.id.btn_search);
		// Each field is pushed 160 in from the left and laid out again before text is typed, while
		// the clear-icon touch is still given as an offset within the field.
		for (int id : new int[] { R.id.tv_date_search, R.id.emt_branch_name, R.id.emt_location_name }) {
			TextView field = (TextView) search.findViewById(id);
			((ViewGroup.MarginLayoutParams) field.getLayoutParams()).leftMargin = 160;
			field.requestLayout();
			driver.type(id, "x");
			// assertSame on the search screen shows that the touch opened no picker.
			assertSame(search, driver.touch(field, field.getWidth() - 5));
			assertEquals("", field.getText().toString());
		}
	}

	/** The next start shows the cached upcoming meetings first; offline, every load says so and changes nothing. */
	@Test
	public void nextStartShowsCacheAndTipOnlyOnce() {
		driver.launch();
		assertTrue(HomeActivity.getPopupWindow(home()).isShowing());
		// A second AppDriver launched in the same test acts as the next start, and going offline
		// first means every list and page must come from the cache or show nothing.
		driver = new AppDriver();
		AppDriver.offline(true);
		driver.launch();
		// On the second start the tip popup is never created, so the getter returns null.
		assertNull(HomeActivity.getPopupWindow(home()));
		assertTrue(ShadowToast.showedToast(NETWORK_ERROR));
		ListView list = list("future");
		assertEquals(20, meetings(list));
		assertEquals("内分泌代谢病学术沙龙", row(list, 2).get(0));

		// Toasts are reset before each action so that the next assertion sees a toast from that
		// action alone.
		ShadowToast.reset();
		AppDriver.pull(list);
		driver.settle();
		assertTrue(ShadowToast.showedToast(NETWORK_ERROR));
		// The failed refresh leaves the cached 20 rows in place.
		assertEquals(20, meetings(list));

		Activity description = driver.tapRow(list, 5);
		assertTrue(ShadowToast.showedToast(NETWORK_ERROR));
		// Offline, the description hides its rows instead of showing them empty.
		assertEquals(View.GONE, description.findViewById(R.id.meeting_title).getVisibility());
		assertEquals(View.GONE, description.findViewById(R.id.meeting_payment).getVisibility());
		driver.back();

		ShadowToast.reset();
		driver.click(R.id.btn_review);
		assertTrue(ShadowToast.showedToast(NETWORK_ERROR));
		// Nothing of the review list was loaded on the first start, so offline it holds no
		// meetings.
		assertEquals(0, meetings(list("review")));
	}

	/** An empty form is refused; a keyword alone searches, a failed page can be fetched again, pages hold 20. */
	@Test
	public void keywordSearchPagesAndRetries() {
		driver.launch();
		Activity search = driver.click(R.id.btn_search);
		// Date and city are cleared through their icons, which leaves every field empty, and the
		// submit refuses that with a toast.
		for (int id : new int[] { R.id.tv_date_search, R.id.emt_location_name }) {
			driver.touch(search.findViewById(id), search.findViewById(id).getWidth() - 5);
		}
		driver.click(R.id.btn_submit);
		assertTrue(ShadowToast.showedToast("请输入检索条件"));
		assertSame(search, driver.current());

		driver.type(R.id.emt_keywords, "会");
		// The network is off only for the submit: the results screen still opens, with no rows but
		// with a footer, and the later footer taps run online.
		AppDriver.offline(true);
		driver.click(R.id.btn_submit);
		AppDriver.offline(false);
		assertTrue(ShadowToast.showedToast(NETWORK_ERROR));
		ListView results = (ListView) driver.current().findViewById(R.id.meeting_list);
		assertEquals(0, meetings(results));
		driver.click(footer(results));
		// With pages of 20, the two taps give 20 and then 20 + 12 = 32, and after the page of 12
		// the footer is gone.
		assertEquals(20, meetings(results));
		driver.click(footer(results));
		assertEquals(32, meetings(results));
		assertEquals(0, results.getFooterViewsCount());
	}

	/**
	 * The header rows (pull-to-refresh, the banner's caption strip) open nothing; a default-template meeting opens its
	 * description (above), any other the meeting's page, from every list and the banner.
	 */
	@Test
	public void whatATapOpens() {
		driver.launch();
		HomeActivity home = home();
		// performItemClick at positions 0 and 1 hits the header rows, and the empty start queue
		// shows that they asked for nothing.
		list("future").performItemClick(null, 0, 0);
		list("future").performItemClick(null, 1, 0);
		assertNull(shadowOf(AppDriver.app()).getNextStartedActivityForResult());
		// Position 2 asks for the meeting page, MeetingIndexActivity, with meeting id 5.
		list("future").performItemClick(null, 2, 0);
		assertEquals(5, openedMeeting().getMeetingId());

		ViewPager banner = (ViewPager) home.findViewById(R.id.banner_pager);
		// Banner page 2 asks for a description while page 0 asks for the page of meeting 1;
		// nextStarted takes each request off the queue, so every check sees only its own request.
		bannerPage(banner, 2).performClick();
		assertEquals(MeetingDescriptionActivity.class.getName(), nextStarted().getComponent().getClassName());
		bannerPage(banner, 0).performClick();
		assertEquals(1, openedMeeting().getMeetingId());

		driver.click(R.id.btn_review);
		list("review").performItemClick(null, 0, 0);
		assertNull(shadowOf(AppDriver.app()).getNextStartedActivityForResult());
		list("review").performItemClick(null, 1, 0);
		assertEquals(26, openedMeeting().getMeetingId());

		// A keyword search for the same meeting reaches meeting 5 through the results list as
		// well.
		driver.click(R.id.btn_search);
		driver.type(R.id.emt_keywords, "沙龙");
		driver.click(R.id.btn_submit);
		((ListView) driver.current().findViewById(R.id.meeting_list)).performItemClick(null, 0, 0);
		assertEquals(5, openedMeeting().getMeetingId());
	}

	private HomeActivity home() {
		// The current activity is the tab host, and HomeActivity is the activity of its selected
		// tab.
		return (HomeActivity) ((TabActivity) driver.current()).getCurrentActivity();
	}

	private ListView list(String tag) {
		// Both meeting lists live in fragments tagged "future" and "review", and each of them
		// holds a pull_refresh_list.
		return (ListView) home().getSupportFragmentManager().findFragmentByTag(tag).getView()
				.findViewById(R.id.pull_refresh_list);
	}

	/** Scrolls the list to its end and returns the last row shown, the load-more footer. */
	private static View footer(ListView list) {
		// Idling the main looper after the selection lets the list lay the last row out before its
		// last child is read.
		list.setSelection(list.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		View last = list.getChildAt(list.getChildCount() - 1);
		// The search results list labels its footer through loader_label and the home lists
		// through load_more_button, and either label must read 点击加载更多.
		assertEquals("点击加载更多", ((TextView) last.findViewById(list.getId() == R.id.meeting_list ? R.id.loader_label
				: R.id.load_more_button)).getText().toString());
		return last;
	}

	/** Turns the banner to this page and returns the page in view. */
	private static View bannerPage(ViewPager banner, int page) {
		// Jumping without a smooth scroll and idling for 50 ms lets the pager lay out the page;
		// the page in view is the child whose left edge equals the pager's scroll offset.
		banner.setCurrentItem(page, false);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		for (int i = 0; i < banner.getChildCount(); i++) {
			if (banner.getChildAt(i).getLeft() == banner.getScrollX()) {
				return banner.getChildAt(i);
			}
		}
		throw new AssertionError("banner page " + page + " is not in view");
	}

	/**
	 * The adapter count includes header and footer rows, so they are taken off: 23 entries with 2
	 * headers and 1 footer are 20 meetings.
	 */
	private static int meetings(ListView list) {
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** Name, date and place of the row at this list position (headers count). */
	private static List<String> row(ListView list, int position) {
		// AppDriver.row turns the position into the row view, and the three ids give its title,
		// date and place texts in that order.
		View row = AppDriver.row(list, position);
		List<String> texts = new ArrayList<String>();
		for (int id : new int[] { R.id.event_title_text, R.id.event_date_text, R.id.event_place_text }) {
			texts.add(((TextView) row.findViewById(id)).getText().toString());
		}
		return texts;
	}

	/**
	 * Resource id of the drawable behind the row's status icon, for comparison with R.drawable
	 * ids.
	 */
	private static int flagIcon(ListView list, int position) {
		View row = AppDriver.row(list, position);
		return shadowOf(((ImageView) row.findViewById(R.id.event_status_icon)).getDrawable()).getCreatedFromResId();
	}

	/** Label and value of a visible description row. */
	private static List<String> rowTexts(Activity description, int rowId) {
		ViewGroup row = (ViewGroup) description.findViewById(rowId);
		assertEquals(View.VISIBLE, row.getVisibility());
		return Arrays.asList(((TextView) row.getChildAt(0)).getText().toString(),
				((TextView) row.getChildAt(1)).getText().toString());
	}

	/** Opens the month picker from the date field, turns it to year and month and confirms. */
	private void pickMonth(TextView date, int year, int month) {
		// A touch near the left edge opens the month dialog, whose pickers are gathered in tree
		// order: the first is the year and the second the month.
		driver.touch(date, 5);
		Dialog slider = ShadowDialog.getLatestDialog();
		List<NumberPicker> pickers = new ArrayList<NumberPicker>();
		collect(slider.getWindow().getDecorView(), NumberPicker.class, pickers);
		pickers.get(0).setValue(year);
		pickers.get(1).setValue(month);
		ArrayList<View> ok = new ArrayList<View>();
		slider.getWindow().getDecorView().findViewsWithText(ok, "确定", View.FIND_VIEWS_WITH_TEXT);
		// The confirm button must close the dialog, so a dialog still showing fails here.
		driver.click(ok.get(0));
		assertFalse(slider.isShowing());
	}

	/**
	 * Walks the view tree depth first and adds matches in tree order; the children of a matching
	 * view are not searched.
	 */
	private static <T> void collect(View view, Class<T> type, List<T> out) {
		if (type.isInstance(view)) {
			out.add(type.cast(view));
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), type, out);
			}
		}
	}

	/** The screen the app asked for last, taken off the queue so that it is not opened. */
	private static Intent nextStarted() {
		return shadowOf(AppDriver.app()).getNextStartedActivityForResult().intent;
	}

	private static MeetingInfo openedMeeting() {
		// Every meeting tap must ask for MeetingIndexActivity, and the meeting travels as the
		// serializable extra named meeting.
		Intent intent = nextStarted();
		assertEquals(MeetingIndexActivity.class.getName(), intent.getComponent().getClassName());
		return (MeetingInfo) intent.getSerializableExtra("meeting");
	}
}
