/*
 * Hosts one MVC view fragment per activity and routes the app between activities. onCreate picks
 * the window theme for the requested "view_class", sends the user to the login screen when no base
 * URL is set, then builds the view from the intent extras through createView and attachView.
 * Controller results arrive in onResult, which applies music, shows message alerts or toasts, and
 * then either feeds the data to the current view or calls navigateTo. navigateTo starts the target
 * activity with request code 13 once the current view's beforeCoveredBy calls back. Results travel
 * back through onActivityResult, returnToPreviousView and returnToMainView, and the
 * PendingRequestHolder singleton carries requests across these steps.
 */
package org.pelrirel.android.v6.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import java.io.Serializable;
import java.util.Locale;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.activity.base.BaseFragmentManager;
import org.pelrirel.android.v6.dialog.LoadingDialog;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.Message;
import org.pelrirel.android.v6.mvc.view.MvcView;
import org.pelrirel.android.v6.mvc.view.base.BaseTabFragment;
import org.pelrirel.android.v6.mvc.view.chooserealm.ChooseRealmFragment;
import org.pelrirel.android.v6.mvc.view.chooserealm.ChooseRealmView;
import org.pelrirel.android.v6.mvc.view.login.LoginView2;
import org.pelrirel.android.v6.util.ActivityRouting;
import org.pelrirel.android.v6.util.DisplayUtils;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.pelrirel.android.v6.util.MapCacheHolder;
import org.kingdomsonline.android.cafebazaar.R;

