package cn.dorvebex.meeting.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import standin.StandInServer;
import unnamed.AppEnvironment;
import unnamed.DataProvider;

/**
 * Runs the app under Robolectric the way Android would: starts the launcher, starts the activities and
 * services the app asks for, hands results back, and idles the main looper while background work runs.
 * The stand-in server is started once per JVM and the app is pointed at it through its settings.
 */
public class AppDriver {

	/**
	 * One started activity on the driver's back stack. It keeps who asked for it and with what
	 * request code, so a result can go back when it finishes. stopped records whether it was
	 * covered.
	 */
	private static class Screen {
		ActivityController<? extends Activity> controller;
		Screen requester;
		Intent intent;
		int requestCode;
		boolean stopped;
	}

	/**
	 * Bottom to top; the last entry is the screen on top.
	 */
	private final List<Screen> stack = new ArrayList<Screen>();
	/**
	 * Services the app started, in start order. Each is created and given one start command, and
	 * none is ever stopped here.
	 */
	private final List<Service> services = new ArrayList<Service>();

	/** Whether this sandbox started the stand-in server. */
	private static boolean serverStarted;

	public AppDriver() {
		if (serverStarted) {
			// each test meets the server as its data file has it, without what earlier tests sent
			String url = System.getProperty("meeting.base.url");
			StandInServer.stop();
			// Restarts on the same port, because the app's settings already hold this URL: a URL
			// ending in ":40123" gives 40123.
			StandInServer.start(Integer.parseInt(url.substring(url.lastIndexOf(':') + 1)));
		}
		startServer();
		try {
			// Runs before any activity is built, because the tab activities need the system
			// context it sets.
			RealTabs.install();
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		freshDevice();
	}

	/**
	 * Each test is a new install on a new device: Robolectric gives each test new app folders but keeps the
	 * classes' statics, so the app's process-wide databases are dropped and the SD card (one folder per JVM, as
	 * the app keeps its paths in statics) is emptied; the device is online.
	 */
	private static void freshDevice() {
		offline(false);
		// Nulled so that no handle from an earlier test's app folders is carried into this test.
		ReflectionHelpers.setStaticField(DataProvider.class, "meetingDatabase", null);
		ReflectionHelpers.setStaticField(DataProvider.class, "database", null);
		String card = System.getProperty("driver.sdcard");
		try {
			if (card == null) {
				// Only the first test in the JVM creates the card folder; later tests find it
				// through the system property.
				card = Files.createTempDirectory("sdcard").toString();
				System.setProperty("driver.sdcard", card);
			}
			Path root = Paths.get(card);
			try (Stream<Path> files = Files.walk(root)) {
				// Deepest paths come first, so each folder is already empty when it is deleted;
				// the root itself stays.
				files.sorted(Comparator.reverseOrder()).filter(file -> !file.equals(root)).forEach(file -> file.toFile().delete());
			}
			ShadowEnvironment.setExternalStorageDirectory(root);
		} catch (IOException e) {
			throw new AssertionError(e);
		}
		// Mounted, so the card counts as present in every test until a test unmounts it.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	public static String startServer() {
		String url = System.getProperty("meeting.base.url");
		// Only the first call in a JVM starts the server; later calls return the URL already set.
		if (url == null) {
			url = StandInServer.start(0);
			serverStarted = true;
			System.setProperty("meeting.base.url", url);
			// All three app URLs point at the one server.
			System.setProperty("meeting.service.url", url);
			System.setProperty("meeting.portal.url", url);
		}
		return url;
	}

	/**
	 * Takes the device off the network (the stand-in server leaves every request unanswered) or puts it back on;
	 * each new AppDriver starts online.
	 */
	public static void offline(boolean off) {
		// Kept in a system property, so it stays set across drivers until the next AppDriver
		// resets it.
		System.setProperty("standin.offline", String.valueOf(off));
	}

	public static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Marks this version's guide as seen, as after a first run, so that launch() goes to the tabs. */
	public static void skipGuide() {
		// The key holds the version code, so a new version finds no flag and shows the guide
		// again.
		MeetingApplication.configPrefs.edit()
				.putBoolean("is_showed_guide_" + AppEnvironment.getVersionCode(app()), true).commit();
	}

	/** Launches the app past the guide and puts off the update prompt with 以后再说; returns the tabs. */
	public TabActivity start() {
		skipGuide();
		launch();
		// android.R.id.button2 is the AlertDialog's negative button. The cast fails if the click
		// does not end on the tabs.
		return (TabActivity) click(android.R.id.button2);
	}

	/** Starts the launcher activity and follows the app until it rests. */
	public Activity launch() {
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClass(app(), MainActivity.class);
		// Request code -1 sends no result back, because close() returns results only for codes of
		// 0 or more.
		open(intent, null, -1);
		return settle();
	}

	/** The activity on top. */
	public Activity current() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
	}

