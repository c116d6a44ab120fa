package org.pelrirel.android.v6.activity.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.SyncHttpClient;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;
import cz.msebera.android.httpclient.message.BasicHeader;

import java.io.IOException;
import java.io.StringWriter;
import java.lang.ref.WeakReference;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.activity.DispatcherActivity;
import org.pelrirel.android.v6.activity.LocaleContextWrapper;
import org.pelrirel.android.v6.activity.LoginActivity;
import org.pelrirel.android.v6.authentication.UserSingleton;
import org.pelrirel.android.v6.config.DefaultConfig;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.config.ReleaseConfigurations.Store;
import org.pelrirel.android.v6.custom.handler.DeferredMessageHandler;
import org.pelrirel.android.v6.tracking.WizzoEventCache;
import org.pelrirel.android.v6.mvc.entity.viber.ViberPingEntiy;
import org.pelrirel.android.v6.pushnotification.PushRegistrar;
import org.json.JSONObject;
import org.pelrirel.android.v6.util.AppInstallChecker;
import org.pelrirel.android.v6.util.DeviceUtil;
import org.pelrirel.android.v6.util.Prefs;

import sdk.wappier.com.Wappier;

/**
 * Base activity that keeps the window fullscreen and, on the Viber store, schedules a periodic
 * active-user ping. canCommitFragments is true from onResumeFragments() until onPause(); fragment commits and dialog calls
 * run at once only while it is true and are queued otherwise.
 */
public abstract class BaseActivity extends AppCompatActivity  implements AndroidFragmentApplication.Callbacks {

	private BaseFragmentManager fragmentManager;
	public boolean canCommitFragments = false;

	private Runnable pingTask;
	private ScheduledExecutorService pingExecutor;
	public int systemUiFlags;
	private View decorView;
	private WeakReference<Object> permissionCallback;

