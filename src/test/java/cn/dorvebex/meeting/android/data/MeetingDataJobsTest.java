/*
 * Opens a meeting's materials screen through AppDriver and checks each category tab: the tab strip
 * and ViewPager kept in step, each list or grid's rows and paging, pull refresh and offline
 * behaviour, and the activity each row opens. openMaterials navigates there from home, openTab
 * taps a tab, and page finds the tab's fragment by the tag FragmentPagerAdapter gives its pages;
 * cell texts are read with AppDriver.rowTexts and gridTexts. Two tests build MeetingDataActivity
 * directly from an Intent carrying a meeting id and a category list. pinch and fingers build the
 * two-finger MotionEvents used to zoom a slide.
 */
package cn.dorvebex.meeting.android.data;

import static cn.dorvebex.meeting.android.AppDriver.row;
import static cn.dorvebex.meeting.android.AppDriver.rowTexts;
import static cn.dorvebex.meeting.android.AppDriver.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.dorvebex.meeting.android.AppDriver;
import cn.dorvebex.meeting.android.R;
import cn.dorvebex.meeting.android.activity.MeetingDataActivity;
import cn.dorvebex.meeting.android.activity.MeetingPPTActivity;
import cn.dorvebex.meeting.android.activity.ViewImageActivity;
import cn.dorvebex.meeting.android.activity.ViewVideoActivity;
import cn.dorvebex.meeting.android.news.NewsDetailActivity;
import unnamed.CategoryInfo;
import unnamed.ResponseParser;

/** A meeting's materials (会议资料) by category: articles, videos, slides, photos, interviews. */
@RunWith(RobolectricTestRunner.class)
public class MeetingDataJobsTest {

	/**
	 * JUnit makes a new instance for each test, so each test gets its own driver.
	 */
	private final AppDriver driver = new AppDriver();

	@Test
	public void tabsAndPagesStayInStep() {
		FragmentActivity data = openMaterials();
		assertTrue(driver.texts().contains("会议资料"));
		ViewGroup tabs = (ViewGroup) data.findViewById(R.id.tabs_container);
		ViewPager pager = (ViewPager) data.findViewById(R.id.view_pager);
		assertEquals(Arrays.asList("会议报道", "会议视频", "会议课件", "精彩瞬间", "专家访谈"), texts(tabs));
		// highlightedTab returns the one tab whose text is list_txt_blue; at start that is the
		// first.
		assertEquals(0, highlightedTab(tabs));

		// Tapping tab 3 moves the pager to page 3; the swipe then moves it to 4, and the highlight
		// follows both ways.
		driver.click(tabs.getChildAt(3));
		assertEquals(3, pager.getCurrentItem());
		assertEquals(3, highlightedTab(tabs));

		driver.swipe(pager, 300, 20);
		assertEquals(4, pager.getCurrentItem());
		assertEquals(4, highlightedTab(tabs));
	}

	@Test
	public void articleListOpensTheArticle() {
		FragmentActivity data = openMaterials();
		// Row 0 of the article list is the refresh header, so the first article is row 1.
		AdapterView list = (AdapterView) page(data, 0).findViewById(R.id.pull_refresh_list);
		assertEquals("年会在京隆重开幕", rowTexts(list, 1).get(0));
		assertEquals(1 + 20 + 1, list.getAdapter().getCount()); // refresh header, a page of 20, load-more footer

		assertTrue(driver.tapRow(list, 1) instanceof NewsDetailActivity);
		final WebView web = (WebView) driver.current().findViewById(R.id.wv_content);
		// The article page is loaded with loadDataWithBaseURL; the wait ends once that call is
		// seen, and its HTML holds the title and body.
		driver.waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
		String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
		assertTrue(html.contains("年会在京隆重开幕"));
		assertTrue(html.contains("与会专家进行了深入交流"));
	}

