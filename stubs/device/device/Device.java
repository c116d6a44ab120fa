/*
 * Stand-in for the phone and its user (not part of the app). Run from main() (README: the start
 * command), it runs itself under Robolectric with native graphics, starts the game-server stand-in
 * (stubs/server) on loopback, points the app's settings at it, grants the manifest's permissions
 * as a user who accepts them, gives it a common phone's screen (about 1080x1920 px at 420 dpi, held
 * as the launcher activity asks), starts the launcher activity that the manifest names and then reads
 * commands from standard input, one a line:
 *   screen | tap <id name or text> | tap <id name or text> <n> | tap <x> <y>
 *   | swipe <id name or text> up|down|left|right | type <id name> <text> | back | home | building <id>
 *   | wait <seconds> | shot <file.png> | quit
 * On screen are the top activity's window and the windows above it (its dialogs). A tap is a finger's
 * touch (down, then up) at the view's centre, handed to the window that takes a touch there, after
 * scrolling the view into sight as a player scrolls; a disabled view takes no tap. "tap name n" taps
 * the n-th view of that name, counted from the top; "tap x y" taps that point of the screen (in
 * pixels, as a shot shows it: a tile of the map). A swipe moves a finger across the list or page
 * that holds the view, as a player brings more rows into sight. A wait runs the phone's clock on by
 * that many seconds, and at least as long in real time. Back goes to the
 * top window that takes keys; home sends the game to the background (its top activity paused and
 * stopped) until an activity of it starts again. `building` stands in for the 3-D village view,
 * which draws nothing here: it does that view's part of a tap on a building, handing the id to the
 * village's IOListener. Each frame, the screen draws the windows whose views asked to be drawn again, as a
 * phone's display does (Robolectric draws none), so animations that advance as they are drawn play.
 * Beyond that, it calls none of the game's classes but as Android itself calls them.
 */
package device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import gameserver.GameServer;