	public BaseActivity() {
		super();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only dispatcher activities other than the login screen get a ping task; elsewhere
		// pingTask stays null and onResume schedules nothing.
		if (this instanceof DispatcherActivity && !(this instanceof LoginActivity)) {
			if (ReleaseConfigurations.currentStore.equals(Store.VIBER)) {
				// Reports the logged-in user to Viber as active
				pingTask = new Runnable() {
					@Override
					public void run() {
						UserSingleton user = UserSingleton.getInstance();
						int userId = user.userId;
						String viberToken = Prefs.getViberToken();

						// A user id of 0 or below means no logged-in user, so no request is sent.
						if (userId > 0) {
							ViberPingEntiy entity = new ViberPingEntiy();
							entity.app_id = 1015;
							entity.user_id = String.valueOf(userId);
							entity.token = viberToken;
							// The sync time is stamped before the request, so the next resume
							// waits from this attempt. Failure paths reset it to 0 so that the
							// next resume pings at once.
							PelriRelV6App.setSyncTime(SystemClock.elapsedRealtime());

							Gson gson = new Gson();

							StringWriter writer = new StringWriter();
							try {
								gson.toJson(entity, entity.getClass(), gson.newJsonWriter(writer));
							} catch (IOException e) {
								throw new JsonIOException(e);
							}
							String result = writer.toString();

							try {
								StringEntity requestEntity = new StringEntity(result);
								requestEntity.setContentType(new BasicHeader("Content-Type", "application/json"));
								// SyncHttpClient blocks the ping executor's thread until the
								// response handler has run.
								SyncHttpClient client = new SyncHttpClient();
								client.post(getApplicationContext(), "https://apps.viber.com/viberapi/1/on_active_user", requestEntity, "application/json", new AsyncHttpResponseHandler() {
									@Override
									public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
										String response = new String(responseBody);
										try {
											JSONObject json = new JSONObject(response);
											int status = json.optInt("status", -1);
											// A missing status reads as -1 and counts as a failed
											// ping.
											if (status != 0) {
												PelriRelV6App.setSyncTime(0);
											}
										} catch (Exception e) {
											e.printStackTrace();
											PelriRelV6App.setSyncTime(0);
										}
									}

									@Override
									public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
										Log.d("VIBER_PING", "ERROR: " + (responseBody != null ? new String(responseBody) : null));
										PelriRelV6App.setSyncTime(0);
									}
								});
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

					}
				};
			}
		}

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		if (DeviceUtil.supportsImmersiveMode()) {
			boolean hasSoftwareKeys = !ViewConfiguration.get(this).hasPermanentMenuKey();
			boolean hasHardwareBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
			// Immersive mode is used only when there are on-screen navigation keys or no hardware
			// back key.
			if (hasSoftwareKeys || !hasHardwareBackKey) {
				decorView = getWindow().getDecorView();
				systemUiFlags =  android.view.View.SYSTEM_UI_FLAG_FULLSCREEN | android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
						View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
						View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
				decorView.setSystemUiVisibility(systemUiFlags);

				// When the system bars come back (fullscreen bit cleared), the stored flags are
				// reapplied to hide them again.
				decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
					@Override
					public void onSystemUiVisibilityChange(int visibility) {
						if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
							setSystemUiFlags(systemUiFlags);
						}
					}
				});
			}
		}
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(LocaleContextWrapper.wrap(null, base));
	}

	/**
	 * Does nothing before onCreate has set decorView, or when immersive mode is unsupported.
	 */
	public final void setSystemUiFlags(int flags) {
		if (DeviceUtil.supportsImmersiveMode() && decorView != null) {
			decorView.setSystemUiVisibility(flags);
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus && decorView != null) {
			setSystemUiFlags(systemUiFlags);
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		if (ReleaseConfigurations.currentStore.equals(Store.BLUE_MONKEYS) || ReleaseConfigurations.currentStore.equals(Store.BLUE_MONKEYS_ONESTORE)) {
			DefaultConfig config = new DefaultConfig();
		}

		if (ReleaseConfigurations.currentStore.equals(Store.GAME_OF_EMPERORS)) {
			DefaultConfig config = new DefaultConfig();
		}

		if (ReleaseConfigurations.currentStore.equals(Store.VIBER)) {
			// A new executor is made on every resume; onPause shuts it down and clears it, so only
			// one ping schedule runs at a time.
			pingExecutor = Executors.newSingleThreadScheduledExecutor();
			if (pingExecutor != null && pingTask != null) {
				long syncTime = SystemClock.elapsedRealtime() - PelriRelV6App.getSyncTime();
				// The first ping lands 10 minutes after the last one. For example, 240000 ms since
				// the last sync gives a 360000 ms delay. A sync time reset to 0 makes syncTime at
				// least 600000, so the delay is 0.
				long initialDelay = syncTime < 600000 ? 600000 - syncTime : 0;
				pingExecutor.scheduleAtFixedRate(
						pingTask,
						initialDelay,
						600000,
						TimeUnit.MILLISECONDS
				);
			}
		}

		if (decorView != null) {
			setSystemUiFlags(systemUiFlags);
		}

		Intent intent = getIntent();

		// -1 means the activity was not opened from a notification.
		int notificationId = intent.getIntExtra("notification_id_extra", -1);
		if (notificationId != -1) {
			// The extra is removed so that resuming with the same intent does not report the
			// notification again. sendPushId is still called with -1 in that case.
			intent.removeExtra("notification_id_extra");
		}

		PushRegistrar.sendPushId(notificationId);

		if (ReleaseConfigurations.currentStore.equals(Store.KINGDOMS)) {
			Wappier.getInstance().onResume();
			WizzoEventCache.trackingEnabled = AppInstallChecker.isHostReachable("wizzo.mbc.net", PelriRelV6App.getInstance());
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onStart() {
		super.onStart();
		if (ReleaseConfigurations.currentStore.equals(Store.BLUE_MONKEYS) || ReleaseConfigurations.currentStore.equals(Store.BLUE_MONKEYS_ONESTORE)) {
			DefaultConfig config = new DefaultConfig();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onResumeFragments() {
		super.onResumeFragments();
		// The flag must be set before draining: each message is resent through the handler, which
		// would queue it again while canCommitFragments is false.
		canCommitFragments = true;

		// Send the fragment messages that were held back while committing was unsafe
		if (fragmentManager != null) {
			DeferredMessageHandler messageHandler = fragmentManager.activityRef;
			// Pending messages are drained in FIFO order until the queue is empty.
			while (!messageHandler.pendingMessages.isEmpty()) {
				messageHandler.sendMessage(messageHandler.pendingMessages.pollFirst());
			}
		}
	}

	@Override
	public void onPause() {
		if (ReleaseConfigurations.currentStore.equals(Store.BLUE_MONKEYS) || ReleaseConfigurations.currentStore.equals(Store.BLUE_MONKEYS_ONESTORE)) {
			DefaultConfig config = new DefaultConfig();
		}

		if (ReleaseConfigurations.currentStore.equals(Store.GAME_OF_EMPERORS)) {
			DefaultConfig config = new DefaultConfig();
		}

		// The executor is shut down before super.onPause so no new ping is started after the
		// activity pauses.
		if (pingExecutor != null) {
			pingExecutor.shutdown();
			pingExecutor = null;
		}

		super.onPause();

		// From here on, new commits and dialog calls are queued until onResumeFragments() runs again.
		canCommitFragments = false;

		if (ReleaseConfigurations.currentStore.equals(Store.KINGDOMS)) {
			Wappier.getInstance().onPause();
		}
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	/**
	 * Created lazily on first use. Returns null while getSupportFragmentManager() returns null, and later calls retry.
	 */
	public final BaseFragmentManager getSafeFragmentManager() {
		if (fragmentManager == null) {
			FragmentManager supportFragmentManager = getSupportFragmentManager();
			if (supportFragmentManager != null) {
				fragmentManager = new BaseFragmentManager(supportFragmentManager, this);
			}
		}
		return fragmentManager;
	}

	@Override
	public void onRequestPermissionsResult(final int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (permissionCallback != null && permissionCallback.get() != null) {
			permissionCallback.get();
		}
	}

	/**
	 * Called when the embedded libgdx view asks the application to exit.
	 */
	@Override
	public void exit() {
		finish();
	}

	public interface Callback {
		void onComplete();
	}

}
