/*
 * Robolectric tests that drive the app through AppDriver: they open meetings from the home list,
 * sometimes favourite them with btn_action, and then check the 我的 tab. Its history tab (tv_tab1)
 * and favourites tab (tv_tab2) share one list_view. The tests cover ordering, reopening a row,
 * footer paging, deletion from the long-press menu, and whether each change survives leaving the
 * tab. freshInstall builds a new driver before each test, but each test calls start() itself, so
 * the footer test can seed the database first.
 */
package cn.dorvebex.meeting.android.my;

import static cn.dorvebex.meeting.android.AppDriver.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.TabActivity;
import android.widget.ListView;
import android.widget.TextView;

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
import cn.dorvebex.meeting.android.activity.MeetingIndexActivity;
import cn.dorvebex.meeting.android.activity.MyMeetingActivity;
import unnamed.DataProvider;
import unnamed.FavoriteRecord;
import unnamed.MeetingDatabase;
import unnamed.ViewHistoryRecord;

/** Browsing history and favourites on the 我的 tab (MyMeetingActivity). */
@RunWith(RobolectricTestRunner.class)
public class MyMeetingJobsTest {

	/**
	 * Replaced before every test; the helpers below all act through it on whatever screen is
	 * current.
	 */
	private AppDriver driver;

	@Before
	public void freshInstall() {
		driver = new AppDriver();
	}

	/** Opens the home list's row at this position, returns its texts (name, date, place). */
	private List<String> openFromHome(int position) {
		// The row's texts are read before the tap because the home list is no longer shown
		// afterwards; the header check ties each returned row to the meeting page it opened.
		driver.click(R.id.home_tab_btn);
		ListView home = (ListView) driver.find(R.id.pull_refresh_list);
		List<String> row = AppDriver.rowTexts(home, position);
		assertTrue(driver.tapRow(home, position) instanceof MeetingIndexActivity);
		assertEquals(row.get(0), ((TextView) driver.find(R.id.headerTextView)).getText().toString());
		return row;
	}

	private void my() {
		// click returns the tab host, so the check is on its current child rather than on the host
		// itself.
		assertTrue(((TabActivity) driver.click(R.id.my_tab_btn)).getCurrentActivity() instanceof MyMeetingActivity);
	}

	private void tab(int id) {
		driver.click(id);
	}

	private ListView list() {
		// Looked up again on each call, so a caller always reads the list the current tab has just
		// filled rather than a stale reference.
		return (ListView) driver.find(R.id.list_view);
	}

	private void longPressAndChoose(int position, int item) {
		// The menu order is asserted first, so item 0 always means 打开 and item 1 always means 删除
		// for callers.
		driver.longPress(list(), position);
		AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("打开", menu.getListView().getAdapter().getItem(0));
		assertEquals("删除", menu.getListView().getAdapter().getItem(1));
		driver.tapRow(menu.getListView(), item);
	}

	private void tapFooter() {
		// The footer is the adapter's last position, for example 50 when 51 rows are shown. The
		// list is scrolled there and settled so that the footer is laid out as the last child
		// before the click, and settled again so the next page has loaded before rows are read.
		ListView list = list();
		int last = list.getAdapter().getCount() - 1;
		list.setSelection(last);
		driver.settle();
		list.performItemClick(list.getChildAt(list.getChildCount() - 1), last, -2);
		driver.settle();
	}

	@Test
	public void historyListsVisitedMeetingsNewestFirstAndReopensThem() {
		driver.start();
		// Home positions 2 and 3 are visited in that order, so the later visit, position 3, must
		// be the top history row.
		List<String> first = openFromHome(2);
		driver.back();
		List<String> second = openFromHome(3);
		driver.back();

		my();
		// name, 时间：begin date and 地点：place, as the home list showed them; the latest visit on top
		assertEquals(Arrays.asList(second, first), rows(list()));
		// Row 1 is the earlier visit; reopening it must land on the same meeting's page.
		assertTrue(driver.tapRow(list(), 1) instanceof MeetingIndexActivity);
		assertEquals(first.get(0), ((TextView) driver.find(R.id.headerTextView)).getText().toString());
	}

	@Test
	public void favouritesListFavouriteMeetingsAndReopenThem() {
		driver.start();
		// Only position 3 is favourited, while position 2 is merely visited, so the favourites tab
		// holds one row and history holds two.
		List<String> meeting = openFromHome(3);
		driver.click(R.id.btn_action);
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		driver.back();
		openFromHome(2);
		driver.back();

		my();
		tab(R.id.tv_tab2);
		// A favourites row carries just the meeting name, whereas a history row also has the date
		// and place.
		assertEquals(Arrays.asList(Arrays.asList(meeting.get(0))), rows(list()));
		tab(R.id.tv_tab1);
		assertEquals(2, list().getAdapter().getCount());
		tab(R.id.tv_tab2);
		assertTrue(driver.tapRow(list(), 0) instanceof MeetingIndexActivity);
		assertEquals(meeting.get(0), ((TextView) driver.find(R.id.headerTextView)).getText().toString());
	}