public class DispatcherActivity extends SoundFxActivity implements Controller.ControllerListener,
		MvcView.ViewStateListener, MvcView.StateSaver, MvcView.ReloadListener {
	/**
	 * One-shot suppression: the next run of showLoadingRunnable clears this flag and shows no
	 * dialog.
	 */
	public boolean skipLoadingDialog;
	protected boolean isTablet;
	private Handler handler;

	BroadcastReceiver connectivityReceiver;
	private BroadcastReceiver nextViewShownReceiver;
	/**
	 * Set only in onSoundServiceBound. Until then, onResult never updates the current view in
	 * place and always goes through handleRequest.
	 */
	private boolean waitingForView = false;
	/**
	 * Set by attachView, handleBackResult and switchToView. onResult, onCustomCall and navigateTo
	 * dereference it directly, so they require a view to be attached first.
	 */
	protected MvcView<Serializable, ?> currentView;
	private LoadingDialog loadingDialog;
	protected FrameLayout mainContainer;
	/**
	 * True from showLoadingDialog until hideLoadingDialog. A hide within the 700 ms delay stops
	 * the dialog from ever appearing.
	 */
	private boolean loadingDialogPending;
	/**
	 * True only when the runtime class is exactly DispatcherActivity. It is false for subclasses
	 * such as LoginActivity or MainGameActivity.
	 */
	private boolean isPlainDispatcher;
	/**
	 * Static, so it survives activity instances. onCreate sets it when it resets app state, and
	 * clearAppInitialized resets it.
	 */
	private static boolean appInitialized;
	private static volatile Controller.ControllerListener currentListener;
	/**
	 * Posted by showLoadingDialog with a 700 ms delay. It shows the dialog only if a request is
	 * still pending and no dialog is already showing.
	 */
	private Runnable showLoadingRunnable = new Runnable() {

		@Override
		public void run() {
			if (skipLoadingDialog) {
				skipLoadingDialog = false;
				return;
			}
			// The null check keeps a second posted run from stacking another dialog on top of the
			// first.
			if (loadingDialogPending && loadingDialog == null) {
				loadingDialog = new LoadingDialog();
				if (loadingDialog != null) {
					loadingDialog.setCancelable(false);
					BaseFragmentManager fm = getSafeFragmentManager();
					if (fm != null) {
						loadingDialog.show(fm, "loading_dialog_id");
					}
				}
			}
		}
	};
	/**
	 * MainGameActivity passes this to switchToView as the back stack name and fragment tag to
	 * return to.
	 */
	protected String pendingViewClass;
	/**
	 * When set, loadViews uses it once instead of the intent's "entity" extra and then clears it.
	 */
	protected Serializable pendingEntity;
	/**
	 * Set by switchToView and cleared only by clearViewSwitch.
	 */
	protected boolean viewSwitchInProgress;

	/**
	 * Returns the listener last set by onResume; volatile so other threads see the latest one.
	 */
	public static Controller.ControllerListener unbindSoundService() {
		return currentListener;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		isTablet = DisplayUtils.isTablet(this);
		isPlainDispatcher = DispatcherActivity.class.equals(getClass());

		if (isPlainDispatcher) {
			String viewClassName = getIntent().getStringExtra("view_class");

			// If the lookup fails the theme stays 0, so any nonzero theme from ActivityRouting
			// gets applied.
			int currentTheme = 0;
			try {
				currentTheme = getPackageManager().getActivityInfo(getComponentName(), 0).theme;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}

			int requiredTheme = ActivityRouting.getActivityTheme(viewClassName);
			if (requiredTheme != currentTheme) {
				// This runs before initContentView calls setContentView, so the new theme applies
				// to the inflated layout.
				setTheme(requiredTheme);
			}
		}

		// without a base URL the app state is gone: reset it and restart at the login view
		if (PelriRelV6App.getBaseUrl() == null || PelriRelV6App.getBaseUrl().equals("")) {
			PelriRelV6App.resetState();
			PelriRelV6App.resetBaseUrl();
			appInitialized = true;
			PelriRelV6App mainApp = PelriRelV6App.getInstance();
			if (mainApp != null) {
				// Falls back to the device language, normalized by LocaleUtil, when no
				// "newDefaultLanguage" preference is stored.
				String langCode = PreferenceManager.getDefaultSharedPreferences(mainApp).getString(
						"newDefaultLanguage",
						LocaleUtil.normalizeLanguageCode(Locale.getDefault().getLanguage()));
				PelriRelV6App.setLanguageCode(langCode);
				LocaleUtil.setLanguage(langCode, PelriRelV6App.getThemeId());
			}

			// loadLaunchScreen finishes this activity, but onCreate still goes on to build the
			// content view below.
			loadLaunchScreen();
		}

		handler = new Handler();
		initContentView();

		// Phones always use RGB_565. On tablets, only the plain dispatcher switches to a
		// transparent format; subclasses keep the default.
		if (!isTablet) {
			getWindow().setFormat(PixelFormat.RGB_565);
		} else {
			if (isPlainDispatcher) {
				getWindow().setFormat(PixelFormat.TRANSPARENT);
			}
		}
	}

	/**
	 * Restarts at LoginActivity with the LoginView2 class, the crash flag and "refresh_view". It
	 * finishes this activity with no transition before starting the new one, and any exception is
	 * printed and swallowed.
	 */
	protected void loadLaunchScreen() {
		try {
			Intent resetIntent;
			resetIntent = new Intent(PelriRelV6App.getInstance(), LoginActivity.class);

			resetIntent.putExtra("view_class", LoginView2.class.getCanonicalName());
			resetIntent.putExtra("extra_app_crash", true);

			Bundle b = new Bundle();
			b.putBoolean("refresh_view", true);
			resetIntent.putExtras(b);
			resetIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			finish();
			overridePendingTransition(0, 0);
			startActivity(resetIntent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Makes this activity the listener that unbindSoundService returns.
		currentListener = this;
	}

	@Override
	public void onDestroy() {
		// Both receivers are registered on this activity's context, so they are unregistered here
		// and nulled so they do not outlive it.
		if (connectivityReceiver != null) {
			unregisterReceiver(connectivityReceiver);
			connectivityReceiver = null;
		}
		if (nextViewShownReceiver != null) {
			unregisterReceiver(nextViewShownReceiver);
			nextViewShownReceiver = null;
		}
		super.onDestroy();
	}

	/**
	 * Called from onSoundServiceBound when no pending request exists. The entity comes first from
	 * pendingEntity, otherwise from the intent extra. The extra is removed so a later call does
	 * not deliver it twice.
	 */
	protected <E extends Serializable> void loadViews() {
		if (currentView != null) {
			currentView.hideLoadingIndicator();
			Serializable entity;
			if (pendingEntity != null) {
				entity = pendingEntity;
				pendingEntity = null;
			} else {
				// get & clear the entity intent extra
				Intent intent = getIntent();
				entity = intent.getSerializableExtra("entity");
				intent.removeExtra("entity");
			}

			if (currentView != null) {
				// Views that ActivityRouting marks as special get onDataLoaded even with a null
				// entity; other views with no entity only show their content.
				if (entity != null || ActivityRouting.isSpecialView(currentView.getClass().getCanonicalName())) {
					currentView.onDataLoaded(entity);
					currentView.refreshHeader();
				} else {
					currentView.showContent();
				}
			}
		}
	}

	/**
	 * Inflates the layout from getLayoutId, which subclasses may override, then builds the view
	 * from the launching intent.
	 */
	protected void initContentView() {
		setContentView(getLayoutId());

		mainContainer = (FrameLayout) findViewById(R.id.main_container);
		setupView(getWindow().getDecorView().getRootView());
	}

	@Override
	public void onNewIntent(Intent intent) {
		// Must run before getIntent-independent handling below, because only the new intent's
		// extras are read here; getIntent still returns the old one.
		super.onNewIntent(intent);

		Intent anotherIntent = intent;
		String viewClassName = anotherIntent.getStringExtra("view_class");
		Bundle viewParams = anotherIntent.getBundleExtra("view_params");
		Serializable entity = anotherIntent.getSerializableExtra("entity");
		boolean clearTable = anotherIntent.getBooleanExtra("should_pop_back_stack", false);

		// When a view class is named, the intent is turned into a ViewRequest marked
		// "update_on_new_intent" and routed like a controller result. Without one, all extras go
		// to the current view's onResult.
		if (viewClassName != null) {
			if (viewParams == null) {
				viewParams = new Bundle();
			}
			viewParams.putBoolean("update_on_new_intent", true);

			@SuppressWarnings({ "rawtypes", "unchecked" })
			ViewRequest request = new ViewRequest(viewClassName, entity, viewParams);
			request.clearStack = clearTable;
			onResult(request);
		} else if (currentView != null) {
			currentView.onResult(anotherIntent.getExtras());
		}
	}

	protected void setupView(View view) {
		// createView returns null on any error, and attachView then does nothing. An entity extra
		// is delivered before the fragment is attached, and subclasses get the FragmentManager
		// through onFragmentManagerReady first.
		Intent intent = getIntent();

		final String className = intent.getStringExtra("view_class");
		Bundle viewParams = intent.getBundleExtra("view_params");
		MvcView<Serializable, ?> mvcView = createView(className, viewParams);
		if (mvcView != null && intent.hasExtra("entity")) mvcView.onDataLoaded(intent.getSerializableExtra("entity"));
		FragmentManager fragmentManager = getSupportFragmentManager();
		onFragmentManagerReady(fragmentManager);
		attachView(mvcView, className, fragmentManager);
	}

	/**
	 * Called after the FragmentManager instance is obtained in
	 * <code>setupView</code>. Derived classes can use it to perform additional
	 * setup using the local reference. Implementation in this class is empty.
	 */
	protected void onFragmentManagerReady(FragmentManager fm) {

	}

	/**
	 * Instantiates the class by reflection, so the view needs an accessible no-argument
	 * constructor. Null names, non-MvcView classes and constructor failures are all logged and
	 * yield null. The activity registers itself as reload listener, state saver and state
	 * listener.
	 */
	protected final MvcView<Serializable, ?> createView(String className, Bundle viewParams) {
		MvcView<Serializable, ?> mvcView = null;

		try {
			if (className == null) {
				throw new NullPointerException("Requested view class name is null!");
			}
			Class<?> clazz = Class.forName(className);
			if (!MvcView.class.isAssignableFrom(clazz)) {
				throw new IllegalArgumentException("The requested class is not a subclass of "
						+ MvcView.class.getCanonicalName());
			}
			mvcView = (MvcView<Serializable, ?>) clazz.newInstance();

			mvcView.setReloadListener(this);
			mvcView.setStateSaver(this);
			mvcView.setViewStateListener(this);

			mvcView.setParams(viewParams);
			// The loading indicator starts visible only when view_params holds "waiting_for_model"
			// true; a null bundle means hidden.
			mvcView.setLoadingVisible((viewParams != null) ? viewParams.getBoolean("waiting_for_model", false)
					: false);
		} catch (Exception e) {
			Log.e("DispatcherActivity", "Error while creating an instance of the requested view class!!! "
					+ e.getMessage(), e);
			mvcView = null;
		}

		return mvcView;
	}

	protected <E extends Serializable> void attachView(MvcView<Serializable, ?> mvcView, String className,
			FragmentManager fm) {
		// A null view or manager means nothing is attached and currentView keeps its old value.
		if (mvcView == null || fm == null) {
			return;
		}

		FragmentTransaction transaction = fm.beginTransaction();

		// Only ChooseRealmView on a tablet goes into main_screen_container; every other case uses
		// main_container. The class name is the fragment tag, and findFragmentByTag lookups
		// elsewhere depend on that.
		if (!isTablet || !className.equals(ChooseRealmView.class.getCanonicalName())) {
			transaction.add(R.id.main_container, (Fragment) mvcView, className);
		} else {
			transaction.add(R.id.main_screen_container, (Fragment) mvcView, className);
		}
		currentView = mvcView;
		transaction.commit();

		// Runs the commit at once, so the fragment is attached before this method returns.
		fm.executePendingTransactions();
	}

	@Override
	public final <E extends Serializable> void onResult(ViewRequest<E> request) {
		// make sure the view is not stopped
		currentView.hideLoadingIndicator();

		String requestViewClassName = request.viewName;
		E entity = request.entity;

		applyMusicGroup(entity);

		if (tryShowAlert(entity)) {
			return;
		}
		if (tryShowTextMessage(entity)) {
			return;
		}

		Bundle params = request.bundle;
		if (currentView.getClass().getCanonicalName().equals(requestViewClassName) && waitingForView) {
			if (shouldShowView(request)) {
				showEntity(entity, params);
			}
		} else {
			handleRequest(request);
		}
	}

	/**
	 * Non-forced requests navigate. A forced update never navigates; it is stored only when its
	 * view name matches the key that onCustomCall set, so navigateTo's callback or
	 * onSoundServiceBound can pick it up. Otherwise it is dropped.
	 */
	protected <E extends Serializable> void handleRequest(ViewRequest<E> request) {
		if (!request.forceUpdate) {
			navigateTo(request.viewName, request.entity, request.bundle, request.clearStack);
		} else {
			if (request.viewName.equals(PendingRequestHolder.getInstance().key)) {
				PendingRequestHolder.getInstance().setRequest(request);
			}
		}
	}

	protected <E extends Serializable> void showEntity(E entity, Bundle params) {
		// Params are set before the data, so onDataLoaded can read them.
		currentView.setParams(params);
		currentView.onDataLoaded(entity);
		currentView.refreshHeader();
	}

	/**
	 * Only the first message is inspected. A null text is shown as an empty toast, and true means
	 * the request is consumed.
	 */
	private <E extends Serializable> boolean tryShowTextMessage(E entity) {
		boolean result = false;
		if (entity instanceof BaseEntity) {
			if (entity != null) {
				BaseEntity baseEntity = (BaseEntity) entity;
				Message[] messages = baseEntity.messages;
				if (baseEntity.hasMessages() && messages[0].type == 7) {
					String text;
					if (messages[0].text != null) {
						text = messages[0].text;
					} else {
						text = "";
					}
					currentView.showToast(text);
					result = true;
				}
			}
		}
		return result;
	}

	/**
	 * Checked before tryShowTextMessage, so a type 5 first message wins and the request goes no
	 * further.
	 */
	private <E extends Serializable> boolean tryShowAlert(E entity) {
		boolean result = false;
		if (entity instanceof BaseEntity) {
			if (entity != null) {
				BaseEntity baseEntity = (BaseEntity) entity;
				Message[] messages = baseEntity.messages;
				if (baseEntity.hasMessages() && messages[0].type == 5) {
					currentView.showLogoutAlert(messages[0].text);
					result = true;
				}
			}
		}

		return result;
	}

	/**
	 * Runs before the message checks, so the music group changes even when an alert or toast
	 * consumes the request.
	 */
	private <E extends Serializable> void applyMusicGroup(E entity) {
		if (entity instanceof BaseEntity) {
			BaseEntity baseEntity = (BaseEntity) entity;
			if (baseEntity != null && baseEntity.globalData != null) {
				String musicGroup = baseEntity.globalData.musicGroup;
				if (musicGroup != null) {
					playMusic(musicGroup);
				}
			}
		}
	}

	@Override
	public final void onServiceCallStart() {
		// The view class returned by ActivityRouting.getVillageClass never gets the loading
		// indicator.
		if (currentView != null && !currentView.getClass().equals(ActivityRouting.getVillageClass())) {
			currentView.showLoadingIndicator();
		}
	}

	@Override
	public void onCustomCall(String viewName, Bundle bundle) {
		// Ignored for a null name or the current view's own class. The holder is reset and keyed
		// to viewName, so a later forced update for it is kept and replaces the null entity when
		// navigation proceeds.
		if (viewName != null && !viewName.equals(currentView.getClass().getCanonicalName())) {
			onServiceCallStart();
			PendingRequestHolder.getInstance().clear();
			PendingRequestHolder.getInstance().key = viewName;
			navigateTo(viewName, null, bundle, false);
		}
	}

	@Override
	public final void onServiceCallFinish() {
		if (currentView != null) {
			currentView.hideLoadingIndicator();
		}
	}

	@Override
	public void onServiceCallFailed() {
		if (currentView != null) {
			// Dialogs are dismissed and the root view re-enabled first, so the view is usable
			// again before the error or no-connection dialog appears.
			currentView.dismissAllDialogs();
			currentView.hideLoadingIndicator();
			currentView.enableRootView();
			if (!isNetworkConnected()) {
				currentView.showNoConnectionDialog();
				// At most one connectivity receiver exists; it unregisters itself on the first
				// broadcast that finds a connection. Failures while online show the
				// unexpected-error dialog instead.
				if (connectivityReceiver == null) {
					connectivityReceiver = new BroadcastReceiver() {
						@Override
						public void onReceive(Context context, Intent intent) {
							if (isNetworkConnected()) {
								currentView.onConnectionRestored();
								unregisterReceiver(connectivityReceiver);
								connectivityReceiver = null;
							}
						}
					};

					IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
					registerReceiver(connectivityReceiver, filter);
				}
			} else {
				currentView.showErrorDialog(R.string.ui_unexpected_error);
			}
		}
	}

	protected final boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing active network counts as disconnected.
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		return activeNetwork != null && activeNetwork.isConnected();
	}

	/**
	 * The intent is built now, but extras are added and the activity started only when
	 * beforeCoveredBy calls back. A pending request stored for viewName then replaces entity and
	 * bundle, and the holder is cleared.
	 */
	protected <E extends Serializable> void navigateTo(final String viewName, final E entity, final Bundle bundle,
			final boolean clearStack) {
		// The target activity class and its intent flags both come from ActivityRouting, keyed by
		// the view name.
		final Class<? extends DispatcherActivity> activity = ActivityRouting.getActivityClass(viewName);
		final Intent intent = new Intent(this, activity);
		int[] routingFlags = ActivityRouting.getActivityFlags(viewName, activity);
		for (int flag : routingFlags) {
			intent.addFlags(flag);
		}

		// With "no_transition_animation", this activity finishes right away; the intent is still
		// started later from the callback.
		if (bundle != null && bundle.containsKey("no_transition_animation")) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			finish();
		}

		// The zoom-in animation is used only when leaving the village view for a plain
		// DispatcherActivity.
		boolean isZoomInAnim = ActivityRouting.getVillageClass().equals(currentView.getClass())
				&& activity.equals(DispatcherActivity.class);
		final int anim = isZoomInAnim ? R.anim.screen_zoom_in_appear_animation : 0;

		// Only on tablets, and only from a plain dispatcher to a plain dispatcher. A one-shot
		// receiver waits for the new activity's onSoundServiceBound broadcast. Any earlier
		// receiver is unregistered first, so at most one exists.
		boolean shouldWaitForShowNextView = isPlainDispatcher && DispatcherActivity.class.equals(activity)
				&& DisplayUtils.isTablet(this);
		if (shouldWaitForShowNextView) {
			if (nextViewShownReceiver != null) {
				unregisterReceiver(nextViewShownReceiver);
			}
			BroadcastReceiver br = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					// unregisters itself on the first broadcast
					unregisterReceiver(this);
					if (nextViewShownReceiver == this) {
						nextViewShownReceiver = null;
					}
				}
			};
			nextViewShownReceiver = br;
			registerReceiver(br, new IntentFilter("on_next_view_shown"));
		}

		currentView.beforeCoveredBy(viewName, new MvcView.ActionCallback() {

			@SuppressWarnings({ "rawtypes", "unchecked" })
			@Override
			public void onAction() {
				ViewRequest request = PendingRequestHolder.getInstance().getRequest(viewName);
				Serializable e = entity;
				Bundle b = bundle;

				if (request != null) {
					e = request.entity;
					b = request.bundle;
					PendingRequestHolder.getInstance().clear();
				}

				intent.putExtra("view_class", viewName);
				intent.putExtra("entity", e);
				intent.putExtra("view_params", b);

				// The target's onNewIntent reads this as clearStack when the intent reaches an
				// existing instance.
				intent.putExtra("should_pop_back_stack", clearStack);
				// Code 13 brings the result back to onActivityResult, which hands it to
				// handleResultIntent.
				startActivityForResult(intent, 13);
				overridePendingTransition(anim, 0);

				boolean tablet = DisplayUtils.isTablet(DispatcherActivity.this);
				// Phones only: this activity finishes when the bundle asks for it via
				// "finish_current_activity", or when leaving ChooseRealmFragment.
				if (!tablet) {
					if (b != null && b.containsKey("finish_current_activity")) {
						b.remove("finish_current_activity");
						finish();
					} else if (currentView != null
							&& ChooseRealmFragment.class.getCanonicalName().equals(
									currentView.getClass().getCanonicalName())) {
						finish();
					}
				}
			}
		});
	}

	@Override
	public final void onSoundServiceBound() {
		waitingForView = true;

		@SuppressWarnings("unchecked")
		ViewRequest<Serializable> request = PendingRequestHolder.getInstance().getRequest(
				currentView.getClass().getCanonicalName());

		if (request != null) {
			onResult(request);
		} else {
			loadViews();
		}

		PendingRequestHolder.getInstance().clear();
		if (isPlainDispatcher && DisplayUtils.isTablet(this)) {
			sendBroadcast(new Intent("on_next_view_shown"));
		}
	}

	/**
	 * Does nothing while soundService, from the superclass, is null.
	 */
	private void playMusic(String group) {
		if (soundService != null) {
			soundService.changeGroup(group);
		}
	}

	@Override
	public void onBackPressed() {
		// A plain dispatcher's screen stands over the activity that started it (navigateTo): back
		// leaves to that one, as the close button does; the game and login activities reload.
		if (currentView != null && isPlainDispatcher) {
			currentView.closeView();
		} else if (currentView != null) {
			currentView.reloadData();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Code 13 comes from navigateTo. The listed codes are forwarded unchanged to the current
		// view's fragment, and all others go to the superclass.
		switch (requestCode) {
		case 13:
			if (Activity.RESULT_OK == resultCode) {
				handleResultIntent(data);
			}
			break;
		case 602:
		case 777:
		case 3002:
		case 9001:
		case 25857:
			if (currentView != null) {
				// forward the result to the current view
				((Fragment) currentView).onActivityResult(requestCode, resultCode, data);
			}
			break;
		default:
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * A null data intent is ignored.
	 */
	protected void handleResultIntent(Intent data) {
		if (currentView != null) {
			if (data != null) {
				Bundle resultBundle = data.getExtras();
				currentView.onResult(resultBundle);
			}
		}
	}

	@Override
	public void returnToPreviousView(Bundle data) {

		if (this instanceof MainGameActivity) {
			handleBackResult(data);
		} else {
			Intent resultIntent = new Intent();
			resultIntent.putExtras(withRefreshSource(data, 1));
			setResult(RESULT_OK, resultIntent);
			finish();
		}
	}

	protected void handleBackResult(Bundle data) {
		FragmentManager fm = getSupportFragmentManager();

		// With an empty back stack lastIndex is -1, and the activity finishes with the result
		// instead. A non-empty stack is popped only while canCommitFragments is set.
		int lastIndex = fm.getBackStackEntryCount() - 1;
		if (lastIndex >= 0) {
			if (canCommitFragments) {
				try {
					// The new current view is found by the top back stack entry's name used as a
					// tag. super.onBackPressed skips this class's override, and any exception is
					// printed and leaves the state as it stands.
					currentView = (MvcView<Serializable, ?>) fm.findFragmentByTag(fm.getBackStackEntryAt(lastIndex).getName());
					super.onBackPressed();
					currentView.updateTitle();
					currentView.onResult(data);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			Intent resultIntent = new Intent();
			resultIntent.putExtras(withRefreshSource(data, 1));
			setResult(RESULT_OK, resultIntent);
			finish();
		}
	}

	@Override
	public final void returnToMainView(Bundle data) {
		if (this instanceof MainGameActivity) {
			switchToView(pendingViewClass, data);
		} else {
			Intent mainIntent = new Intent(DispatcherActivity.this, MainGameActivity.class);
			mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			mainIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			mainIntent.putExtras(withRefreshSource(data, 2));
			startActivity(mainIntent);
			if (DisplayUtils.isTablet(DispatcherActivity.this)) {
				overridePendingTransition(0, R.anim.screen_fade_out_animation);
			}
		}
	}

	/**
	 * Pops the back stack up to and including the entry named viewName. A fragment tagged viewName
	 * becomes currentView and receives the refresh-source-2 result. A null viewName only hides the
	 * keyboard, and viewSwitchInProgress stays set until clearViewSwitch.
	 */
	public void switchToView(String viewName, Bundle data) {
		hideKeyboard(this);
		if (viewName != null) {
			try {
				viewSwitchInProgress = true;
				FragmentManager fm = getSupportFragmentManager();

				MvcView<Serializable, ?> mainScreen = (MvcView<Serializable, ?>) fm.findFragmentByTag(viewName);
				if (mainScreen != null) {
					currentView = mainScreen;
				}
				fm.popBackStackImmediate(viewName, FragmentManager.POP_BACK_STACK_INCLUSIVE);
				fm.executePendingTransactions();
				data = withRefreshSource(data, 2);
				if (mainScreen != null) {
					currentView.updateTitle();
					currentView.onResult(data);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Writes into the given bundle and returns it, creating one when it is null; callers' bundles
	 * are modified in place.
	 */
	private static Bundle withRefreshSource(Bundle data, int refreshSource) {
		if (data == null) {
			data = new Bundle();
		}
		data.putInt("arg_refresh_source", refreshSource);
		return data;
	}

	@Override
	public void onReload() {
		if (currentView != null) {
			playMusic(currentView.getMusicGroup());
		}
		// restarted comes from the superclass. Sound resumes once per restart, and the flag is
		// then cleared.
		if (restarted) {
			resumeSound();
			restarted = false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A touch outside the window closes the current view and is consumed.
		if (MotionEvent.ACTION_OUTSIDE == event.getActionMasked()) {
			if (currentView != null) {
				currentView.closeView();
			}
			return true;
		}
		return super.onTouchEvent(event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While a view is attached, every key except back and the volume keys is consumed and
		// ignored.
		if (currentView != null && keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_VOLUME_DOWN
				&& keyCode != KeyEvent.KEYCODE_VOLUME_UP && keyCode != KeyEvent.KEYCODE_VOLUME_MUTE) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	protected final <E extends Serializable> boolean shouldShowView(ViewRequest<E> request) {
		// The view is shown unless a tab fragment whose loading indicator is hidden receives a forced
		// update.
		return !(currentView instanceof BaseTabFragment) || currentView.isLoadingVisible() || !request.forceUpdate;
	}

	protected int getLayoutId() {
		return R.layout.activity_base;
	}

	/**
	 * Always false in this class.
	 */
	public boolean canSwitchTo(String viewName) {
		return false;
	}

	/**
	 * Empty and does not call super.
	 */
	@Override
	public void onAttachedToWindow() {
	}

	public static boolean isAppInitialized() {
		return appInitialized;
	}

	public static void clearAppInitialized() {
		appInitialized = false;
	}

	public static void hideKeyboard(Activity activity) {
		InputMethodManager inputMethodManager = (InputMethodManager) activity
				.getSystemService(Activity.INPUT_METHOD_SERVICE);
		View v = activity.getCurrentFocus();
		if (v == null) {
			// With no focused view, a fresh unattached View stands in; its window token is null.
			v = new View(activity);
		}
		inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

	@Override
	public final void hideLoadingDialog() {
		loadingDialogPending = false;
		if (handler != null) {
			handler.removeCallbacks(showLoadingRunnable);
		}

		BaseFragmentManager fm = getSafeFragmentManager();
		if (fm != null && loadingDialog != null) {
			fm.runWhenStateSafe(loadingDialog, null);
			loadingDialog = null;
		}
	}

	@Override
	public final void showLoadingDialog() {
		// Repeated calls post the runnable again, but the loadingDialog null check limits the
		// dialog to one.
		loadingDialogPending = true;
		// handler is assigned in onCreate before the content view, so a view may call this from its onCreate.
		handler.postDelayed(showLoadingRunnable, 700);
	}

	@Override
	public final boolean isLoadingDialogPending() {
		return loadingDialogPending;
	}

	public final boolean isViewSwitchInProgress() {
		return viewSwitchInProgress;
	}

	public final void clearViewSwitch() {
		viewSwitchInProgress = false;
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		// Frees the static map cache under memory pressure; the cache is shared across activities.
		MapCacheHolder.clearMapCache();
	}

	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
		// Only the three RUNNING trim levels clear the cache; background and UI-hidden levels
		// leave it intact.
		if (level == TRIM_MEMORY_RUNNING_MODERATE || level == TRIM_MEMORY_RUNNING_LOW
				|| level == TRIM_MEMORY_RUNNING_CRITICAL) {
			MapCacheHolder.clearMapCache();
		}
	}

	public final String getPendingViewClass() {
		return pendingViewClass;
	}
}