	public List<Service> services() {
		return services;
	}

	private void open(Intent intent, Screen requester, int requestCode) {
		Screen screen = new Screen();
		screen.requester = requester;
		screen.intent = intent;
		screen.requestCode = requestCode;
		Class<? extends Activity> type = activityClass(intent);
		if (type == null) {
			return; // another app's screen (market, browser, camera): nothing here answers it
		}
		Screen below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
		if (below != null) {
			// The screen below pauses before the new one is built and stops only after it, in
			// Android's order.
			below.controller.pause();
		}
		// setup() runs create, start, post-create, resume and makes the activity visible.
		screen.controller = Robolectric.buildActivity(type, intent).setup();
		stack.add(screen);
		if (below != null) {
			below.controller.stop(); // covered by the new screen
			below.stopped = true;
		}
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> activityClass(Intent intent) {
		// An implicit intent has no component and is treated like another app's screen.
		if (intent.getComponent() == null) {
			return null;
		}
		try {
			return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			return null;
		}
	}

	/** Idles the main looper, advancing the clock, until background work has ended and nothing new starts. */
	public Activity settle() {
		// Three quiet rounds in a row end the wait, each round 100 ms of looper time plus 30 ms of
		// wall time. After 20 s of wall time it returns regardless.
		int quiet = 0;
		long deadline = System.currentTimeMillis() + 20000;
		while (quiet < 3 && System.currentTimeMillis() < deadline) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			boolean changed = step();
			// AsyncTask's shared pool: running or queued tasks mean results are still to come.
			ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
			boolean busy = pool.getActiveCount() > 0 || !pool.getQueue().isEmpty();
			// Any new screen, service, finish or busy pool sets the count back to 0.
			quiet = changed || busy ? 0 : quiet + 1;
			// The real sleep gives background threads time to run between looper rounds.
			sleep(30);
		}
		return current();
	}

