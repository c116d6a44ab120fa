/*
 * Stand-in for the phone and its user (not part of the app). Run from main() (README: the start
 * command), it runs itself under Robolectric with native graphics, starts the game-server stand-in
 * (stubs/server) on loopback, points the app's settings at it, grants the manifest's permissions
 * as a user who accepts them, starts the launcher activity that the manifest names and then reads
 * commands from standard input, one a line:
 *   screen | tap <id name or text> | type <id name> <text> | back | wait <seconds> | shot <file.png> | quit
 * It calls nothing of the game's classes beyond what Android itself calls.
 */
package device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import gameserver.GameServer;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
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
		pointSettingsAt(server);
		Application app = RuntimeEnvironment.getApplication();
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
			if (below != null && !below.get().isFinishing()) {
				below.pause().stop();
			}
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Runs the main looper and lets background work go on, starting what the app starts. */
	public void settle(double seconds) throws InterruptedException {
		long end = System.currentTimeMillis() + (long) (seconds * 1000);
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
		} while (System.currentTimeMillis() < end);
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
			case "type": {
				View view = find(words[1]);
				if (!(view instanceof EditText)) {
					System.out.println("! no text field " + words[1]);
				} else {
					((EditText) view).setText(words.length > 2 ? words[2] : "");
				}
				settle(0.1);
				break;
			}
			case "back":
				if (!stack.isEmpty()) {
					stack.peekLast().get().onBackPressed();
				}
				settle(0.2);
				break;
			case "wait":
				settle(Double.parseDouble(words[1]));
				break;
			case "shot":
				shot(words[1]);
				break;
			default:
				System.out.println("! commands: screen, tap, type, back, wait, shot, quit");
		}
	}

	/** Taps the top-most visible view with that id name or text; false when there is none to tap. */
	public boolean tap(String what) throws Exception {
		View view = find(what);
		boolean tapped = view != null && view.performClick();
		if (view == null) {
			System.out.println("! no visible view " + what);
		} else if (!tapped) {
			System.out.println("! " + what + " takes no tap");
		}
		settle(0.2);
		return tapped;
	}

	/** The root views of the windows on screen (activity first, dialogs above it), bottom first. */
	@SuppressWarnings("unchecked")
	public static List<View> windows() throws Exception {
		Class<?> global = Class.forName("android.view.WindowManagerGlobal");
		Object instance = global.getMethod("getInstance").invoke(null);
		Field views = global.getDeclaredField("mViews");
		views.setAccessible(true);
		List<View> roots = new ArrayList<>();
		for (View root : (List<View>) views.get(instance)) {
			if (root.isShown()) {
				roots.add(root);
			}
		}
		return roots;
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
		// The top activity's window and the windows above it (its dialogs); activities below are hidden.
		if (top() != null && roots.contains(top().getWindow().getDecorView())) {
			roots = roots.subList(roots.indexOf(top().getWindow().getDecorView()), roots.size());
		}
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
