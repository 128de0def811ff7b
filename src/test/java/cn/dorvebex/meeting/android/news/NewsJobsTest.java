/*
 * Robolectric tests for the 医学资讯 tab. They check how its first three tabs page and refresh article
 * lists, how an article loads and is favourited, how the 更多 tab lists the remaining branches, and
 * how dragging branches in the editor retitles the tabs. openNewsTab builds a new AppDriver and
 * starts the app each time it is called, and it sets the driver and news fields that every other
 * helper reads, so each test calls it first. rows inflates each adapter row anew and reads its
 * first matching text view, which lets off-screen rows and paging rows be compared as plain
 * strings.
 */
package cn.dorvebex.meeting.android.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.dorvebex.meeting.android.AppDriver;
import cn.dorvebex.meeting.android.R;

/** The 医学资讯 tab, its articles with favourites, the remaining branches and their reordering. */
@RunWith(RobolectricTestRunner.class)
public class NewsJobsTest {

	/**
	 * Neither field is set before a test; both are assigned by openNewsTab.
	 */
	private AppDriver driver;
	private NewsHomeActivity news;

	/** Starts the app (guide already seen), leaves the update prompt for later and opens the news tab. */
	private NewsHomeActivity openNewsTab() {
		// A new driver is made on each call, so the offline test's second call starts the app
		// again and sees only what the first run left in storage.
		driver = new AppDriver();
		TabActivity tabs = driver.start();
		driver.click(R.id.news_tab_btn);
		news = (NewsHomeActivity) tabs.getCurrentActivity();
		return news;
	}

	private List<String> tabTitles() {
		List<String> titles = new ArrayList<String>();
		// The four tabs are read left to right, so tab4 is always the 更多 entry.
		for (int id : new int[] { R.id.tab1, R.id.tab2, R.id.tab3, R.id.tab4 }) {
			titles.add(((TextView) news.findViewById(id)).getText().toString());
		}
		return titles;
	}

	/** The shown list of a news tab (the branch lists are hidden, not removed, when another tab shows). */
	private ListView shownList() {
		// When no current fragment is given, the 更多 fragment's view is used; this is the case the
		// tests reach after tapping tab4.
		View view = NewsHomeActivity.getCurrentFragment(news) != null ? NewsHomeActivity.getCurrentFragment(news).getView()
				: NewsHomeActivity.getMoreFragment(news).getView();
		return (ListView) view.findViewById(R.id.news_list);
	}

