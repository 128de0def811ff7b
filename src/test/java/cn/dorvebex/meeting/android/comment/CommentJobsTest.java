/*
 * Drives the app under Robolectric from the home list into a meeting's Q&A list and the comment
 * writer, then asserts on rows, toasts, image spans and bitmap widths. Every test first calls
 * openComments, which leaves the driver on the comment list; the writer opens from the list's
 * forward header button. The gallery and camera apps are played by pick and shoot, which write
 * files under external storage and get content URIs from MediaStandIn, registered in setUp; their
 * answers reach WriteActivity through shadowOf(...).receiveResult. rows, row, spans and width read
 * the screen, so the assertions compare visible text and loaded image sizes.
 */
package cn.dorvebex.meeting.android.comment;

import static cn.dorvebex.meeting.android.AppDriver.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.dorvebex.meeting.android.AppDriver;
import cn.dorvebex.meeting.android.R;
import cn.dorvebex.meeting.android.activity.MeetingCommentListActivity;
import cn.dorvebex.meeting.android.activity.ViewImageActivity;
import cn.dorvebex.meeting.android.activity.WriteActivity;
import cn.dorvebex.meeting.android.view.TouchImageView;
import unnamed.AppEnvironment;
import unnamed.Md5Util;

/** Meeting Q&A list (smileys, photos, load more, pull to refresh) and writing a comment. */
@RunWith(RobolectricTestRunner.class)
public class CommentJobsTest {

	private AppDriver driver;

	@Before
	public void setUp() {
		AppDriver.skipGuide();
		Robolectric.setupContentProvider(MediaStandIn.class, "media");
		// A new driver for each test, built only after the two steps above.
		driver = new AppDriver();
	}

	@Test
	public void commentListShowsSmileysSourcesAndOpensPhoto() {
		ListView list = openComments();
		// The first page holds 20 comments; rows leaves out the pull header and the load-more
		// footer.
		assertEquals(20, rows(list).size());
		View first = row(list, "会议内容非常充实");
		// The row's date text is compared with today's date in the same yyyy-MM-dd form.
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		assertTrue(texts(first).containsAll(Arrays.asList("心内科小王", today, "来自网页版")));
		ImageView avatar = (ImageView) first.findViewById(R.id.avatar);
		// width is 0 until a bitmap is set, so waitFor polls until the loaded avatar, 200 pixels
		// wide, is in the view.
		driver.waitFor(() -> width(avatar) == 200);
		assertTrue(texts(row(list, "请问课件会在会后公开吗")).contains("来自微博"));
		View smiley = row(list, "心衰指南解读讲得很清楚");
		// Exactly one ImageSpan means the smiley tag in the text is drawn as an image.
		assertEquals(1, spans((TextView) smiley.findViewById(R.id.content)));
		assertTrue(texts(smiley).contains("来自会议通APP"));

		ImageView thumb = (ImageView) row(list, "介入病例讨论很精彩").findViewById(R.id.image);
		driver.waitFor(() -> width(thumb) == 200);
		// The click returns the activity now in front, which must be the full-size viewer.
		Activity viewer = driver.click(thumb);
		assertTrue(viewer instanceof ViewImageActivity);
		TouchImageView full = (TouchImageView) viewer.findViewById(R.id.imageView);
		driver.waitFor(() -> width(full) == 200);
		driver.click(R.id.btn_finish);
		// Closing the viewer must bring the comment list back to the front.
		assertTrue(driver.current() instanceof MeetingCommentListActivity);
	}

	/** Images are cached under the MD5 of their address: 32 hex digits, leading zeros kept. */
	@Test
	public void cachedImagesAreNamedByTheirFullMd5() {
		// This digest begins with a 0, so a hex conversion that dropped leading zeros would give
		// 31 digits and fail here.
		assertEquals("0cc175b9c0f1b6a831c399e269772661", Md5Util.md5("a"));
	}

