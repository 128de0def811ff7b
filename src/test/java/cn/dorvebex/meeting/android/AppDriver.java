package cn.dorvebex.meeting.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import standin.StandInServer;

/**
 * Runs the app under Robolectric the way Android would: starts the launcher, starts the activities and
 * services the app asks for, hands results back, and idles the main looper while background work runs.
 * The stand-in server is started once per JVM and the app is pointed at it through its settings.
 */
public class AppDriver {

	private static class Screen {
		ActivityController<? extends Activity> controller;
		Screen requester;
		Intent intent;
		int requestCode;
	}

	private final List<Screen> stack = new ArrayList<Screen>();
	private final List<Service> services = new ArrayList<Service>();

	public AppDriver() {
		startServer();
		try {
			RealTabs.install();
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	public static String startServer() {
		String url = System.getProperty("meeting.base.url");
		if (url == null) {
			url = StandInServer.start(0);
			System.setProperty("meeting.base.url", url);
			System.setProperty("meeting.service.url", url);
			System.setProperty("meeting.portal.url", url);
		}
		return url;
	}

	public static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Starts the launcher activity and follows the app until it rests. */
	public Activity launch() {
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClass(app(), MainActivity.class);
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
		if (!stack.isEmpty()) {
			stack.get(stack.size() - 1).controller.pause();
		}
		screen.controller = Robolectric.buildActivity(type, intent).setup();
		stack.add(screen);
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> activityClass(Intent intent) {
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
		int quiet = 0;
		long deadline = System.currentTimeMillis() + 20000;
		while (quiet < 3 && System.currentTimeMillis() < deadline) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			boolean changed = step();
			ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
			boolean busy = pool.getActiveCount() > 0 || !pool.getQueue().isEmpty();
			quiet = changed || busy ? 0 : quiet + 1;
			sleep(30);
		}
		return current();
	}

	/** Waits, idling, until the condition holds; fails after 15 s. */
	public void waitFor(BooleanSupplier condition) {
		long deadline = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > deadline) {
				throw new AssertionError("timed out on " + current() + ": " + texts());
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			step();
			sleep(30);
		}
		settle();
	}

	private boolean step() {
		boolean changed = false;
		Intent service;
		while ((service = shadowOf(app()).getNextStartedService()) != null) {
			startService(service);
			changed = true;
		}
		IntentForResult next;
		while ((next = shadowOf(app()).getNextStartedActivityForResult()) != null) {
			open(next.intent, stack.isEmpty() ? null : stack.get(stack.size() - 1), next.requestCode);
			changed = true;
		}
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
			services.add(Robolectric.buildService(type, intent).create().startCommand(0, services.size() + 1).get());
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	private void close(Screen screen) {
		boolean top = stack.get(stack.size() - 1) == screen;
		stack.remove(screen);
		Activity activity = screen.controller.get();
		// as Android does: the closing screen pauses, the one below gets its result and resumes, then the closing
		// one stops and is destroyed (so what it sends from onDestroy reaches the resumed screen's receivers)
		screen.controller.pause();
		if (screen.requester != null && screen.requestCode >= 0 && stack.contains(screen.requester)) {
			shadowOf(screen.requester.controller.get()).receiveResult(screen.intent,
					shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
		}
		if (top && !stack.isEmpty()) {
			stack.get(stack.size() - 1).controller.resume();
		}
		screen.controller.stop().destroy();
	}

	/** Presses Back on the top screen, as the device's key does. */
	public Activity back() {
		Activity activity = current();
		boolean handled = activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		if (!handled) {
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		}
		return settle();
	}

	/** Clicks the view with this id on the top screen (or in the top dialog when it has one). */
	public Activity click(int id) {
		View view = find(id);
		if (view == null) {
			throw new AssertionError("no view " + id + " on " + current());
		}
		view.performClick();
		return settle();
	}

	public View find(int id) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing() && dialog.findViewById(id) != null) {
			return dialog.findViewById(id);
		}
		return current().getWindow().getDecorView().findViewById(id);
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
			Thread.currentThread().interrupt();
		}
	}
}