	/** The texts of a list's rows as its adapter draws them: titles, branch names and paging rows. */
	private static List<String> rows(ListView list) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Passing null as the convert view makes the adapter inflate a fresh row for every
			// position, so rows outside the screen are counted too.
			View row = list.getAdapter().getView(i, null, list);
			// The ids are tried in this order and the first one present wins, so a row showing
			// several of them reports only one.
			for (int id : new int[] { R.id.newsfeed_item_title, R.id.title, R.id.nameTv, R.id.footer_title }) {
				if (row.findViewById(id) != null) {
					out.add(((TextView) row.findViewById(id)).getText().toString());
					break;
				}
			}
		}
		return out;
	}

	/** Drags a row of the branch editor by its handle and drops it on another row. */
	private void drag(ListView list, int from, int to) {
		// from and to are child indexes among the laid-out rows, not adapter positions.
		View row = list.getChildAt(from);
		// The touch lands 10 px inside the handle's left edge, so the press grabs the handle
		// rather than the row body. The drop point is the target row's top plus half the dragged
		// row's height.
		float x = row.findViewById(R.id.mediaitem_handle).getLeft() + 10;
		float y = list.getChildAt(to).getTop() + row.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		// All three events share one down time, and their event times are 0, 50 and 100 ms after
		// it.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, row.getTop() + row.getHeight() / 2f, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y, 0));
		// Settling lets the reorder that the drop starts finish before rows are read.
		driver.settle();
	}

	private void openBranchEditor() {
		driver.click(R.id.tab4);
		assertTrue(driver.click(NewsHomeActivity.getMoreFragment(news).getView().findViewById(R.id.news_more_list_load))
				instanceof BranchListEditActivity);
		// Idling the main looper lays out the editor's rows, which drag needs before it can call
		// getChildAt.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void newsByBranchPagesAndRefresh() {
		openNewsTab();
		assertEquals(List.of("业内新闻", "心血管内科", "神经内科", "更多"), tabTitles());
		ListView list = shownList();
		List<String> page1 = rows(list);
		// Page 1 is 20 articles plus a 点击加载更多 row at position 20.
		assertEquals(21, page1.size());
		assertEquals("卫生健康部门发布新版临床路径", page1.get(0));
		assertEquals("点击加载更多", page1.get(20));
		assertTrue(driver.texts().contains(page1.get(0)));
		driver.waitFor(() -> shadowOf(((ImageView) list.getChildAt(0).findViewById(R.id.news_item_thumb)).getDrawable())
				.getCreatedFromResId() != R.drawable.banner_default);

		// Load more is tapped while offline, and the assertion below requires page 1 to stay as it
		// was.
		AppDriver.offline(true);
		driver.tapRow(list, 20);
		AppDriver.offline(false);
		assertEquals(page1, rows(list));
		driver.tapRow(list, 20);
		List<String> page2 = rows(list);
		// Page 2 starts with a row for the previous page, so tapping row 0 afterwards must restore
		// page 1.
		assertEquals(List.of("点击加载上一页", "中医药传承创新发展政策落地", "医疗器械唯一标识全面实施", "全民健康信息平台互联互通"), page2);
		driver.tapRow(list, 0);
		assertEquals(page1, rows(list));

		driver.click(R.id.tab2);
		assertTrue(rows(shownList()).contains("高血压患者血压控制目标新共识"));
		driver.find(R.id.header_btn_option).performClick();
		// The progress bar is checked before settling, while the refresh is still running, and
		// again after it has finished.
		assertEquals(View.VISIBLE, NewsHomeActivity.getCurrentFragment(news).getView().findViewById(R.id.progressBar).getVisibility());
		driver.settle();
		assertEquals(6, shownList().getAdapter().getCount());
		assertEquals(View.GONE, NewsHomeActivity.getCurrentFragment(news).getView().findViewById(R.id.progressBar).getVisibility());
	}

	@Test
	public void articleWithFavourite() {
		openNewsTab();
		driver.tapRow(shownList(), 0);
		Activity detail = driver.current();
		assertTrue(detail instanceof NewsDetailActivity);
		// The detail page's HTML is read only once the WebView has received content.
		driver.waitFor(() -> shadowOf((android.webkit.WebView) detail.findViewById(R.id.wv_content)).getLastLoadDataWithBaseURL() != null);
		String html = shadowOf((android.webkit.WebView) detail.findViewById(R.id.wv_content)).getLastLoadDataWithBaseURL().data;
		assertTrue(html, html.contains("<h2>卫生健康部门发布新版临床路径</h2>") && html.contains("来源：健康报")
				&& html.contains("onload='resizeImage(this);'") && html.endsWith("</html>"));

		driver.click(R.id.header_btn_favorite);
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		driver.back();
		driver.tapRow(shownList(), 0);
		View favourite = driver.find(R.id.header_btn_favorite);
		assertEquals(R.drawable.ico_favorite_select, shadowOf(favourite.getBackground()).getCreatedFromResId());
		// The unfavourite click waits until the detail's news object is loaded, then must report
		// 收藏已取消.
		driver.waitFor(() -> NewsDetailActivity.getNews((NewsDetailActivity) driver.current()) != null);
		driver.click(R.id.header_btn_favorite);
		assertEquals("收藏已取消", ShadowToast.getTextOfLatestToast());

		Activity shown = driver.current();
		// This swipe must close the page with slide_out_right, unlike the shorter swipe in the
		// offline test.
		driver.swipe(shown.findViewById(R.id.wv_content), 20, 250);
		assertTrue(shown.isFinishing());
		assertEquals(R.anim.slide_out_right, shadowOf(shown).getPendingTransitionExitAnimationResourceId());
		assertTrue(driver.settle() != shown);

		// an image address holding a '$' is shown as it is
		driver.click(R.id.tab2);
		Activity other = driver.tapRow(shownList(), "经导管主动脉瓣置换术适应证扩展");
		driver.waitFor(() -> other.findViewById(R.id.pb_progress).getVisibility() == View.GONE);
		html = shadowOf((android.webkit.WebView) other.findViewById(R.id.wv_content)).getLastLoadDataWithBaseURL().data;
		assertTrue(html, html.contains("c5.png?$w640$\" onload='resizeImage(this);'"));
	}

	@Test
	public void moreBranchesOpenTheirNews() {
		openNewsTab();
		driver.click(R.id.tab4);
		List<String> more = rows(shownList());
		// The 更多 list holds 26 branch rows, starting with the branches that come after the three
		// tab branches.
		assertEquals(26, more.size());
		assertEquals(List.of("消化科", "肝病科", "内分泌科"), more.subList(0, 3));
		driver.tapRow(shownList(), 0);
		assertTrue(driver.current() instanceof NewsListActivity);
		assertTrue(driver.texts().containsAll(List.of("医学资讯", "幽门螺杆菌根除方案优化", "功能性消化不良诊治新认识")));
		driver.click(R.id.header_btn_option);
		assertEquals(4, ((ListView) driver.find(R.id.news_list)).getAdapter().getCount());
		driver.click(R.id.header_btn_close);
		assertTrue(driver.current() instanceof cn.dorvebex.meeting.android.MainTabActivity);
	}

	@Test
	public void reorderBranchesRetitlesTabs() {
		openNewsTab();
		openBranchEditor();
		assertTrue(driver.texts().contains("编辑栏目"));
		// Before the drag the editor reads 业内新闻, 心血管内科, 神经内科, 消化科, 肝病科. Dropping child 4 on child
		// 1 moves 肝病科 to index 1 and shifts the rest down one.
		drag((ListView) driver.find(R.id.lv_ply_home), 4, 1);
		List<String> edited = rows((ListView) driver.find(R.id.lv_ply_home));
		assertEquals(List.of("业内新闻", "肝病科", "心血管内科", "神经内科", "消化科"), edited.subList(0, 5));
		driver.click(R.id.header_btn_close);
		assertEquals(List.of("业内新闻", "肝病科", "心血管内科", "更多"), tabTitles());
		// The first three branches become the tab titles, so 神经内科 and 消化科 now head the 更多 list.
		assertEquals(List.of("神经内科", "消化科", "内分泌科"), rows(shownList()).subList(0, 3));
		driver.click(R.id.tab3);
		// tab3 now holds 心血管内科, and it must show that branch's own articles.
		assertTrue(rows(shownList()).contains("高血压患者血压控制目标新共识"));
	}

	/** Dragging down (the other way through updateBranchOrder) is kept, a drop on the same row changes nothing,
	 * and the tabs that swap branches show their own lists. */
	@Test
	public void reorderDownIsKeptAndSwappedTabsShowTheirBranch() {
		openNewsTab();
		driver.click(R.id.tab3);
		openBranchEditor();
		ListView editor = (ListView) driver.find(R.id.lv_ply_home);
		// Moving child 1 down to child 3 puts 心血管内科 after 消化科. Dropping child 2 on itself leaves
		// the order unchanged.
		drag(editor, 1, 3);
		drag(editor, 2, 2);
		List<String> edited = rows(editor);
		assertEquals(List.of("业内新闻", "神经内科", "消化科", "心血管内科", "肝病科"), edited.subList(0, 5));
		driver.click(R.id.header_btn_close);
		assertEquals(List.of("业内新闻", "神经内科", "消化科", "更多"), tabTitles());

		driver.click(R.id.tab2);
		assertTrue(driver.texts().contains("急性缺血性卒中静脉溶栓新进展"));
		openBranchEditor();
		// Reopening the editor shows the stored order, which proves the downward move was saved.
		assertEquals(edited, rows((ListView) driver.find(R.id.lv_ply_home)));
	}

	/** Only page 1 is cached; with the portal unreachable the tab shows it and says why, and an article that
	 * cannot load shows nothing, cannot be favourited, and a short swipe does not close it. */
	@Test
	public void portalDownShowsCachedFirstPageAndNoArticle() {
		openNewsTab();
		// Page 2 is loaded before the restart, so the restart must still show page 1.
		driver.tapRow(shownList(), 20);
		String portal = System.getProperty("meeting.portal.url");
		// Port 1 on the loopback address refuses connections, so every portal request fails during
		// the block.
		System.setProperty("meeting.portal.url", "http://127.0.0.1:1");
		try {
			openNewsTab();
			List<String> cached = rows(shownList());
			assertEquals(21, cached.size());
			assertEquals("卫生健康部门发布新版临床路径", cached.get(0));
			assertEquals("您的网络有些问题，请检查网络后重新试试", ShadowToast.getTextOfLatestToast());
			assertTrue(news.findViewById(R.id.btn_actionbar_default).isEnabled());

			// The toast record is cleared so that the favourite click below can be shown to raise
			// no toast at all.
			ShadowToast.reset();
			driver.tapRow(shownList(), 0);
			Activity detail = driver.current();
			driver.waitFor(() -> detail.findViewById(R.id.pb_progress).getVisibility() == View.GONE);
			assertNull(shadowOf((android.webkit.WebView) detail.findViewById(R.id.wv_content)).getLastLoadDataWithBaseURL());
			driver.click(R.id.header_btn_favorite);
			assertNull(ShadowToast.getTextOfLatestToast());
			driver.swipe(detail.findViewById(R.id.wv_content), 20, 120);
			assertFalse(detail.isFinishing());
		} finally {
			System.setProperty("meeting.portal.url", portal);
		}
	}
}