	@Test
	public void footerLoadsTheNext50AndComesBackAfterATabSwitch() {
		// 51 records of each kind are written straight into the store before the app starts. That
		// is one more than a page, so the first load shows 50 records plus a footer row.
		MeetingDatabase store = DataProvider.getMeetingDatabase(AppDriver.app());
		for (int i = 1; i <= 51; i++) {
			ViewHistoryRecord visit = new ViewHistoryRecord();
			visit.setMeetingId(1000 + i);
			visit.setMeetingName("历史" + i);
			store.addViewHistory(visit);
			FavoriteRecord mark = new FavoriteRecord();
			mark.setType(1);
			mark.setContentId(1000 + i);
			mark.setTitle("收藏" + i);
			store.addMark(mark);
		}
		driver.start();
		my();
		List<List<String>> history = rows(list());
		// The 51 rows are 历史51 down to 历史2 plus the footer at position 50. After the footer tap
		// the count stays 51, because 历史1 replaces the footer.
		assertEquals(51, history.size());
		assertEquals("历史51", history.get(0).get(0));
		assertEquals(Arrays.asList("点击查看更多历史记录"), history.get(50));
		tapFooter();
		history = rows(list());
		assertEquals(51, history.size());
		assertEquals("历史1", history.get(50).get(0));

		tab(R.id.tv_tab2);
		List<List<String>> marks = rows(list());
		assertEquals(51, marks.size());
		assertEquals(Arrays.asList("收藏51"), marks.get(0));
		// The favourites footer uses a different text from the history footer but pages the same
		// way.
		assertEquals(Arrays.asList("正在加载更多…"), marks.get(50));
		tapFooter();
		marks = rows(list());
		assertEquals(Arrays.asList("收藏1"), marks.get(50));

		// back on a tab its list starts again from the newest
		tab(R.id.tv_tab1);
		history = rows(list());
		assertEquals(51, history.size());
		assertEquals("历史51", history.get(0).get(0));
		tab(R.id.tv_tab2);
		assertEquals(Arrays.asList("收藏51"), rows(list()).get(0));
	}

	@Test
	public void longPressDeletesFromHistoryAndFavourites() {
		driver.start();
		openFromHome(3);
		driver.click(R.id.btn_action);
		driver.back();
		List<String> other = openFromHome(2);
		driver.back();

		my();
		// Position 1 is the history row to delete, and item 1 is 删除.
		longPressAndChoose(1, 1); // the first visit, now below the latest
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList(other), rows(list()));
		tab(R.id.tv_tab2);
		longPressAndChoose(0, 1);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertEquals(0, list().getAdapter().getCount());

		// both stay gone when the tab is opened again
		driver.click(R.id.home_tab_btn);
		my();
		assertEquals(Arrays.asList(other), rows(list()));
		tab(R.id.tv_tab2);
		assertEquals(0, list().getAdapter().getCount());
	}

	/** A finger held on a row and lifted opens the row's menu and not the meeting too. */
	@Test
	public void holdingARowOpensOnlyItsMenu() {
		// The meeting is favourited as well as visited, so both tabs have a row at position 0 to
		// hold.
		driver.start();
		openFromHome(3);
		driver.click(R.id.btn_action);
		driver.back();
		my();
		for (int id : new int[] { R.id.tv_tab1, R.id.tv_tab2 }) {
			tab(id);
			// hold returns the activity in front after the finger lifts; still being the tab host
			// shows no meeting page was opened.
			assertTrue(driver.hold(list(), 0) instanceof TabActivity);
			assertTrue(ShadowDialog.getLatestDialog().isShowing());
			ShadowDialog.getLatestDialog().dismiss();
		}
	}

	@Test
	public void unfavouritingOnTheMeetingPageRemovesItHere() {
		driver.start();
		List<String> meeting = openFromHome(3);
		driver.click(R.id.btn_action);
		driver.back();

		my();
		tab(R.id.tv_tab2);
		// The meeting is unfavourited from its own page, which was reached through the favourites
		// menu.
		longPressAndChoose(0, 0); // 打开
		assertTrue(driver.current() instanceof MeetingIndexActivity);
		driver.click(R.id.btn_action);
		assertEquals("收藏已取消", ShadowToast.getTextOfLatestToast());
		driver.back();

		// the row still on screen is gone from the store: deleting it fails
		assertEquals(Arrays.asList(Arrays.asList(meeting.get(0))), rows(list()));
		// The list on screen is not refreshed on return, so the stale row is still there, but
		// deleting it fails because the store no longer holds it.
		longPressAndChoose(0, 1);
		assertEquals("删除失败", ShadowToast.getTextOfLatestToast());
		// the next visit of the tab no longer lists it
		driver.click(R.id.home_tab_btn);
		my();
		tab(R.id.tv_tab2);
		assertEquals(0, list().getAdapter().getCount());
	}
}