	@Test
	public void videoOpensThePlayerWithItsUrl() {
		FragmentActivity data = openMaterials();
		AdapterView grid = (AdapterView) openTab(data, 1).findViewById(R.id.meeting_video_list);
		// two albums a page, their videos in one grid
		assertEquals(Arrays.asList("开幕致辞", "大会主席讲话", "中国心血管健康与疾病报告解读", "心力衰竭指南更新要点", "冠心病二级预防新策略"),
				gridTexts(grid));

		assertTrue(driver.tapRow(grid, 0) instanceof ViewVideoActivity);
		assertTrue(driver.texts().contains("开幕致辞"));
		VideoView video = (VideoView) driver.current().findViewById(R.id.videoView);
		// The player's URI is the server's address plus the video's file path.
		assertEquals(AppDriver.startServer() + "/files/video/clip.mp4", shadowOf(video).getVideoURIString());
	}

	@Test
	public void slidesLoadOnAtTheLastSlideAndZoomLocksPaging() {
		FragmentActivity data = openMaterials();
		AdapterView grid = (AdapterView) openTab(data, 2).findViewById(R.id.pull_refresh_grid);
		assertEquals(Arrays.asList("心力衰竭指南更新要点", "冠心病二级预防新策略", "复杂冠脉病变介入策略"), gridTexts(grid));

		Activity viewer = driver.tapRow(grid, 0);
		assertTrue(viewer instanceof MeetingPPTActivity);
		assertTrue(driver.texts().contains("会议PPT"));
		ViewPager slides = (ViewPager) viewer.findViewById(R.id.ppt_view_pager);
		// The deck starts with 20 slides; going to slide 18 loads nothing, and only reaching the
		// last, 19, loads the rest.
		assertEquals(20, slides.getAdapter().getCount());
		slides.setCurrentItem(18);
		driver.settle();
		assertEquals(20, slides.getAdapter().getCount());
		slides.setCurrentItem(19);
		driver.settle();
		assertEquals(24, slides.getAdapter().getCount()); // the deck's last 4 slides

		View image = slides.findViewById(R.id.meeting_ppt_image);
		assertNotNull(((ImageView) image).getDrawable());
		// Pinching from 180 to 360 pixels apart zooms in and disables paging; a one-finger touch
		// leaves it zoomed, and pinching back from 400 to 180 enables paging again.
		pinch(image, 180, 360);
		assertFalse(slides.isEnabled());
		driver.touch(image, 160);
		assertFalse(slides.isEnabled()); // still zoomed
		pinch(image, 400, 180);
		assertTrue(slides.isEnabled());
	}

	@Test
	public void photoOpensFullSize() {
		FragmentActivity data = openMaterials();
		AdapterView grid = (AdapterView) openTab(data, 3).findViewById(R.id.pull_refresh_grid);
		// The photo grid shows its first page of 10.
		assertEquals(10, grid.getAdapter().getCount());
		assertEquals("开幕式现场", gridTexts(grid).get(0));

		assertTrue(driver.tapRow(grid, 0) instanceof ViewImageActivity);
		// The viewer receives the photo's full address as its url extra.
		assertEquals(AppDriver.startServer() + "/files/img/c1.png", driver.current().getIntent().getStringExtra("url"));
		ImageView image = (ImageView) driver.current().findViewById(R.id.imageView);
		assertNotNull(((BitmapDrawable) image.getDrawable()).getBitmap());
	}

	@Test
	public void interviewOpensThePlayer() {
		FragmentActivity data = openMaterials();
		View page = openTab(data, 4);
		AdapterView grid = (AdapterView) page.findViewById(R.id.gridView);
		assertEquals(Arrays.asList("王建国教授谈心血管病防治", "李明华教授：解读年度报告", "张立新教授谈心衰指南更新", "陈晓东教授谈复杂介入",
				"孙明教授谈房颤消融"), gridTexts(grid));
		assertEquals(View.GONE, page.findViewById(R.id.footer_load_more).getVisibility()); // 5 < a page of 20

		assertTrue(driver.tapRow(grid, 1) instanceof ViewVideoActivity);
		assertTrue(driver.texts().contains("李明华教授：解读年度报告"));
		VideoView video = (VideoView) driver.current().findViewById(R.id.videoView);
		assertEquals(AppDriver.startServer() + "/files/video/clip.mp4", shadowOf(video).getVideoURIString());
	}