	@Test
	public void loadMoreAddsTheLastPageAndPullingRefreshesFromTheFirst() {
		ListView list = openComments();
		// While more pages remain, the list has a single footer: the load-more bar.
		assertEquals(1, list.getFooterViewsCount());
		// The load-more control is the parent of the view that find returns for header_text, so
		// the parent is clicked.
		driver.click((View) driver.find(R.id.header_text).getParent());
		int all = rows(list).size();
		// The second page is short: between 21 and 39 rows in all, so the footer is removed.
		assertTrue(all > 20 && all < 40);
		assertEquals(0, list.getFooterViewsCount());
		assertNotNull(row(list, "这次会议的讲者阵容很强"));

		// A pull refreshes from page 1: the list goes back to 20 rows and the footer comes back.
		AppDriver.pull(list);
		driver.settle();
		assertEquals(20, rows(list).size());
		assertEquals(1, list.getFooterViewsCount());
		AppDriver.pull(list); // a load more tapped during a pull takes over: the pull's header closes
		driver.click((View) driver.find(R.id.header_text).getParent());
		// The pull header's first text is back to its idle label, and the rows again add up to
		// both pages.
		assertEquals("下拉刷新", AppDriver.texts(list).get(0));
		assertEquals(all, rows(list).size());
	}

	@Test
	public void writeCommentWithEmojiAndCameraPhoto() throws Exception {
		ListView list = openComments();
		// The forward button in the list header opens the write screen.
		WriteActivity write = (WriteActivity) driver.click(R.id.header_forward);
		EditText text = (EditText) write.findViewById(R.id.et_sendmessage);
		driver.type(R.id.et_sendmessage, "现场照片");
		// btn_image shows the emoji grid (all_view).
		driver.click(R.id.btn_image);
		GridView emoji = (GridView) write.findViewById(R.id.all_view);
		assertEquals(View.VISIBLE, emoji.getVisibility());
		text.setSelection(text.length());
		// Grid positions count from 0 and tags from 1: the item at position 4 inserts [pic5] at
		// the cursor.
		emoji.performItemClick(null, 4, 4);
		assertEquals("现场照片[pic5]", text.getText().toString());
		// typed just before the emoji, the text stays text
		text.setSelection(4);
		text.getText().insert(text.getSelectionStart(), "：");
		assertEquals(5, text.getText().getSpanStart(text.getText().getSpans(0, text.length(), ImageSpan.class)[0]));

		// btn_send starts the camera with an EXTRA_OUTPUT URI, and shoot writes a 640x480 JPEG to
		// the file behind it.
		driver.click(R.id.btn_send);
		Intent camera = AppDriver.lastStarted();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		shoot((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT), 640, 480);
		// The result carries no data Intent, so the app has to read the photo from the output URI
		// it chose.
		shadowOf(write).receiveResult(camera, Activity.RESULT_OK, null);
		// A width above 1 shows a decoded bitmap is in the preview.
		assertTrue(width((ImageView) write.findViewById(R.id.image)) > 1);

		driver.click(R.id.btn_comment);
		// A successful send toasts and returns to the comment list.
		assertEquals("评论提交成功", ShadowToast.getTextOfLatestToast());
		assertTrue(driver.current() instanceof MeetingCommentListActivity);
		driver.waitFor(() -> row(list, "现场照片") != null);
		// The new comment is the first row, and it must be the same row that the text search
		// finds.
		View mine = rows(list).get(0);
		assertEquals(texts(row(list, "现场照片")), texts(mine));
		assertTrue(texts(mine).contains("手机用户"));
		assertEquals(1, spans((TextView) mine.findViewById(R.id.content)));
		assertTrue(texts(mine).contains("来自会议通APP"));
		ImageView thumb = (ImageView) mine.findViewById(R.id.image);
		// Waits until the posted photo's thumbnail is loaded at 160 pixels wide.
		driver.waitFor(() -> width(thumb) == 160);
	}

	/** Android may rebuild the write screen while the camera is in front; the photo still comes into it. */
	@Test
	public void cameraPhotoReachesTheWriteScreenRebuiltMeanwhile() throws Exception {
		openComments();
		driver.click(R.id.header_forward);
		driver.click(R.id.btn_send);
		Intent camera = AppDriver.lastStarted();
		shoot((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT), 640, 480);
		// recreate rebuilds WriteActivity between camera start and result; the new instance must
		// still know the output URI to load the photo.
		Activity write = driver.recreate();
		shadowOf(write).receiveResult(camera, Activity.RESULT_OK, null);
		assertTrue(width((ImageView) write.findViewById(R.id.image)) > 1);
	}

