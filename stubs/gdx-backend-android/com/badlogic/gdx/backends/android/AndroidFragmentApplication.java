/*
 * Stand-in for libgdx's Android backend (com.badlogicgames.gdx:gdx-backend-android), which needs the
 * device's OpenGL ES and its native library and so cannot start under Robolectric, the app's host
 * here. The fragment runs the application listener's life as the backend does: create and resize
 * once the game view has its size, then on each frame the posted runnables and render, pause and
 * resume with the fragment, dispose when it is destroyed. Frames come from the main looper, one
 * every 16 ms of the device's clock while rendering is continuous, else one when asked (a posted
 * runnable asks too). The view is an empty layout that nothing draws on: the GPU's part is stood in
 * for by AndroidGraphics' GL, and libgdx's native code (matrices, buffers, images) by the device
 * (stubs/device). Input is libgdx's headless input (gdx-backend-headless), which takes no touches.
 */
package com.badlogic.gdx.backends.android;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.ApplicationLogger;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.LifecycleListener;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Clipboard;

public class AndroidFragmentApplication extends Fragment implements Application {

	/** What the hosting activity does when the game exits. */
	public interface Callbacks {
		void exit();
	}

	private static final long FRAME_MILLIS = 16;

	protected ApplicationListener listener;
	protected final Array<Runnable> runnables = new Array<>();
	private final Array<Runnable> executedRunnables = new Array<>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable frame = new Runnable() {
		@Override
		public void run() {
			frameScheduled = false;
			drawFrame();
		}
	};
	private View view;
	private AndroidGraphics graphics;
	private AndroidFiles files;
	private final Input input = new MockInput();
	private boolean running;
	private boolean frameScheduled;
	private boolean created;
	private boolean resized;
	private boolean resumed;
	private int logLevel = LOG_INFO;
	private ApplicationLogger applicationLogger;

	public View initializeForView(ApplicationListener listener, AndroidApplicationConfiguration config) {
		this.listener = listener;
		view = new FrameLayout(getActivity());
		graphics = new AndroidGraphics(this, view);
		files = new AndroidFiles(getActivity().getAssets());
		makeCurrent();
		view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
			@Override
			public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
					int oldRight, int oldBottom) {
				if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
					resized = true;
					requestFrame();
				}
			}
		});
		return view;
	}

	private void makeCurrent() {
		Gdx.app = this;
		Gdx.graphics = graphics;
		Gdx.gl = graphics.gl;
		Gdx.gl20 = graphics.gl;
		Gdx.gl30 = null;
		Gdx.files = files;
		Gdx.input = input;
	}

	/** Schedules the next frame, unless one is due already or the fragment is not resumed. */
	void requestFrame() {
		if (running && !frameScheduled) {
			frameScheduled = true;
			handler.postDelayed(frame, FRAME_MILLIS);
		}
	}

	private void drawFrame() {
		// No surface before the view has its size; the layout asks for a frame once it has.
		if (view.getWidth() == 0 || view.getHeight() == 0) {
			return;
		}
		makeCurrent();
		if (!created) {
			listener.create();
			created = true;
			resized = true;
		}
		if (resized) {
			resized = false;
			listener.resize(view.getWidth(), view.getHeight());
		}
		if (resumed) {
			resumed = false;
			listener.resume();
		}
		synchronized (runnables) {
			executedRunnables.addAll(runnables);
			runnables.clear();
		}
		for (Runnable runnable : executedRunnables) {
			runnable.run();
		}
		executedRunnables.clear();
		graphics.frameStarted(SystemClock.uptimeMillis());
		listener.render();
		if (graphics.isContinuousRendering()) {
			requestFrame();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		running = true;
		makeCurrent();
		resumed = created;
		requestFrame();
	}

	@Override
	public void onPause() {
		running = false;
		frameScheduled = false;
		handler.removeCallbacks(frame);
		if (created) {
			makeCurrent();
			listener.pause();
		}
		super.onPause();
	}

	@Override
	public void onDestroy() {
		running = false;
		handler.removeCallbacks(frame);
		if (created) {
			created = false;
			makeCurrent();
			listener.dispose();
		}
		super.onDestroy();
	}

	@Override
	public ApplicationListener getApplicationListener() {
		return listener;
	}

	@Override
	public Graphics getGraphics() {
		return graphics;
	}

	@Override
	public Audio getAudio() {
		return null;
	}

	@Override
	public Input getInput() {
		return input;
	}

	@Override
	public Files getFiles() {
		return files;
	}

	@Override
	public Net getNet() {
		return null;
	}

	@Override
	public void log(String tag, String message) {
		if (logLevel >= LOG_INFO) {
			android.util.Log.i(tag, message);
		}
	}

	@Override
	public void log(String tag, String message, Throwable exception) {
		if (logLevel >= LOG_INFO) {
			android.util.Log.i(tag, message, exception);
		}
	}

	@Override
	public void error(String tag, String message) {
		if (logLevel >= LOG_ERROR) {
			android.util.Log.e(tag, message);
		}
	}

	@Override
	public void error(String tag, String message, Throwable exception) {
		if (logLevel >= LOG_ERROR) {
			android.util.Log.e(tag, message, exception);
		}
	}

	@Override
	public void debug(String tag, String message) {
		if (logLevel >= LOG_DEBUG) {
			android.util.Log.d(tag, message);
		}
	}

	@Override
	public void debug(String tag, String message, Throwable exception) {
		if (logLevel >= LOG_DEBUG) {
			android.util.Log.d(tag, message, exception);
		}
	}

	@Override
	public void setLogLevel(int logLevel) {
		this.logLevel = logLevel;
	}

	@Override
	public int getLogLevel() {
		return logLevel;
	}

	@Override
	public void setApplicationLogger(ApplicationLogger applicationLogger) {
		this.applicationLogger = applicationLogger;
	}

	@Override
	public ApplicationLogger getApplicationLogger() {
		return applicationLogger;
	}

	@Override
	public ApplicationType getType() {
		return ApplicationType.Android;
	}

	@Override
	public int getVersion() {
		return android.os.Build.VERSION.SDK_INT;
	}

	@Override
	public long getJavaHeap() {
		return Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
	}

	@Override
	public long getNativeHeap() {
		return 0;
	}

	@Override
	public Preferences getPreferences(String name) {
		return null;
	}

	@Override
	public Clipboard getClipboard() {
		return null;
	}

	@Override
	public void postRunnable(Runnable runnable) {
		synchronized (runnables) {
			runnables.add(runnable);
		}
		requestFrame();
	}

	@Override
	public void exit() {
		if (getActivity() instanceof Callbacks) {
			((Callbacks) getActivity()).exit();
		}
	}

	@Override
	public void addLifecycleListener(LifecycleListener listener) {
	}

	@Override
	public void removeLifecycleListener(LifecycleListener listener) {
	}
}