	/** Articles come 20 a page: a short page drops the footer, a pull starts again from page 1. */
	@Test
	public void articlesLoadMoreAndRefresh() {
		FragmentActivity data = openMaterials();
		AdapterView list = (AdapterView) page(data, 0).findViewById(R.id.pull_refresh_list);
		// The last row is the load-more footer; page 2 adds two articles and the footer goes,
		// leaving the header and 22 articles.
		driver.click(row(list, list.getCount() - 1)); // 点击加载更多
		assertEquals(1 + 22, list.getAdapter().getCount());
		assertEquals("年会圆满闭幕", rowTexts(list, 22).get(0));
		assertEquals(0, ((android.widget.ListView) list).getFooterViewsCount());

		AppDriver.pull(list);
		// During the refresh the header shows its refreshing label, and after settle it is back to
		// the idle one with page 1 only.
		assertEquals("正在刷新…", rowTexts(list, 0).get(0));
		driver.settle();
		assertEquals("下拉刷新", rowTexts(list, 0).get(0));
		assertEquals(1 + 20 + 1, list.getAdapter().getCount());
		assertEquals("年会在京隆重开幕", rowTexts(list, 1).get(0));
	}

	/** Videos come two albums a page and photos ten a page; the load-more bar goes after a short page. */
	@Test
	public void videosAndPhotosLoadMore() {
		FragmentActivity data = openMaterials();
		View videos = openTab(data, 1);
		AdapterView grid = (AdapterView) videos.findViewById(R.id.meeting_video_list);
		// Videos use footer_load_more; the next album's two videos follow the first five at
		// positions 5 and 6.
		driver.click(videos.findViewById(R.id.footer_load_more));
		assertEquals(Arrays.asList("复杂冠脉病变介入策略", "房颤导管消融进展"), gridTexts(grid).subList(5, 7));
		assertEquals(View.GONE, videos.findViewById(R.id.footer_load_more).getVisibility());
		AppDriver.pull(grid);
		driver.settle();
		assertEquals(5, grid.getAdapter().getCount());
		assertEquals(View.VISIBLE, videos.findViewById(R.id.footer_load_more).getVisibility()); // a full page again

		View photos = openTab(data, 3);
		grid = (AdapterView) photos.findViewById(R.id.pull_refresh_grid);
		// The photo tab's control has another id, load_more.
		assertEquals(View.VISIBLE, photos.findViewById(R.id.load_more).getVisibility());
		driver.click(photos.findViewById(R.id.load_more));
		assertEquals(Arrays.asList("手术演示转播", "闭幕式"), gridTexts(grid).subList(10, 12));
		assertEquals(View.GONE, photos.findViewById(R.id.load_more).getVisibility());
		AppDriver.pull(grid);
		driver.settle();
		assertEquals(10, grid.getAdapter().getCount());
		assertEquals(View.VISIBLE, photos.findViewById(R.id.load_more).getVisibility());
	}

	/** Only the first page is cached: after a load more, an offline start shows page 1 again. */
	@Test
	public void loadMoreLeavesTheFirstPageCached() {
		FragmentActivity data = openMaterials();
		// Loads page 2, goes back to the meeting page, goes offline and reopens materials: only
		// page 1 comes back, from the cache.
		driver.click(openTab(data, 1).findViewById(R.id.footer_load_more));
		driver.back();
		AppDriver.offline(true);
		driver.click(R.id.menu_button_seven);
		AdapterView grid = (AdapterView) openTab((FragmentActivity) driver.current(), 1).findViewById(R.id.meeting_video_list);
		assertEquals(Arrays.asList("开幕致辞", "大会主席讲话", "中国心血管健康与疾病报告解读", "心力衰竭指南更新要点", "冠心病二级预防新策略"),
				gridTexts(grid));
	}