	@Test
	public void emptyTextAndAnEleventhEmojiAreRefused() {
		openComments();
		WriteActivity write = (WriteActivity) driver.click(R.id.header_forward);
		// With no text, sending is refused with a toast and the screen stays open.
		driver.click(R.id.btn_comment);
		assertEquals("内容不能为空!", ShadowToast.getTextOfLatestToast());
		assertFalse(write.isFinishing());

		EditText text = (EditText) write.findViewById(R.id.et_sendmessage);
		driver.click(R.id.btn_image);
		GridView emoji = (GridView) write.findViewById(R.id.all_view);
		// Eleven emoji taps leave ten image spans; the eleventh only shows the max_image_count
		// toast.
		for (int i = 0; i < 11; i++) {
			emoji.performItemClick(null, i, i);
		}
		assertEquals(10, spans(text));
		assertEquals(write.getString(R.string.max_image_count), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void galleryTakesImagesOnlyAndARemovedPhotoIsNotSent() throws Exception {
		ListView list = openComments();
		WriteActivity write = (WriteActivity) driver.click(R.id.header_forward);
		ImageView image = (ImageView) write.findViewById(R.id.image);

		driver.click(R.id.btn_camera);
		Intent gallery = AppDriver.lastStarted();
		assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
		assertEquals("image/*", gallery.getType());
		// A picked text file is refused with a toast and the preview stays GONE.
		shadowOf(write).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(pick("notes.txt")));
		assertEquals("请选择图片文件。", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, image.getVisibility());

		driver.click(R.id.btn_camera);
		shadowOf(write).receiveResult(AppDriver.lastStarted(), Activity.RESULT_OK, new Intent().setData(pick("ward.png")));
		assertEquals(View.VISIBLE, image.getVisibility());
		assertTrue(width(image) > 1);
		// Every cursor MediaStandIn.query handed out must already be closed.
		for (Cursor cursor : MediaStandIn.CURSORS) {
			assertTrue(cursor.isClosed()); // each lookup of a picked file lets go of its cursor
		}

		// A long press asks for confirmation; left_btn confirms, and width 0 shows the preview's
		// bitmap is gone.
		image.performLongClick();
		assertTrue(driver.texts().contains("您确认要删除图片吗？"));
		driver.click(R.id.left_btn);
		assertEquals(0, width(image));

		driver.type(R.id.et_sendmessage, "没有照片的提问 请回复");
		driver.click(R.id.btn_comment);
		assertEquals("评论提交成功", ShadowToast.getTextOfLatestToast());
		driver.waitFor(() -> row(list, "没有照片的提问 请回复") != null);
		// The sent comment's row shows no image, so the removed photo was not uploaded.
		assertEquals(0, width((ImageView) row(list, "没有照片的提问 请回复").findViewById(R.id.image)));
	}

	@Test
	public void refusedOrUnsentCommentsSayFailedAndStay() throws Exception {
		openComments();
		WriteActivity write = (WriteActivity) driver.click(R.id.header_forward);
		EditText text = (EditText) write.findViewById(R.id.et_sendmessage);
		// Whitespace passes the empty check but is refused later: the failure toast shows and the
		// send button is enabled again.
		driver.type(R.id.et_sendmessage, "   ");
		driver.click(R.id.btn_comment);
		assertEquals("评论提交失败", ShadowToast.getTextOfLatestToast());
		assertFalse(write.isFinishing());
		assertTrue(write.findViewById(R.id.btn_comment).isEnabled());

		// Offline only for the one click; the typed text must still be in the field afterwards.
		AppDriver.offline(true);
		driver.type(R.id.et_sendmessage, "网络断了");
		driver.click(R.id.btn_comment);
		AppDriver.offline(false);
		assertEquals("评论提交失败", ShadowToast.getTextOfLatestToast());
		assertFalse(write.isFinishing());
		assertEquals("网络断了", text.getText().toString());
	}

	/** A comment with a photo over a connection that hangs: after a while it says failed and stays. */
	@Test
	public void photoCommentOverAStalledConnectionSaysFailed() throws Exception {
		openComments();
		WriteActivity write = (WriteActivity) driver.click(R.id.header_forward);
		driver.type(R.id.et_sendmessage, "网络卡住了");
		driver.click(R.id.btn_camera);
		shadowOf(write).receiveResult(AppDriver.lastStarted(), Activity.RESULT_OK, new Intent().setData(pick("ward.png")));
		// The property makes the connection hang; it is reset in finally so a failing click cannot
		// leave it set for later tests.
		System.setProperty("standin.stalled", "true");
		try {
			driver.click(R.id.btn_comment);
		} finally {
			System.setProperty("standin.stalled", "false");
		}
		assertEquals("评论提交失败", ShadowToast.getTextOfLatestToast());
		assertFalse(write.isFinishing());
	}

	/** The opening screens: home list -> meeting 1 -> its page -> 提问与讨论. */
	private ListView openComments() {
		driver.launch();
		driver.openMeeting("中国心血管病学术年会");
		// menu_button_four on the meeting page opens the Q&A list.
		driver.click(R.id.menu_button_four);
		assertTrue(driver.current() instanceof MeetingCommentListActivity);
		return (ListView) driver.find(R.id.list_view);
	}

	/** The gallery app: a file in DCIM (an image, or text for a name not ending in an image type), as the media provider serves it. */
	private static Uri pick(String name) throws Exception {
		// Files go to DCIM under AppEnvironment's external storage directory, parent folders
		// created first.
		File file = new File(AppEnvironment.getExternalStorageDirectory(), "DCIM/" + name);
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		// Only names ending in .png get a real 300x200 PNG; any other name gets UTF-8 text, which
		// the app's type check must refuse.
		if (name.endsWith(".png")) {
			Bitmap picture = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
			picture.eraseColor(0xFFCC3366);
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		} else {
			out.write("会议笔记".getBytes("UTF-8"));
		}
		out.close();
		return MediaStandIn.add(file);
	}

	/** The camera app: writes a photo where the app asked it to. */
	private static void shoot(Uri output, int width, int height) throws Exception {
		Bitmap photo = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		photo.eraseColor(0xFF3366CC);
		// The camera writes to whichever file MediaStandIn mapped to the output URI.
		FileOutputStream out = new FileOutputStream(MediaStandIn.file(output));
		photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
	}

	/** The comment rows (between the pull header and the load-more footer). */
	private static List<View> rows(ListView list) {
		List<View> rows = new ArrayList<View>();
		// Skips header and footer rows: with 1 header, 20 comments and 1 footer the adapter count
		// is 22 and i runs from 1 to 20.
		for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
			rows.add(AppDriver.row(list, i));
		}
		return rows;
	}