import org.pelrirel.village.platform.IOListener;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Deque;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class Device {

	/** Activities started and not finished, the top one last. */
	private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();

	/** The activity that the home key sent to the background (already paused and stopped), or null. */
	private ActivityController<? extends Activity> away;

	/** The phone that was last booted: its top activity decides which windows are on screen. */
	private static Device phone;

	public static void main(String[] args) {
		System.setProperty("robolectric.usePreinstrumentedJars", "false");
		Result result = new JUnitCore().run(Device.class);
		for (Failure failure : result.getFailures()) {
			System.err.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void run() throws Exception {
		if (Boolean.getBoolean("device.log")) {
			org.robolectric.shadows.ShadowLog.stream = System.err;
		}
		GameServer server = new GameServer().start();
		boot(server);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null; ) {
			line = line.trim();
			if (line.isEmpty() || line.startsWith("#")) {
				continue;
			}
			System.out.println("> " + line);
			if (line.equals("quit")) {
				break;
			}
			try {
				command(line);
			} catch (RuntimeException e) {
				System.out.println("! " + e);
				e.printStackTrace();
			}
			System.out.flush();
		}
		server.stop();
	}

	/** Points the app at the server, grants the permissions and starts the launcher activity. */
	public void boot(GameServer server) throws Exception {
		phone = this;
		pointSettingsAt(server);
		Application app = RuntimeEnvironment.getApplication();
		phoneScreen(app);
		// The display shows a frame each time the phone's clock has run on by a frame's time, so
		// that animations which restart themselves run on with the clock, as on a phone.
		org.robolectric.shadows.ShadowChoreographer.setPaused(true);
		grantPermissions(app);
		signPackage(app);
		freeStorage(app);
		onWifi(app);
		bindableServices(app);
		startLauncher(app);
		settle(1);
	}

	/** The activity on top, or null. */
	public Activity top() {
		return stack.isEmpty() ? null : stack.peekLast().get();
	}

	/** The app reads these settings; each defaults to the host the code names. */
	static void pointSettingsAt(GameServer server) {
		String base = server.baseUrl();
		System.setProperty("pelrirel.config.url",
				base + GameServer.CONFIG_PATH + "/mobileConfigAndroid6%s.php?version=9.0.1%s&partnerId=%s");
		System.setProperty("pelrirel.config.url2",
				base + GameServer.CONFIG_PATH + "/mobileConfigAndroid6%s.php?version=9.0.1%s&partnerId=%s");
		System.setProperty("pelrirel.download.url", base + "/downloads/");
	}

	private static void grantPermissions(Application app) throws Exception {
		PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(),
				PackageManager.GET_PERMISSIONS);
		if (info.requestedPermissions != null) {
			shadowOf(app).grantPermissions(info.requestedPermissions);
		}
	}

	/**
	 * A common phone's screen: about 1080x1920 px at 420 dpi (411x731 dp), held upright unless the
	 * launcher activity asks for landscape.
	 */
	private static void phoneScreen(Application app) {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(app.getPackageName());
		List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launch, 0);
		int orientation = found.isEmpty() ? ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
				: found.get(0).activityInfo.screenOrientation;
		boolean landscape = orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
				|| orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
				|| orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
				|| orientation == ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE;
		RuntimeEnvironment.setQualifiers(landscape ? "w731dp-h411dp-land-420dpi" : "w411dp-h731dp-port-420dpi");
	}

	/** An installed app carries its signing certificate; this one is a made-up debug key. */
	private static void signPackage(Application app) {
		PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
		info.signatures = new android.content.pm.Signature[] {new android.content.pm.Signature("30820122300d06092a")};
	}

	/**
	 * A bind to one of the app's own services reaches that service, as Android makes it: created
	 * and asked for its binder (Robolectric hands out no binder by itself).
	 */
	private static void bindableServices(Application app) throws Exception {
		PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES);
		if (info.services == null) {
			return;
		}
		for (android.content.pm.ServiceInfo service : info.services) {
			ComponentName name = new ComponentName(app.getPackageName(), service.name);
			android.app.Service instance = Robolectric.buildService(
					Class.forName(service.name).asSubclass(android.app.Service.class), new Intent().setComponent(name))
					.create().get();
			android.os.IBinder binder = instance.onBind(new Intent().setComponent(name));
			// Services that Android runs as jobs answer with the platform's own binder; only the
			// app's own binders are handed to a bind.
			if (binder != null && !binder.getClass().getName().startsWith("android.")) {
				shadowOf(app).setComponentNameAndServiceForBindService(name, binder);
			}
		}
	}

	/** The phone is on Wi-Fi. */
	@SuppressWarnings("deprecation")
	private static void onWifi(Application app) {
		android.net.ConnectivityManager connectivity = (android.net.ConnectivityManager) app
				.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
				android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0,
				true, android.net.NetworkInfo.State.CONNECTED));
	}

	/** The phone's storage: 8 GB, half of it free, on internal and external storage, mounted. */
	private static void freeStorage(Application app) {
		for (java.io.File root : new java.io.File[] {android.os.Environment.getExternalStorageDirectory(),
				app.getFilesDir().getParentFile()}) {
			ShadowStatFs.registerStats(root, 2 * 1024 * 1024, 1024 * 1024, 1024 * 1024);
		}
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
	}

	private void startLauncher(Application app) {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(app.getPackageName()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launch, 0);
		if (found.isEmpty()) {
			throw new IllegalStateException("the manifest names no launcher activity");
		}
		launch.setComponent(new ComponentName(app.getPackageName(), found.get(0).activityInfo.name));
		start(launch);
	}

	private void start(Intent intent) {
		try {
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class);
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
			ActivityController<? extends Activity> below = stack.peekLast();
			stack.addLast(controller);
			controller.setup();
			if (below != null && below != away && !below.get().isFinishing()) {
				below.pause().stop();
			}
			away = null;
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Runs the main looper and lets background work go on, starting what the app starts, until that
	 * time has passed both on the phone's clock and for the threads (the server, downloads), however
	 * slow the machine is.
	 */
	public void settle(double seconds) throws InterruptedException {
		long end = System.currentTimeMillis() + (long) (seconds * 1000);
		long phoneEnd = SystemClock.uptimeMillis() + (long) (seconds * 1000);
		do {
			shadowOf(Looper.getMainLooper()).idle();
			Intent next;
			while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
				if (next.getComponent() == null) {
					ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
							.resolveActivity(next, 0);
					if (info == null) {
						System.out.println("! nothing handles " + next);
						continue;
					}
					next.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
				}
				start(next);
				shadowOf(Looper.getMainLooper()).idle();
			}
			while (!stack.isEmpty() && stack.peekLast().get().isFinishing()) {
				stack.removeLast().pause().stop().destroy();
				if (!stack.isEmpty()) {
					stack.peekLast().restart().resume();
				}
			}
			Thread.sleep(20);
			// The phone's clock runs on as the user waits: timers and delayed messages come due.
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
			drawFrame();
		} while (System.currentTimeMillis() < end || SystemClock.uptimeMillis() < phoneEnd);
	}

	/** The screen's buffer, drawn into as the phone's display draws. */
	private Bitmap frame;

	/**
	 * The phone's screen: each frame it draws the windows whose views asked to be drawn again
	 * (Robolectric draws none by itself), so what advances as it is drawn advances.
	 */
	private void drawFrame() {
		List<View> roots;
		try {
			roots = windows();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		for (View root : roots) {
			if (root.isDirty() && root.getWidth() > 0 && root.getHeight() > 0) {
				if (frame == null || frame.getWidth() < root.getWidth() || frame.getHeight() < root.getHeight()) {
					frame = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
				}
				// the display's frame time, as ViewRootImpl.draw sets it on a phone (it returns
				// before that here, having no surface), so view animations run on with the clock
				Object attachInfo = org.robolectric.util.ReflectionHelpers.getField(root, "mAttachInfo");
				if (attachInfo != null) {
					org.robolectric.util.ReflectionHelpers.setField(attachInfo, "mDrawingTime", SystemClock.uptimeMillis());
				}
				root.draw(new Canvas(frame));
			}
		}
	}

	public void command(String line) throws Exception {
		String[] words = line.split("\\s+", 3);
		switch (words[0]) {
			case "screen":
				for (View root : windows()) {
					print(root, "");
				}
				break;
			case "tap":
				tap(line.substring(4).trim());
				break;
			case "swipe": {
				int last = line.lastIndexOf(' ');
				swipe(line.substring(6, Math.max(6, last)).trim(), line.substring(last + 1));
				break;
			}
			case "type": {
				View view = find(words[1]);
				EditText field = view == null ? null : textField(view);
				if (field == null) {
					System.out.println("! no text field " + words[1]);
				} else {
					field.setText(words.length > 2 ? words[2] : "");
				}
				settle(0.1);
				break;
			}
			case "back":
				back();
				break;
			case "home":
				home();
				break;
			case "building":
				building(Integer.parseInt(words[1]));
				break;
			case "wait":
				settle(Double.parseDouble(words[1]));
				break;
			case "shot":
				shot(words[1]);
				break;
			default:
				System.out.println("! commands: screen, tap, swipe, type, back, home, building, wait, shot, quit");
		}
	}

	/**
	 * Taps the top-most visible view with that id name or text as a finger does: scrolled into
	 * sight if a scrolling parent hides it, then touched at its centre. Where no view has that
	 * name, "x y" (two numbers) is a point of the screen in pixels, as a shot shows it, and
	 * "name n" is the n-th view with that name on screen, counted from the top. False when there
	 * is none to tap, it is disabled, or nothing takes the touch.
	 */
	public boolean tap(String what) throws Exception {
		View view = find(what);
		String[] words = what.split(" ");
		String last = words[words.length - 1];
		if (view == null && words.length == 2 && words[0].matches("\\d+") && last.matches("\\d+")) {
			return tap(Float.parseFloat(words[0]), Float.parseFloat(last));
		}
		if (view == null && words.length > 1 && last.matches("[1-9]\\d*")) {
			List<View> all = findAll(what.substring(0, what.length() - last.length()).trim());
			int n = Integer.parseInt(last);
			view = n <= all.size() ? all.get(n - 1) : null;
		}
		boolean tapped = false;
		if (view == null) {
			System.out.println("! no visible view " + what);
		} else if (!view.isEnabled()) {
			System.out.println("! " + what + " is disabled: it takes no tap");
		} else if (view.getWidth() == 0 || view.getHeight() == 0) {
			System.out.println("! " + what + " has no size on screen");
		} else {
			Rect seen = intoSight(view);
			if (seen == null) {
				System.out.println("! " + what + " is out of sight");
			} else {
				int[] window = new int[2];
				view.getRootView().getLocationOnScreen(window);
				int[] at = new int[2];
				view.getLocationInWindow(at);
				float x = at[0] + view.getWidth() / 2f;
				float y = at[1] + view.getHeight() / 2f;
				if (!seen.contains((int) x, (int) y)) {
					x = seen.exactCenterX();
					y = seen.exactCenterY();
				}
				View target = touched(window[0] + x, window[1] + y);
				if (target != view.getRootView()) {
					System.out.println("! a window above takes the touch on " + what);
				}
				tapped = touch(target, window[0] + x, window[1] + y) && target == view.getRootView();
				if (target == view.getRootView() && !tapped) {
					System.out.println("! " + what + " takes no tap");
				}
			}
		}
		settle(0.2);
		return tapped;
	}

	/** A finger's tap at that point of the screen, in pixels as a shot shows it. */
	public boolean tap(float x, float y) throws Exception {
		boolean tapped = touch(touched(x, y), x, y);
		if (!tapped) {
			System.out.println("! nothing takes a tap at " + (int) x + " " + (int) y);
		}
		settle(0.2);
		return tapped;
	}

	/**
	 * A finger's swipe on the view with that id name or text, the finger going that way (up, down,
	 * left, right; up brings what is below into sight): down at the middle of the visible part of
	 * the nearest view that scrolls that way and holds it (else of the view itself; brought into
	 * sight first, as for a tap), moves across
	 * half of that part, a rest, so that nothing flings, and up. False when there is no view, none
	 * of it shows or a window above takes the touch.
	 */
	public boolean swipe(String what, String way) throws Exception {
		int dx = way.equals("left") ? -1 : way.equals("right") ? 1 : 0;
		int dy = way.equals("up") ? -1 : way.equals("down") ? 1 : 0;
		View view = what.isEmpty() ? null : find(what);
		View pane = view;
		while (pane != null && !(dy != 0 ? pane.canScrollVertically(1) || pane.canScrollVertically(-1)
				: pane.canScrollHorizontally(1) || pane.canScrollHorizontally(-1))) {
			pane = pane.getParent() instanceof View ? (View) pane.getParent() : null;
		}
		pane = pane == null ? view : pane;
		Rect seen = pane == null || dx == 0 && dy == 0 ? null : intoSight(pane);
		boolean swiped = false;
		if (dx == 0 && dy == 0 || what.isEmpty()) {
			System.out.println("! swipe <id name or text> up|down|left|right");
		} else if (view == null) {
			System.out.println("! no visible view " + what);
		} else if (seen == null) {
			System.out.println("! " + what + " is out of sight");
		} else {
			int[] window = new int[2];
			view.getRootView().getLocationOnScreen(window);
			float x = window[0] + seen.exactCenterX() - dx * seen.width() / 4f;
			float y = window[1] + seen.exactCenterY() - dy * seen.height() / 4f;
			View root = touched(x, y);
			if (root != view.getRootView()) {
				System.out.println("! a window above takes the touch on " + what);
			} else {
				swiped = drag(root, x, y, x + dx * seen.width() / 2f, y + dy * seen.height() / 2f);
			}
		}
		settle(0.2);
		return swiped;
	}

	/**
	 * A finger down at one point of the screen, moved to the other in ten steps of a frame, left
	 * there for a moment and lifted, as that window gets it.
	 */
	private boolean drag(View root, float fromX, float fromY, float toX, float toY) throws Exception {
		int[] at = new int[2];
		root.getLocationOnScreen(at);
		long down = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX - at[0], fromY - at[1], 0);
		boolean taken = root.dispatchTouchEvent(event);
		event.recycle();
		for (int step = 1; step <= 11; step++) {
			// The finger rests a quarter of a second of the phone's clock before it lifts.
			for (long moved = SystemClock.uptimeMillis(); step > 10 && SystemClock.uptimeMillis() < moved + 250; ) {
				settle(0);
			}
			settle(0);
			float part = Math.min(step, 10) / 10f;
			event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
					fromX + (toX - fromX) * part - at[0], fromY + (toY - fromY) * part - at[1], 0);
			root.dispatchTouchEvent(event);
			event.recycle();
		}
		event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, toX - at[0], toY - at[1], 0);
		root.dispatchTouchEvent(event);
		event.recycle();
		return taken;
	}

	/**
	 * The part of the view that shows, in its window's coordinates, after scrolling it into sight
	 * when its centre is outside a scrolling parent's visible part; null when none of it shows.
	 */
	private Rect intoSight(View view) throws InterruptedException {
		Rect seen = new Rect();
		boolean shows = view.getGlobalVisibleRect(seen);
		int[] at = new int[2];
		view.getLocationInWindow(at);
		if (!shows || !seen.contains(at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2)) {
			view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
			settle(0.3);
			shows = view.getGlobalVisibleRect(seen);
		}
		return shows && !seen.isEmpty() ? seen : null;
	}

	/**
	 * The window that a touch at that point of the screen goes to: the top-most touchable window
	 * that holds the point or takes every touch (a modal dialog).
	 */
	private static View touched(float x, float y) throws Exception {
		List<View> roots = windows();
		for (int i = roots.size() - 1; i >= 0; i--) {
			View root = roots.get(i);
			int flags = params(root).flags;
			if ((flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) != 0) {
				continue;
			}
			int[] at = new int[2];
			root.getLocationOnScreen(at);
			boolean inside = x >= at[0] && y >= at[1] && x < at[0] + root.getWidth() && y < at[1] + root.getHeight();
			boolean modal = (flags & (WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
					| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)) == 0;
			if (inside || modal || i == 0) {
				return root;
			}
		}
		return null;
	}

	/** A finger down at that point of the screen and up, no timer run between them, as that window gets them. */
	private boolean touch(View root, float x, float y) throws Exception {
		if (root == null) {
			return false;
		}
		int[] at = new int[2];
		root.getLocationOnScreen(at);
		long down = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x - at[0], y - at[1], 0);
		boolean taken = root.dispatchTouchEvent(event);
		event.recycle();
		event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x - at[0], y - at[1], 0);
		root.dispatchTouchEvent(event);
		event.recycle();
		return taken;
	}

	/** The back key pressed and let go, as the top window that takes keys gets it (an open dialog first). */
	public void back() throws Exception {
		List<View> roots = windows();
		for (int i = roots.size() - 1; i >= 0; i--) {
			View root = roots.get(i);
			if ((params(root).flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0) {
				long down = SystemClock.uptimeMillis();
				root.dispatchKeyEvent(new KeyEvent(down, down, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
				root.dispatchKeyEvent(new KeyEvent(down, SystemClock.uptimeMillis(), KeyEvent.ACTION_UP,
						KeyEvent.KEYCODE_BACK, 0));
				break;
			}
		}
		settle(0.2);
	}

	/** The home key: the game goes to the background, its top activity paused and stopped. */
	public void home() throws Exception {
		if (away == null && !stack.isEmpty()) {
			away = stack.peekLast();
			away.pause().stop();
		}
		settle(0.2);
	}

	/**
	 * The 3-D village view's part of a finger's tap on a building: when the touch reaches that
	 * view, it hands the building's id to the village's listener (IOListener.onBuildingTap).
	 */
	public boolean building(int id) throws Exception {
		Fragment village = top() instanceof FragmentActivity
				? village(((FragmentActivity) top()).getSupportFragmentManager().getFragments()) : null;
		boolean tapped = false;
		View view = village == null ? null : village.getView();
		if (view == null || !view.isShown()) {
			System.out.println("! no village on screen");
		} else {
			int[] at = new int[2];
			view.getLocationOnScreen(at);
			if (touched(at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f) != view.getRootView()) {
				System.out.println("! a window above takes the touch on the village");
			} else {
				((IOListener) village).onBuildingTap(id);
				tapped = true;
			}
		}
		settle(0.2);
		return tapped;
	}

	/** The shown fragment that listens to the 3-D village view, among these and their children. */
	private static Fragment village(List<Fragment> fragments) {
		for (Fragment fragment : fragments) {
			if (fragment != null && fragment.isVisible()) {
				Fragment found = fragment instanceof IOListener ? fragment
						: village(fragment.getChildFragmentManager().getFragments());
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The text field that a view is or holds (a password field holds one). */
	private static EditText textField(View view) {
		if (view instanceof EditText) {
			return (EditText) view;
		}
		if (view instanceof ViewGroup && view.isShown()) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				EditText found = textField(group.getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * The root views of the windows on screen, bottom first: the top activity's window, its dialogs
	 * and the pop-ups of these; windows of the activities below it are hidden, as on a phone.
	 */
	@SuppressWarnings("unchecked")
	public static List<View> windows() throws Exception {
		Class<?> global = Class.forName("android.view.WindowManagerGlobal");
		Object instance = global.getMethod("getInstance").invoke(null);
		Field views = global.getDeclaredField("mViews");
		views.setAccessible(true);
		final List<View> all = new ArrayList<>((List<View>) views.get(instance));
		Activity top = phone == null ? null : phone.top();
		View decor = top == null ? null : top.getWindow().peekDecorView();
		Object app = decor != null && all.contains(decor) ? params(decor).token : null;
		List<View> roots = new ArrayList<>();
		for (View root : all) {
			WindowManager.LayoutParams params = params(root);
			boolean panel = params.type >= WindowManager.LayoutParams.FIRST_SUB_WINDOW
					&& params.type <= WindowManager.LayoutParams.LAST_SUB_WINDOW;
			boolean system = params.type >= WindowManager.LayoutParams.FIRST_SYSTEM_WINDOW;
			if (root.isShown() && (app == null || params.token == app || system
					|| panel && ownedBy(params.token, roots))) {
				roots.add(root);
			}
		}
		// Windows stack by their type (activity, dialogs, pop-ups, system), then as they were added.
		Collections.sort(roots, new Comparator<View>() {
			@Override
			public int compare(View a, View b) {
				int byType = Integer.compare(params(a).type, params(b).type);
				return byType != 0 ? byType : Integer.compare(all.indexOf(a), all.indexOf(b));
			}
		});
		return roots;
	}

	private static boolean ownedBy(Object token, List<View> roots) {
		for (View root : roots) {
			if (root.getWindowToken() == token) {
				return true;
			}
		}
		return false;
	}

	private static WindowManager.LayoutParams params(View root) {
		return (WindowManager.LayoutParams) root.getLayoutParams();
	}

	private static void print(View view, String indent) {
		if (!view.isShown()) {
			return;
		}
		StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
		String id = idName(view);
		if (id != null) {
			line.append(" #").append(id);
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			line.append(" \"").append(((TextView) view).getText()).append('"');
		}
		System.out.println(line);
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i), indent + "  ");
			}
		}
	}

	private static String idName(View view) {
		if (view.getId() == View.NO_ID) {
			return null;
		}
		try {
			return view.getResources().getResourceEntryName(view.getId());
		} catch (RuntimeException e) {
			return null;
		}
	}

	/** The top-most visible view whose id name or text is the given one. */
	public static View find(String what) throws Exception {
		List<View> roots = windows();
		for (int i = roots.size() - 1; i >= 0; i--) {
			View found = find(roots.get(i), what);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The visible views with that id name or text in the top-most window that shows one, top first. */
	private static List<View> findAll(String what) throws Exception {
		List<View> roots = windows();
		List<View> all = new ArrayList<>();
		for (int i = roots.size() - 1; i >= 0 && all.isEmpty(); i--) {
			Deque<View> views = new ArrayDeque<>(Collections.singleton(roots.get(i)));
			while (!views.isEmpty()) {
				View view = views.pop();
				if (view.isShown() && view instanceof ViewGroup) {
					for (int j = 0; j < ((ViewGroup) view).getChildCount(); j++) {
						views.push(((ViewGroup) view).getChildAt(j));
					}
				}
				if (view.isShown() && (what.equals(idName(view))
						|| view instanceof TextView && what.contentEquals(((TextView) view).getText()))) {
					all.add(view);
				}
			}
		}
		Collections.sort(all, new Comparator<View>() {
			@Override
			public int compare(View a, View b) {
				int[] atA = new int[2];
				int[] atB = new int[2];
				a.getLocationOnScreen(atA);
				b.getLocationOnScreen(atB);
				return atA[1] != atB[1] ? Integer.compare(atA[1], atB[1]) : Integer.compare(atA[0], atB[0]);
			}
		});
		return all;
	}

	private static View find(View view, String what) {
		if (!view.isShown()) {
			return null;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = group.getChildCount() - 1; i >= 0; i--) {
				View found = find(group.getChildAt(i), what);
				if (found != null) {
					return found;
				}
			}
		}
		boolean byText = view instanceof TextView && what.contentEquals(((TextView) view).getText());
		return what.equals(idName(view)) || byText ? view : null;
	}

	private void shot(String file) throws Exception {
		List<View> roots = windows();
		if (roots.isEmpty()) {
			System.out.println("! nothing on screen");
			return;
		}
		View bottom = roots.get(0);
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, bottom.getWidth()), Math.max(1, bottom.getHeight()),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		for (View root : roots) {
			int[] at = new int[2];
			root.getLocationOnScreen(at);
			canvas.save();
			canvas.translate(at[0], at[1]);
			root.draw(canvas);
			canvas.restore();
		}
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("saved " + file);
	}
}