	/** A load more tapped during a pull takes over: the pull's header closes and the next page is added. */
	@Test
	public void loadMoreDuringAPullClosesItsHeader() {
		View photos = openTab(openMaterials(), 3);
		AdapterView grid = (AdapterView) photos.findViewById(R.id.pull_refresh_grid);
		AppDriver.pull(grid);
		photos.findViewById(R.id.load_more).performClick();
		driver.settle();
		assertEquals("下拉刷新", texts(photos).get(0));
		// 10 photos from page 1 plus the 2 of page 2 make 12.
		assertEquals(12, grid.getAdapter().getCount());
	}

	/** A pull that fails keeps the rows and the page they reached; the next load more goes on from there. */
	@Test
	public void failedPullKeepsRowsAndPaging() {
		FragmentActivity data = openMaterials();
		AdapterView list = (AdapterView) page(data, 0).findViewById(R.id.pull_refresh_list);
		// The pull fails while offline, yet all 22 rows stay, and the next load more fetches page
		// 2.
		AppDriver.offline(true);
		AppDriver.pull(list);
		driver.settle();
		AppDriver.offline(false);
		assertEquals(1 + 20 + 1, list.getAdapter().getCount());
		driver.click(row(list, list.getCount() - 1)); // 点击加载更多
		assertEquals(1 + 22, list.getAdapter().getCount());
		assertEquals("年会圆满闭幕", rowTexts(list, 22).get(0)); // page 2, not page 1 again

		AdapterView slides = (AdapterView) openTab(data, 2).findViewById(R.id.pull_refresh_grid);
		// The slides grid keeps its three decks after a failed pull too.
		AppDriver.offline(true);
		AppDriver.pull(slides);
		driver.settle();
		assertEquals(Arrays.asList("心力衰竭指南更新要点", "冠心病二级预防新策略", "复杂冠脉病变介入策略"), gridTexts(slides));
	}

	/** A meeting the server refuses: every page says so and shows nothing. */
	@Test
	public void refusedMeetingShowsErrors() throws Exception {
		ArrayList<CategoryInfo> cats = new ArrayList<CategoryInfo>();
		String[] models = { "图文报道", "视频内容", "ppt内容", "照片集", "专家访谈" };
		// Five categories with ids 3 to 7, each with cat_model set to the model name that picks
		// its page type.
		for (int i = 0; i < models.length; i++) {
			cats.add(new CategoryInfo(new JSONObject().put("cat_id", i + 3).put("cat_name", models[i]).put("cat_model", models[i])));
		}
		// Meeting id 0 is one the server refuses.
		Intent intent = new Intent(AppDriver.app(), MeetingDataActivity.class).putExtra("meeting_id", 0)
				.putExtra("meeting_data_cat_list", cats);
		FragmentActivity data = Robolectric.buildActivity(MeetingDataActivity.class, intent).setup().get();
		driver.settle();
		// The article list holds only its refresh header (count 1), and the video grid is empty.
		assertEquals(1, ((AdapterView) page(data, 0).findViewById(R.id.pull_refresh_list)).getAdapter().getCount());
		assertEquals(0, ((AdapterView) page(data, 1).findViewById(R.id.meeting_video_list)).getAdapter().getCount());
		// Tabs 2 to 4 are opened so each of their pages tries to load.
		for (int i = 2; i < models.length; i++) {
			openTab(data, i);
		}
		assertTrue(ShadowToast.showedToast("网络错误")); // articles, slides, photos: the answer is an error
		assertTrue(ShadowToast.showedToast("参数错误")); // videos: no request for meeting 0
		assertTrue(ShadowToast.showedToast("未知错误")); // interviews
	}

	/** A photos or interviews answer without an info array is no rows, as the other lists read it, not a parse error. */
	@Test
	public void photosOrInterviewsAnswerWithoutInfoIsNoRows() {
		// Both parsers return null for an answer with no info array.
		assertNull(ResponseParser.parsePhotos("{\"msg\":\"ok\"}"));
		assertNull(ResponseParser.parseMediaList("{\"msg\":\"ok\"}"));
	}