	/** Waits, idling, until the condition holds; fails after 15 s. */
	public void waitFor(BooleanSupplier condition) {
		long deadline = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > deadline) {
				// The message lists the top screen's texts, to show what it shows instead.
				throw new AssertionError("timed out on " + current() + ": " + texts());
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			step();
			sleep(30);
		}
		// Settles after the condition holds, so work the condition's change started also ends.
		settle();
	}

	private boolean step() {
		boolean changed = false;
		Intent service;
		// Takes every service and activity the app started since the last round.
		while ((service = shadowOf(app()).getNextStartedService()) != null) {
			startService(service);
			changed = true;
		}
		IntentForResult next;
		while ((next = shadowOf(app()).getNextStartedActivityForResult()) != null) {
			// The requester is taken to be the screen on top when the request is seen.
			open(next.intent, stack.isEmpty() ? null : stack.get(stack.size() - 1), next.requestCode);
			changed = true;
		}
		// Goes from the top down, so removing a screen does not shift the ones still to check.
		for (int i = stack.size() - 1; i >= 0; i--) {
			Screen screen = stack.get(i);
			if (screen.controller.get().isFinishing()) {
				close(screen);
				changed = true;
			}
		}
		return changed;
	}

	@SuppressWarnings("unchecked")
	private void startService(Intent intent) {
		try {
			Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
			// Start ids count from 1 in start order.
			services.add(Robolectric.buildService(type, intent).create().startCommand(0, services.size() + 1).get());
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Closes a finished screen in Android's order: it pauses, the screen below comes back, then it stops and goes. */
	private void close(Screen screen) {
		// Only a finished screen on top brings the one below back; a finished screen in the middle
		// leaves the top as it is.
		boolean top = stack.get(stack.size() - 1) == screen;
		stack.remove(screen);
		Activity activity = screen.controller.get();
		// A covered screen was already paused and stopped when it was covered.
		if (!screen.stopped) {
			screen.controller.pause();
		}
		Screen below = top && !stack.isEmpty() ? stack.get(stack.size() - 1) : null;
		if (below != null && below.stopped) {
			below.controller.restart();
			below.stopped = false;
		}
		// A result goes back only for a request code of 0 or more, and only while the requester is
		// still on the stack. It arrives after the requester restarts and before it resumes, as on
		// a device.
		if (screen.requester != null && screen.requestCode >= 0 && stack.contains(screen.requester)) {
			shadowOf(screen.requester.controller.get()).receiveResult(screen.intent,
					shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
		}
		if (below != null) {
			below.controller.resume();
		}
		// A screen already stopped under another is not stopped twice.
		if (!screen.stopped) {
			screen.controller.stop();
		}
		screen.controller.destroy();
	}

	/** Presses Back on the top screen, as the device's key does. */
	public Activity back() {
		Activity activity = current();
		// Both down and up are sent, as the key sends both.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		return settle();
	}

	/** Presses Home and comes back to the app: the top screen pauses and stops, then restarts and resumes. */
	public Activity leaveAndReturn() {
		ActivityController<? extends Activity> top = stack.get(stack.size() - 1).controller;
		// The Screen's stopped flag is left alone, since the screen is running again when this
		// returns.
		top.pause().stop();
		top.restart().resume();
		return settle();
	}

	/** Android destroys the top screen and builds it anew from its saved state (as when the device turns); returns it. */
	public Activity recreate() {
		// The controller then holds the new activity, so current() returns it.
		stack.get(stack.size() - 1).controller.recreate();
		return settle();
	}

	/** Clicks the view with this id on the top screen (or in the top dialog when it has one). */
	public Activity click(int id) {
		View view = find(id);
		if (view == null) {
			throw new AssertionError("no view " + id + " on " + current());
		}
		return click(view);
	}

	/** Clicks this view and waits. */
	public Activity click(View view) {
		// performClick runs the click listener only; no touch events are sent.
		view.performClick();
		return settle();
	}

	/** Types the text into the field with this id (see find), in place of what it held, and waits. */
	public Activity type(int id, String text) {
		((TextView) find(id)).setText(text);
		return settle();
	}

	/** Puts a finger down and lifts it at x, half way down the view, and waits. */
	public Activity touch(View view, float x) {
		long now = SystemClock.uptimeMillis();
		// Half the view's height: a view 200 px high gives y = 100.
		float y = view.getHeight() / 2f;
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		// The finger lifts 50 ms after it goes down, well under the long-press time, so it counts
		// as a tap.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		return settle();
	}

	/**
	 * Drags a finger across the view, half way down, from fromX to toX in a tenth of a second, and waits. It moves
	 * in twenty steps: Robolectric's pooled velocity trackers keep a former gesture's points past a clear, and read
	 * them into a gesture of fewer points.
	 */
	public Activity swipe(View view, float fromX, float toX) {
		long now = SystemClock.uptimeMillis();
		float y = view.getHeight() / 2f;
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, y, 0));
		for (int i = 1; i <= 20; i++) {
			// Step i of 20 puts x at fromX + (toX - fromX) * i / 20, with steps 5 ms apart. From 0
			// to 200, step 5 is at 50.
			view.dispatchTouchEvent(MotionEvent.obtain(now, now + 5 * i, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 20, y, 0));
		}
		// The finger lifts 10 ms after the last move, which comes at 100 ms.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 110, MotionEvent.ACTION_UP, toX, y, 0));
		return settle();
	}

	/**
	 * Pulls a pull-to-refresh list or grid down from its top, far past its header, in twenty steps (see swipe), and
	 * lets go; the refresh it starts is left running (settle() waits for it).
	 */
	public static void pull(AdapterView<?> list) {
		// Row 0 must be on top for the header to pull; idling lets the list lay out at that
		// position.
		list.setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		long now = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
		// Twenty moves from y 60 to 1010 in steps of 50, each timed at its y in ms.
		for (int y = 60; y <= 1010; y += 50) {
			list.dispatchTouchEvent(MotionEvent.obtain(now, now + y, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		// There is no idling after the up, so the refresh starts and runs until a later settle().
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 1010, MotionEvent.ACTION_UP, 100, 1010, 0));
	}

	/** Taps the list's row at this position (headers count) and waits. */
	public Activity tapRow(AdapterView<?> list, int position) {
		// The view is null, so the list's item listener gets no row view.
		list.performItemClick(null, position, list.getItemIdAtPosition(position));
		return settle();
	}

	/** Taps the first row below the list's headers that shows this text, and waits. */
	public Activity tapRow(AdapterView<?> list, String text) {
		return tapRow(list, position(list, text));
	}

	/** Expands the group of an expandable list, taps the child row in it and waits. */
	public Activity tapChild(ExpandableListView list, int group, int child) {
		list.expandGroup(group);
		// The flat position counts the headers, the group rows and the expanded children above the
		// child.
		return tapRow(list, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child)));
	}

	/** Long-presses the list's row at this position, as the list's long-click listener gets it, and waits. */
	public Activity longPress(AdapterView<?> list, int position) {
		// Calls the listener directly, with no row view, and ignores what it returns. A list with
		// no long-click listener throws here.
		list.getOnItemLongClickListener().onItemLongClick(list, null, position, list.getItemIdAtPosition(position));
		return settle();
	}

	/** Holds a finger on the list's row at this position past the long-press time, lifts it, and waits. */
	public Activity hold(AdapterView<?> list, int position) {
		// Only a row now on screen can be held: the child index is the position less the first
		// visible one.
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		float x = row.getWidth() / 2f;
		float y = row.getTop() + row.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		// Twice the long-press timeout passes on the looper, so the long press fires before the
		// finger lifts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2 * ViewConfiguration.getLongPressTimeout()));
		// The up is stamped with the clock after idling, so the gesture lasts the full hold.
		list.dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
		return settle();
	}

	/** On the home tab, taps the meeting with this name in the list of upcoming meetings and waits. */
	public Activity openMeeting(String name) {
		return tapRow((AdapterView<?>) find(R.id.pull_refresh_list), name);
	}

	/** The row at this position (headers count) as the list's adapter draws it. */
	public static View row(AdapterView<?> list, int position) {
		// Each call builds a new row view (no convertView), not the one the list shows.
		return list.getAdapter().getView(position, null, list);
	}

	/** The texts a row of the list shows (see texts(View)). */
	public static List<String> rowTexts(AdapterView<?> list, int position) {
		return texts(row(list, position));
	}

	/** The texts of every row of the list, headers and footers too. */
	public static List<List<String>> rows(AdapterView<?> list) {
		List<List<String>> rows = new ArrayList<List<String>>();
		for (int i = 0; i < list.getCount(); i++) {
			rows.add(rowTexts(list, i));
		}
		return rows;
	}

	/** The position of the first row below the list's headers that shows this text. */
	public static int position(AdapterView<?> list, String text) {
		// Header rows are skipped only for a ListView; other adapter views start at 0.
		for (int i = list instanceof ListView ? ((ListView) list).getHeaderViewsCount() : 0; i < list.getCount(); i++) {
			if (rowTexts(list, i).contains(text)) {
				return i;
			}
		}
		throw new AssertionError("no row " + text + " in " + rows(list));
	}

	/** The activity the app asked Android to start last (its own screen or another app's), taken off the record. */
	public static Intent lastStarted() {
		return shadowOf(app()).getNextStartedActivity();
	}

	/** Clicks the visible view showing this text on the top screen (or in the top dialog when it has one). */
	public Activity clickText(String text) {
		List<View> found = new ArrayList<View>();
		// The latest dialog is searched first, and the screen only when the dialog has no match.
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			findText(dialog.getWindow().getDecorView(), text, found);
		}
		if (found.isEmpty()) {
			findText(current().getWindow().getDecorView(), text, found);
		}
		if (found.isEmpty()) {
			throw new AssertionError("no text " + text + " on " + current() + ": " + texts());
		}
		// The first match in tree order wins.
		found.get(0).performClick();
		return settle();
	}

	private static void findText(View view, String text, List<View> found) {
		// Invisible and gone views are skipped, together with everything they hold.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			found.add(view);
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				findText(group.getChildAt(i), text, found);
			}
		}
	}

	public View find(int id) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// A showing dialog's view wins over a view with the same id on the screen.
		if (dialog != null && dialog.isShowing() && dialog.findViewById(id) != null) {
			return dialog.findViewById(id);
		}
		Activity top = current();
		// a tab's activity has a window of its own, which the tab host's findViewById does not enter
		if (top instanceof ActivityGroup && ((ActivityGroup) top).getCurrentActivity() != null
				&& ((ActivityGroup) top).getCurrentActivity().findViewById(id) != null) {
			return ((ActivityGroup) top).getCurrentActivity().findViewById(id);
		}
		// Null when no view has the id; click(int) turns that into a failure.
		return top.getWindow().getDecorView().findViewById(id);
	}

	/** The texts the top screen shows, in order, with a showing dialog's texts last. */
	public List<String> texts() {
		List<String> out = new ArrayList<String>();
		if (current() != null) {
			collect(current().getWindow().getDecorView(), out);
		}
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			collect(dialog.getWindow().getDecorView(), out);
		}
		return out;
	}

	/** The texts, not empty, that the view and the views in it show, in order (views not VISIBLE left out). */
	public static List<String> texts(View view) {
		List<String> out = new ArrayList<String>();
		collect(view, out);
		return out;
	}

	private static void collect(View view, List<String> out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), out);
			}
		}
	}

	/** Draws the top screen into a PNG file. */
	public void screenshot(String path) throws Exception {
		View decor = current().getWindow().getDecorView();
		// At least 1×1, because a bitmap cannot be 0 wide or high and a view not yet laid out
		// measures 0.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1),
				Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		FileOutputStream out = new FileOutputStream(path);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}

	private static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			// Restores the interrupt flag so callers can still see it; the wait goes on.
			Thread.currentThread().interrupt();
		}
	}
}