	/** The first comment row whose text starts so, or null. */
	private static View row(ListView list, String text) {
		for (View row : rows(list)) {
			for (String t : texts(row)) {
				// Matches on a prefix so long comment texts can be found by their opening words;
				// the first matching row wins.
				if (t.startsWith(text)) {
					return row;
				}
			}
		}
		return null;
	}

	private static int spans(TextView view) {
		// Text that is not Spanned has no image spans, so 0.
		if (!(view.getText() instanceof Spanned)) {
			return 0;
		}
		Spanned text = (Spanned) view.getText();
		return text.getSpans(0, text.length(), ImageSpan.class).length;
	}

	private static int width(ImageView view) {
		// 0 both for no BitmapDrawable and for a null bitmap, so waitFor can poll before an image
		// arrives.
		if (!(view.getDrawable() instanceof BitmapDrawable)) {
			return 0;
		}
		Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
		return bitmap == null ? 0 : bitmap.getWidth();
	}

	/**
	 * Stands in for the device's media provider (MediaStore, authority "media"): a file scanned in gets
	 * content://media/external/images/media/N, which query (_data) and file() turn back into the file.
	 */
	public static class MediaStandIn extends ContentProvider {
		/**
		 * URI id N maps to PATHS.get(N - 1): the first add gives .../media/1 and index 0.
		 */
		private static final List<String> PATHS = new ArrayList<String>();
		/**
		 * Every cursor query returns is kept so a test can check afterwards that each was closed.
		 */
		static final List<Cursor> CURSORS = new ArrayList<Cursor>();

		static Uri add(File file) {
			PATHS.add(file.getAbsolutePath());
			return Uri.parse("content://media/external/images/media/" + PATHS.size());
		}

		static File file(Uri uri) {
			return new File(PATHS.get(Integer.parseInt(uri.getLastPathSegment()) - 1));
		}

		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			if ("scan_file".equals(method)) {
				// The scan_file call registers the given path and answers with its new URI under
				// EXTRA_STREAM; any other method gets an empty Bundle.
				out.putParcelable(Intent.EXTRA_STREAM, add(new File(arg)));
			}
			return out;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// A single _data column holding the file's absolute path, the column apps read to turn
			// a media URI into a file.
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			cursor.addRow(new Object[] { file(uri).getAbsolutePath() });
			CURSORS.add(cursor);
			return cursor;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