	@Test
	public void noCategoriesClosesTheScreen() {
		Intent intent = new Intent(AppDriver.app(), MeetingDataActivity.class).putExtra("meeting_id", 1)
				.putExtra("meeting_data_cat_list", new ArrayList<CategoryInfo>());
		// An empty category list makes the screen finish at once.
		assertTrue(Robolectric.buildActivity(MeetingDataActivity.class, intent).setup().get().isFinishing());
	}

	// --- navigation and reading the screen

	/** Home -> 中国心血管病学术年会 -> 会议资料, as a user does. */
	private FragmentActivity openMaterials() {
		driver.start();
		driver.openMeeting("中国心血管病学术年会");
		driver.click(R.id.menu_button_seven);
		assertTrue(driver.current() instanceof MeetingDataActivity);
		return (FragmentActivity) driver.current();
	}

	/** Taps the category's tab and returns its page. */
	private View openTab(FragmentActivity data, int position) {
		driver.click(((ViewGroup) data.findViewById(R.id.tabs_container)).getChildAt(position));
		return page(data, position);
	}

	private static View page(FragmentActivity data, int position) {
		// FragmentPagerAdapter tags each page "android:switcher:" + pager id + ":" + position, so
		// this finds the fragment shown at that position.
		return data.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + position)
				.getView();
	}

	private static int highlightedTab(ViewGroup tabs) {
		int found = -1;
		// The check inside the loop fails the test if two tabs are blue; -1 comes back when none
		// is.
		int blue = tabs.getResources().getColor(R.color.list_txt_blue);
		for (int i = 0; i < tabs.getChildCount(); i++) {
			if (((TextView) tabs.getChildAt(i).findViewById(R.id.tab_text)).getCurrentTextColor() == blue) {
				assertEquals(-1, found);
				found = i;
			}
		}
		return found;
	}

	private static List<String> gridTexts(AdapterView grid) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			// Puts the texts of every cell in adapter order into one list.
			out.addAll(rowTexts(grid, i));
		}
		return out;
	}

	// --- gestures

	/** Two fingers on a line through the middle, moving from one distance apart to another. */
	private static void pinch(View view, float from, float to) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(fingers(t, MotionEvent.ACTION_DOWN, from));
		// The second finger goes down as pointer index 1, shifted into the action's pointer-index
		// bits, both fingers at the start distance.
		view.dispatchTouchEvent(fingers(t + 10, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, from, from));
		for (int i = 1; i <= 5; i++) {
			// Five equal steps: from 180 to 360 gives 216, 252, 288, 324 and 360.
			float apart = from + (to - from) * i / 5;
			view.dispatchTouchEvent(fingers(t + 10 + 20 * i, MotionEvent.ACTION_MOVE, apart, apart));
		}
		// The second finger lifts at the end distance, then the first finger's ACTION_UP ends the
		// gesture.
		view.dispatchTouchEvent(fingers(t + 200, MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, to, to));
		view.dispatchTouchEvent(fingers(t + 210, MotionEvent.ACTION_UP, to));
	}

	private static MotionEvent fingers(long time, int action, float... apart) {
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[apart.length];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[apart.length];
		for (int i = 0; i < apart.length; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			// Fingers sit symmetrically around x = 160 on y = 200: 180 apart puts them at 70 and
			// 250, and a lone first finger sits at 160 minus half the distance.
			coords[i].x = 160 + (i == 0 ? -apart[i] / 2 : apart[i] / 2);
			coords[i].y = 200;
			coords[i].pressure = 1;
			coords[i].size = 1;
		}
		// Pointer count is the number of distances given, and the source is the touchscreen.
		return MotionEvent.obtain(time, time, action, apart.length, properties, coords, 0, 0, 1, 1, 0, 0,
				InputDevice.SOURCE_TOUCHSCREEN, 0);
	}
}
