/*
 * Base fragment for the game's MVC screens. The constructor resolves the model class from the
 * subclass's generic arguments, and onCreate builds the controller and picks a root, swipe or
 * default ViewLayout. onCreateView inflates the chrome from that layout, puts the subclass's
 * content inside it and registers a one-shot global layout listener; that listener runs
 * invokeInitUI, which calls onViewReady, replays any model that arrived early and then starts the
 * optional zoom animation. onDataLoaded applies models through onModelReady, holding them back
 * until initialisation and any running zoom animation are done. Server messages on entities become
 * toasts and dialogs, and the class also drives logout, tutorial state, soft-input adjustment and
 * OBB file downloads.
 */
package org.pelrirel.android.v6.mvc.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.badlogic.gdx.Gdx;

import java.io.File;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.activity.DispatcherActivity;
import org.pelrirel.android.v6.activity.LocaleContextWrapper;
import org.pelrirel.android.v6.activity.LoginActivity;
import org.pelrirel.android.v6.activity.MainGameActivity;
import org.pelrirel.android.v6.activity.base.BaseActivity;
import org.pelrirel.android.v6.activity.base.BaseFragmentManager;
import org.pelrirel.android.v6.animation.AnimationLayerFrameLayout;
import org.pelrirel.android.v6.animation.flashanimation.AnimationSettings;
import org.pelrirel.android.v6.animation.flashanimation.FlaPlayer;
import org.pelrirel.android.v6.authentication.UserSingleton;
import org.pelrirel.android.v6.config.DefaultConfig;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.custom.image.RecyclableBitmapDrawable;
import org.pelrirel.android.v6.custom.observer.GlobalLayoutListenerRegistrar;
import org.pelrirel.android.v6.custom.view.AutoResizeTextView;
import org.pelrirel.android.v6.custom.view.CustomToast;
import org.pelrirel.android.v6.custom.view.SoundFxComponent;
import org.pelrirel.android.v6.custom.view.group.IORelativeLayout;
import org.pelrirel.android.v6.custom.widget.SoftInputAdjuster;
import org.pelrirel.android.v6.custom.widget.SoftInputLayoutListener;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.dialog.LevelUpDialog;
import org.pelrirel.android.v6.dialog.base.TutorialRewardDialog;
import org.pelrirel.android.v6.distribution.ConfirmDownloadDialog;
import org.pelrirel.android.v6.distribution.ObbDownloadTask;
import org.pelrirel.android.v6.distribution.ObbFiles;
import org.pelrirel.android.v6.distribution.DownloadListeners.CompletionCallback;
import org.pelrirel.android.v6.featurelock.LockStateListener;
import org.pelrirel.android.v6.h.navigation.QuestArrowHelper;
import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ControllerFactory;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.controller.holding.HoldingController;
import org.pelrirel.android.v6.mvc.controller.login.LoginController;
import org.pelrirel.android.v6.mvc.controller.login.OpenScreenListener;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.GlobalData;
import org.pelrirel.android.v6.mvc.entity.Message;
import org.pelrirel.android.v6.mvc.entity.chooseRealm.ChooseRealmEntity;
import org.pelrirel.android.v6.mvc.entity.levels.LevelData;
import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialData;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceInvocationHandler;
import org.pelrirel.android.v6.mvc.view.base.BaseTabFragment;
import org.pelrirel.android.v6.mvc.view.base.PageView;
import org.pelrirel.android.v6.mvc.view.layouts.DefaultViewLayout;
import org.pelrirel.android.v6.mvc.view.layouts.RootViewLayout;
import org.pelrirel.android.v6.mvc.view.layouts.SwipeViewLayout;
import org.pelrirel.android.v6.mvc.view.layouts.ViewLayout;
import org.pelrirel.android.v6.mvc.view.login.EndRealmView2;
import org.pelrirel.android.v6.mvc.view.login.EndRealmView3;
import org.pelrirel.android.v6.mvc.view.login.LoginView2;
import org.pelrirel.android.v6.mvc.view.login.RealmOverView;
import org.pelrirel.android.v6.mvc.view.login.register.PasswordRegisterView;
import org.pelrirel.android.v6.mvc.view.login.register.RegisterMergedView;
import org.pelrirel.android.v6.mvc.view.login.register.RegisterUsernameView;
import org.pelrirel.android.v6.mvc.view.login.register.RegistrationEmailView;
import org.pelrirel.android.v6.mvc.view.login.splash.LoginScreen;
import org.pelrirel.android.v6.mvc.view.login.vacation.VacationModeView;
import org.pelrirel.android.v6.mvc.view.login.vacation.VacationModeView2;
import org.pelrirel.android.v6.mvc.view.login.vacation.VacationView2;
import org.pelrirel.android.v6.mvc.view.map.GlobalMapView;
import org.pelrirel.android.v6.mvc.view.map.search.MapSearchDetailsFragment;
import org.pelrirel.android.v6.mvc.view.premium.DiamondsDialog;
import org.pelrirel.android.v6.mvc.view.premium.PremiumBuyDiamondsView;
import org.pelrirel.android.v6.mvc.view.premium.PremiumBuyDiamondsView2;
import org.pelrirel.android.v6.mvc.view.village.VillageFragment;
import org.pelrirel.android.v6.tutorial.TutorialManager;
import org.pelrirel.android.v6.tutorial2.TutorialStepAction;
import org.pelrirel.android.v6.tutorial2.TutorialSteps;
import org.pelrirel.android.v6.tracking.AppLovinTracker;
import org.pelrirel.android.v6.tracking.AppsFlyerLogger;
import org.pelrirel.android.v6.util.ActivityRouting;
import org.pelrirel.android.v6.util.AppInfo;
import org.pelrirel.android.v6.util.ClassNames;
import org.pelrirel.android.v6.util.DeviceUtil;
import org.pelrirel.android.v6.util.DisplayUtils;
import org.pelrirel.android.v6.util.IconResolver;
import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.pelrirel.android.v6.util.Prefs;
import org.pelrirel.android.v6.util.TypeResolver;
import org.pelrirel.android.v6.util.ViewHolders;
import org.kingdomsonline.android.cafebazaar.R;

/**
 * Base class of all view fragments that follow the MVC pattern.
 * 
 * @param <E> Entity type corresponding to this View
 * @param <C> {@link Controller} for this view
 */
public abstract class BaseViewFragment<E extends Serializable, C extends Controller> extends Fragment
		implements MvcView<E, C>, Animator.AnimatorListener, PelriRelV6App.LocaleListener,
		IORelativeLayout.KeyboardListener, TutorialRewardDialog.RewardListener, SwipeViewLayout.SwipeListener {

	public static volatile String lastViewTag;
	/**
	 * Resolved once in the constructor; null when the subclass leaves E unresolved, in which case
	 * onDataLoaded accepts data of any type and releaseController registers nothing as cancelled.
	 */
	protected final Class<E> modelClass;
	/**
	 * Content view created by state.createView; its visibility is always changed through
	 * state.applyVisibility rather than directly, so the layout strategy decides what visibility
	 * means.
	 */
	protected View childLayout;
	public E model;
	public C controller;
	/**
	 * Layout resource inflated into the header container by inflateHeader; 0 means no header
	 * content is inflated.
	 */
	protected int baseHeaderLayout;
	/**
	 * Set by refreshHeader while the zoom animation runs; onAnimationEnd clears it and calls
	 * refreshHeader again so the entity messages are shown late instead of lost.
	 */
	private boolean isMessageAndErrorsRequested;
	/**
	 * Set with deferredModel when data arrives mid-animation; onAnimationEnd clears it and posts
	 * postAnimationUpdateRunnable instead of only revealing the content.
	 */
	protected boolean isUpadateUIRequested;
	/**
	 * True from onViewCreated (when hasZoomAnimation) or onAnimationStart until onAnimationEnd;
	 * while set, onDataLoaded defers the model, refreshHeader defers messages and reloadData does
	 * nothing.
	 */
	protected boolean isAnimating;
	protected boolean hasZoomAnimation;
	protected TextView viewTitle;
	protected ImageButton titleBarButton;
	protected TextView settlementInfo;
	protected FrameLayout tabBarContainer;
	protected FrameLayout baseViewHeader;
	public ViewGroup baseViewFooter;
	/**
	 * Layout resource for the footer; both 0 and -1 mean no footer content is inflated.
	 */
	protected int baseFooterLayout;
	protected ImageButton titleDiamondButton;
	public IORelativeLayout viewRoot;
	private View viewHeadersContainer;
	protected View viewAndFooterBackgroundContainer;
	protected View viewBackground;
	protected View viewTopBarDefault;
	public ViewGroup viewContainer;
	private ViewGroup tabletFrame;
	protected RelativeLayout titleBar;
	private View titleBarBackground;
	/**
	 * Drives updateLoadingState: true shows the preloader and hides the content container, false
	 * does the reverse. Also makes showIfReady wait.
	 */
	protected boolean loading;
	protected ImageView preloader;
	/**
	 * Set by onViewShown and cleared by onViewHidden; showIfReady checks it so onViewShown runs
	 * once per showing. onKeyboardClosed acts only while it is set.
	 */
	protected boolean isVisible;
	/**
	 * Recomputed by updateTutorialState for every loaded model; true only for tutorial data with
	 * tutorialVersion 2.
	 */
	public boolean isInTutorial;
	protected boolean isInTutorialOne;
	/**
	 * Set at the start of invokeInitUI and reset in onCreateView; until it is set, onDataLoaded
	 * only stores the model and showIfReady does nothing.
	 */
	protected boolean isInitUIInvoked;
	protected MvcView.ViewStateListener onLoaderListener;
	/**
	 * Taken from the hosting BaseActivity in onAttach; most dialogs in this class are shown
	 * through it.
	 */
	public BaseFragmentManager mCallbackSafeFragmentManager;
	public LockStateListener featureLockManager;
	/**
	 * Created lazily by getAnimations and keyed by resource id (onCreateView checks
	 * R.raw.title_glow); played on showing, paused on hiding or covering, stopped and cleared in
	 * onDestroyView.
	 */
	private SparseArray<FlaPlayer> animations;
	private SoundFxComponent soundFxComponent;
	/**
	 * Layout strategy chosen in onCreate; it supplies the root layout id and creates and shows the
	 * content view.
	 */
	protected ViewLayout state;
	/**
	 * Receives closeView and reloadData requests; while it is null both methods do nothing.
	 */
	protected MvcView.StateSaver onViewClosedListener;
	protected MvcView.ReloadListener onViewCreatedListener;

	/**
	 * Created once by showNoConnectionDialog and reused; onViewShown dismisses it when the network
	 * is back.
	 */
	private ButtonDialog noInternetConnectionDialog;
	/**
	 * Prevents showing the same error dialog more than once
	 **/
	public boolean isErrorMessageShown;
	/**
	 * Passed into each ObbDownloadTask and replaced by the config that task reports on success or
	 * failure.
	 */
	public ChooseRealmEntity.ViewConfig viewConfig;
	/**
	 * Weak references to listeners run once after onViewReady; see attachLayoutListener.
	 */
	protected Set<WeakReference<ViewTreeObserver.OnGlobalLayoutListener>> globalLayoutListeners = new HashSet<>();
	public QuestArrowHelper navHelper;
	/**
	 * Maps a view name to a map of screen-resolution component to version, rebuilt from the OBB
	 * directory by loadSupportedViews.
	 */
	public Map<String, Map<String, String>> supportedViews;
	/**
	 * Arguments for this view; onResult merges returned arguments into it and getViewArguments
	 * falls back to an empty Bundle when it is null.
	 */
	public Bundle params;
	/**
	 * Created lazily in setupSoftInputAdjuster; its layoutListener is attached on every showing
	 * and removed in onViewHidden.
	 */
	public SoftInputAdjuster androidBug5497Workaround;

	/**
	 * True until invokeInitUI has run onViewReady for the current view hierarchy.
	 */
	private boolean needUIInit = true;
	/**
	 * The preloader's drawable, cast to AnimationDrawable in initPreloader; started and stopped by
	 * updateLoadingState.
	 */
	private AnimationDrawable preloadAnimation;
	/**
	 * Set by onRewardsClaimed so the next controller result or failure closes the view;
	 * tutorialCallback clears it.
	 */
	private boolean waitingForTutorialRewardResult;

	/**
	 * Data received while the zoom animation was running, applied by postAnimationUpdateRunnable
	 */
	private E deferredModel;

	/**
	 * Runs the UI update that was requested while the zoom animation was running
	 */
	private Runnable postAnimationUpdateRunnable = new Runnable() {
		@Override
		public final void run() {
			// The runnable is posted to the view, so by the time it runs the fragment may already
			// be detached; then nothing happens.
			if (getActivity() != null) {
				try {
					FragmentActivity activity = getActivity();
					if (activity != null) {
						if (activity instanceof MainGameActivity) {
							MainGameActivity mainActivity = (MainGameActivity) activity;
							mainActivity.animateForeground(true);
						}
					}
					// Applies the data stored by onDataLoaded during the animation; an exception
					// from subclass code goes to handleUnexpectedError.
					onModelReady(deferredModel);
				} catch (Exception e) {
					handleUnexpectedError(e);
				}
			}
		}
	};
	/*
	 * Shows the content view after the zoom animation ends
	 */
	private Runnable postAnimationRunnable = new Runnable() {
		@Override
		public final void run() {
			// Posted by onAnimationEnd when no data arrived during the animation, so only the
			// content that createView left hidden is revealed.
			if (getActivity() != null) {
				FragmentActivity activity = getActivity();
				if (activity != null) {
					if (activity instanceof MainGameActivity) {
						MainGameActivity mainActivity = (MainGameActivity) activity;
						mainActivity.animateForeground(true);
					}
				}
				if (childLayout != null) {
					state.applyVisibility(childLayout, View.VISIBLE);
				}
			}
		}
	};

	/**
	 * Registered with the controller in onCreate and again in restartWithArgs.
	 */
	private final Controller.ControllerListener tutorialCallback = new Controller.ControllerListener() {
		@Override
		public final <TE extends Serializable> void onResult(ViewRequest<TE> request) {
			// After onRewardsClaimed, the next result, success or failure, only closes the view
			// through closeView. It does not refresh or show the level-up dialog.
			if (waitingForTutorialRewardResult) {
				closeView();
				waitingForTutorialRewardResult = false;
				return;
			}
			// A normal tutorial result is treated like returning to this view with no arguments:
			// onResult re-enables input and hides the loaders, then any pending level-up is shown.
			BaseViewFragment.this.onResult((Bundle) null);
			showLevelUpDialog();
		}

		@Override
		public final void onServiceCallFailed() {
			// Failures outside the reward flow are ignored here.
			if (waitingForTutorialRewardResult) {
				closeView();
				waitingForTutorialRewardResult = false;
			}
		}

		@Override
		public final void onCustomCall(String viewName, Bundle args) {
		}

		@Override
		public final void onServiceCallStart() {
		}

		@Override
		public final void onServiceCallFinish() {
		}
	};

	/**
	 * Any entity with an error matches regardless of types; otherwise it matches when at least one
	 * message type is in types. Example: messages of types 1 and 6 with types {6} return true;
	 * with types {3, 5} they return false.
	 */
	public static boolean hasMessageOfType(BaseEntity entityData, int[] types) {
		boolean hasMessage = false;
		if (entityData != null && entityData.hasError()) {
			hasMessage = true;
		} else if (entityData.hasMessages()) {
			Message[] messages = entityData.messages;
			for (Message message : messages) {
				int messageType = message.type;
				for (int type : types) {
					if (messageType == type) {
						hasMessage = true;
						break;
					}
				}
			}
		}
		return hasMessage;
	}

	/**
	 * Matches the types that showEntityMessages turns into an error dialog (3), a logout alert
	 * (5), a notice that resets the view (6), an error that returns to the village (7) or a
	 * session reset with logout (9).
	 */
	public static boolean hasBlockingMessage(BaseEntity entityData) {
		return hasMessageOfType(entityData, new int[] { 3, 5, 6, 7, 9 });
	}

	/**
	 * Type 6 is the message that showEntityMessages shows through showNoticeDialogAndReset.
	 */
	public static boolean hasRedirectMessage(BaseEntity entityData) {
		return hasMessageOfType(entityData, new int[] { 6 });
	}

	@SuppressWarnings("unchecked")
	public BaseViewFragment() {
		// Resolves the concrete subclass's type arguments for BaseViewFragment; index 0 is E.
		Class[] typeArguments = TypeResolver.getTypeArguments(BaseViewFragment.class, getClass());
		if (!TypeResolver.UnknownType.class.equals(typeArguments[0])) {
			modelClass = typeArguments[0];
		} else {
			modelClass = null;
		}
	}

	@Override
	public String toString() {
		// Returns an empty string unless the model class and getActivity() are both available.
		if (getClass() != null && modelClass != null && getActivity() != null) {
			return "view: " + getClass().getSimpleName() + " | model: " + modelClass.getCanonicalName()
					+ " | activity: " + getActivity().getClass().getSimpleName();
		} else {
			return "";
		}
	}

	/**
	 * soundFxComponent is created in onCreate; the activity check skips the sound once the
	 * fragment is detached.
	 */
	public void playSound() {
		FragmentActivity activity = getActivity();
		if (activity == null) {
			return;
		}
		soundFxComponent.playSound();
	}

	protected void setupSoftInputAdjuster() {
		// Views of these classes, and fragments tagged with the village, missions or holdings
		// tags, get no soft-input adjuster.
		if (!(this instanceof RegistrationEmailView) && !(this instanceof PasswordRegisterView)
				&& !(this instanceof RegisterUsernameView) && !(this instanceof RegisterMergedView)
				&& !(this instanceof GlobalMapView) && !(this instanceof BaseTabFragment)
				&& !(this instanceof VillageFragment)) {
			String tag = getTag();
			String villageTag = VillageFragment.class.getSimpleName();
			if (tag != null
					&& (tag.equals(villageTag) || tag.equals("missions_view_tag") || tag.equals("holdings_view_tag"))) {
				return;
			}
			if (androidBug5497Workaround == null) {
				// One adjuster per fragment; each showing gives it a new layout listener, which
				// onViewHidden removes and clears.
				androidBug5497Workaround = new SoftInputAdjuster(this);
			}
			SoftInputAdjuster adjuster = androidBug5497Workaround;
			// Needs the view hierarchy; onViewShown runs only after invokeInitUI, so getView() is
			// set by then.
			View view = getView().findViewById(R.id.view_and_footer_background_container);
			if (view != null) {
				WeakReference<View> reference = new WeakReference<View>(view);
				adjuster.layoutListener = new SoftInputLayoutListener(adjuster, reference);
				view.getViewTreeObserver().addOnGlobalLayoutListener(adjuster.layoutListener);
			}
		}
	}

	@Override
	public final void onResume() {
		super.onResume();
		// onViewShown runs only for a fragment that is not hidden. This matches onPause(), which only
		// runs the hide handling when isHidden() is false.
		showIfReady();
	}

	/**
	 * Runs onViewShown once per showing, when the view is ready (onViewReady has run), resumed, not
	 * hidden and not waiting for its model; invokeInitUI and onDataLoaded call it too, before the
	 * model is applied to the content.
	 */
	private void showIfReady() {
		// isVisible keeps this from running onViewShown a second time until onViewHidden has
		// cleared it; loading keeps it waiting until a model is applied or the loader is hidden.
		if (isInitUIInvoked && !isVisible && !loading && isResumed() && !isHidden()) {
			onViewShown();
		}
	}

	/**
	 * Marks the view visible, notifies the application and sets up soft-input handling; subclasses
	 * that override it must call through to keep isVisible and the animation playback.
	 */
	public void onViewShown() {
		isVisible = true;
		PelriRelV6App.onViewVisible();
		// The no-connection dialog is closed only when the network is back and this view showed
		// it.
		if (noInternetConnectionDialog != null && noInternetConnectionDialog.isShowing() && isNetworkConnected()
				&& isErrorMessageShown) {
			noInternetConnectionDialog.dismiss();
			enableLayout();
			isErrorMessageShown = false;
		}
		setupSoftInputAdjuster();
		if (viewRoot != null) {
			// The animation list is read when the runnable runs, 500 ms later, so players added in
			// that time are played too.
			viewRoot.postDelayed(new Runnable() {
				@Override
				public final void run() {
					for (int i = 0; i < getAnimations().size(); i++) {
						getAnimations().valueAt(i).play();
					}
				}
			}, 500L);
		}
	}

	@Override
	public final void onPause() {
		// super.onPause() runs exactly once on either path. When the fragment is not hidden, it runs
		// inside onViewHidden after that method's own cleanup.
		if (isHidden()) {
			super.onPause();
			return;
		}
		onViewHidden();
	}

	/**
	 * Undoes onViewShown in reverse: animations paused, pending swipe task cancelled, soft-input
	 * listener removed, quest arrow dismissed, then super.onPause and visibility cleared.
	 */
	public void onViewHidden() {
		pauseAnimations();
		if (state instanceof SwipeViewLayout) {
			SwipeViewLayout swipeViewLayout = (SwipeViewLayout) state;
			if (swipeViewLayout.pendingTask != null) {
				swipeViewLayout.pendingTask.cancel(true);
			}
		}
		if (androidBug5497Workaround != null) {
			SoftInputAdjuster adjuster = androidBug5497Workaround;
			if (adjuster.layoutListener != null) {
				View view = getView().findViewById(R.id.view_and_footer_background_container);
				if (view != null) {
					ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
					if (viewTreeObserver != null) {
						// removeOnGlobalLayoutListener exists only from API 16; older releases
						// need the deprecated removeGlobalOnLayoutListener.
						if (DeviceUtil.isJellyBeanOrLater()) {
							viewTreeObserver.removeOnGlobalLayoutListener(adjuster.layoutListener);
						} else {
							viewTreeObserver.removeGlobalOnLayoutListener(adjuster.layoutListener);
						}
					}
				}
			}
			// Cleared even when the view was not found, so the next setupSoftInputAdjuster starts
			// from a fresh listener and an unknown window height.
			adjuster.layoutListener = null;
			adjuster.lastWindowHeight = -1;
		}
		QuestArrowHelper.dismissArrow(getActivity(), navHelper);
		super.onPause();
		isVisible = false;
		PelriRelV6App.onViewInvisible();
	}

	protected final void pauseAnimations() {
		for (int i = 0; i < getAnimations().size(); i++) {
			getAnimations().valueAt(i).pause();
		}
	}

	@Override
	public final void setParams(Bundle params) {
		this.params = params;
	}

	/**
	 * Subclasses return true to be registered as a locale listener in invokeInitUI; onDestroyView
	 * then unregisters them.
	 */
	protected boolean isLocaleAware() {
		return false;
	}

	/**
	 * When true, onCreate uses RootViewLayout before any other check.
	 */
	protected boolean isRootLayout() {
		return false;
	}

	/**
	 * Lets a subclass get the swipe layout even with a single village or holding, as long as swipe
	 * is not disabled and there is a title bar.
	 */
	protected boolean forceSwipeLayout() {
		return false;
	}

	protected boolean isSwipeDisabled() {
		return false;
	}

	/**
	 * Passed to DefaultViewLayout only.
	 */
	protected boolean isScrollable() {
		return true;
	}

	/**
	 * Passed to SwipeViewLayout only.
	 */
	protected boolean useFrameLayout() {
		return false;
	}

	/**
	 * Same rule as onCreate's swipe-layout choice: view modes 1, 2 and 3 count personal holdings,
	 * any other mode counts villages. Example: mode 2 shows the info only when
	 * hasMultiplePersonalHoldings() is true.
	 */
	protected boolean shouldShowSettlementInfo() {
		if (!hasTitleBar()) {
			return false;
		}
		int viewMode = PelriRelV6App.getViewMode();
		if (viewMode != 2 && viewMode != 1 && viewMode != 3) {
			return PelriRelV6App.hasMultipleVillagesForMode();
		}
		return PelriRelV6App.hasMultiplePersonalHoldings();
	}

	/**
	 * Only a DispatcherActivity host can allow the switch; any exception is printed and treated as
	 * false.
	 */
	protected boolean canSwitchFromDispatcher() {
		try {
			FragmentActivity activity = getActivity();
			if (activity != null && activity instanceof DispatcherActivity) {
				DispatcherActivity mainActivity = (DispatcherActivity) activity;
				return mainActivity.canSwitchTo(getClass().getCanonicalName());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Passed to state.getLayoutId to pick the root layout, and checked by onCreateAnimation.
	 */
	protected boolean getIsFullScreenLayout() {
		return false;
	}

	/**
	 * When false, initViews leaves the content container without its frame background.
	 */
	protected boolean shouldDrawBackgroundFrame() {
		return true;
	}

	protected boolean shouldAnimateTitle() {
		return true;
	}

	protected int getCloseIconRes() {
		return R.drawable.button_navigationbar_close_selector;
	}


	/**
	 * Specifies the visibility applied to the content view right after it is created
	 * 
	 * @return One of {@link View}.VISIBLE, {@link View}.INVISIBLE, {@link View}.GONE.
	 * @see ViewLayout#applyVisibility
	 */
	protected int getChildVisibility() {
		// The default GONE keeps the content hidden until onModelReady, postAnimationRunnable or
		// showContent makes it visible.
		return View.GONE;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host activity must be a BaseActivity, otherwise the cast throws.
		mCallbackSafeFragmentManager = ((BaseActivity) activity).getSafeFragmentManager();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The controller comes from the fragment's concrete class, and the activity must implement
		// ControllerListener for the next line's cast to succeed.
		controller = ControllerFactory.createController(getClass());
		controller.setListener2((Controller.ControllerListener) getActivity());
		((BaseController) controller).loadTutorial(tutorialCallback);
		// The premium diamond views on tablets get a special-case DefaultViewLayout.
		boolean isSpecialCaseView = DisplayUtils.isTablet(getActivity())
				&& (getClass().equals(PremiumBuyDiamondsView2.class)
						|| getClass().equals(PremiumBuyDiamondsView.class));

		ViewLayout layout;
		// Order matters: root layout first, then the swipe layout when swipe is allowed, a title
		// bar exists and there are several villages or holdings for the view mode (or it is
		// forced), else the default layout. Example: a view with a title bar in mode 0 and two
		// villages gets SwipeViewLayout.
		if (isRootLayout()) {
			layout = new RootViewLayout(getActivity());
		} else if (!isSwipeDisabled() && hasTitleBar()
				&& ((PelriRelV6App.getViewMode() != 3 && PelriRelV6App.getViewMode() != 2
						&& PelriRelV6App.getViewMode() != 1 ? PelriRelV6App.hasMultipleVillagesForMode()
								: PelriRelV6App.hasMultiplePersonalHoldings())
						|| forceSwipeLayout())) {
			layout = new SwipeViewLayout(this, this, useFrameLayout());
		} else {
			layout = new DefaultViewLayout(isSpecialCaseView, isScrollable());
		}
		state = layout;
		// Null unless a subclass overrides createFeatureLockManager.
		featureLockManager = createFeatureLockManager();
		isInTutorial = false;
		soundFxComponent = new SoundFxComponent(getActivity(), null);
	}

	@Override
	public void onDestroyView() {
		// The subclass hook runs first, then the controller is cancelled so no late result updates
		// views that are being torn down.
		onPageDestroy();
		releaseController();
		for (int i = 0; i < getAnimations().size(); i++) {
			FlaPlayer animation = getAnimations().valueAt(i);
			animation.stop();
		}
		getAnimations().clear();
		// Pending zoom follow-ups are removed so they do not run against a view that is being
		// destroyed.
		View mView = getView();
		if (mView != null) {
			if (postAnimationRunnable != null) {
				mView.removeCallbacks(postAnimationRunnable);
			}
			if (postAnimationUpdateRunnable != null) {
				mView.removeCallbacks(postAnimationUpdateRunnable);
			}
		}
		// Arrows of the current tutorial step are dismissed together with this view.
		if (isInTutorial) {
			String stepName = TutorialManager.getInstance().lastStepName;
			TutorialStepAction tutorialStep = TutorialSteps.getStep(stepName);
			if (tutorialStep != null) {
				tutorialStep.dismissArrows();
			}
		}
		super.onDestroyView();
		if (isLocaleAware()) {
			PelriRelV6App.getInstance().removeLocaleListener(this);
		}
		// Clearing the drawable callbacks stops the drawables from referring back to the destroyed
		// views.
		if (viewBackground != null) {
			Drawable backgroundDrawable = ((ImageView) viewBackground).getDrawable();
			if (backgroundDrawable != null) {
				backgroundDrawable.setCallback(null);
			}
		}
		if (viewAndFooterBackgroundContainer != null) {
			Drawable backgroundContainerDrawable = viewAndFooterBackgroundContainer.getBackground();
			if (backgroundContainerDrawable != null) {
				backgroundContainerDrawable.setCallback(null);
			}
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		onTabDetach();
	}

	/**
	 * Called once the content layout has been inflated into its container.
	 */
	public void onInflateContent(LayoutInflater inflater, ViewGroup contentView) {
	}

	/**
	 * Called when the whole view, header and footer included, has been inflated.
	 */
	public void onPostInflate(LayoutInflater inflater, ViewGroup rootView) {
	}

	/**
	 * Called from onViewCreated with the root view, then with the content container.
	 */
	public void onAttachView(ViewGroup rootView) {
	}

	/**
	 * Receives viewContainer, or the root view when the root layout has no view_container.
	 */
	public void onAttachContent(ViewGroup contentView) {
	}

	/**
	 * Called when the view hierarchy is destroyed, before the controller is released.
	 */
	public void onPageDestroy() {
	}

	/**
	 * Called when the fragment is detached from its activity.
	 */
	public void onTabDetach() {
	}

	/**
	 * Steps a page that loads by itself (autoLoad) runs after its view, content and list are
	 * inflated or attached; a tab host runs the complete steps after its own inflation.
	 */
	protected void initAttachedView() {
	}

	protected void initInflatedContent() {
	}

	protected void initAttachedContent() {
	}

	protected void initListContent() {
	}

	protected void completeContentInflate() {
	}

	protected void completePostInflate() {
	}

	/**
	 * A tab page shows its header in the host: header and footer calls then act on the host's.
	 */
	protected final void applyHeader(View hostView) {
		// Only replaced when the host has a header; otherwise the fragment keeps its own header
		// reference.
		FrameLayout header = (FrameLayout) hostView.findViewById(R.id.header);
		if (header != null) {
			baseViewHeader = header;
		}
	}

	/**
	 * Called when the view becomes the current screen again: the title is set anew and the
	 * animations paused by onCovered resume.
	 */
	@Override
	public void updateTitle() {
		if (viewTitle != null) {
			viewTitle.setText(getTitle());
		}
		for (int i = 0; i < getAnimations().size(); i++) {
			getAnimations().valueAt(i).play();
		}
	}

	/**
	 * Called when another screen covers this view.
	 */
	@Override
	public void onCovered() {
		pauseAnimations();
	}

	protected void releaseController() {
		// The update callback is cleared before cancelling, so nothing from the cancelled request
		// reaches this view.
		if (controller != null) {
			controller.clearUpdateCallback();
			controller.cancel2();
		}
		if (modelClass != null) {
			// The model class is registered as cancelled with AsyncServiceInvocationHandler.
			AsyncServiceInvocationHandler.addCancelledEntity(modelClass);
		}
	}

	@Override
	public void dismissAllDialogs() {
	}

	/**
	 * Method that must be overriden to return layout id
	 *
	 * @return layout id
	 */
	protected 
	abstract int getLayoutId();

	/**
	 * Method that must be overriden to return the title string<br>
	 * Used internally
	 *
	 * @return the title
	 */
	protected 
	abstract String getTitle();

	/**
	 * Boolean that must tell if there is a top header in this view<br>
	 * Used internally
	 *
	 * @return True if we will have a Top Header, false otherwise
	 */
	protected 
	abstract boolean hasTitleBar();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Each newly created view hierarchy needs its own onViewReady call. invokeInitUI clears this
		// flag after running once, so later layouts of the same view do not initialise it again.
		// Until then the new views are not ready for data or for onViewShown.
		needUIInit = true;
		isInitUIInvoked = false;
		ViewGroup rootView;
		// A non-zero id means the layout strategy supplies chrome around the content; zero means
		// the content view itself is the root and must contain view_root.
		if (state.getLayoutId(getIsFullScreenLayout()) != 0) {
			int viewResourceId = state.getLayoutId(getIsFullScreenLayout());
			if (viewResourceId != 0) {
				rootView = (ViewGroup) inflater.inflate(viewResourceId, container, false);
			} else {
				rootView = null;
			}
			// view_root must be an IORelativeLayout; setupRootView casts it and uses it without a
			// null check.
			setupRootView(rootView);
			initViews(rootView);
			inflateHeader(inflater, rootView);
			inflateFooter(inflater, rootView);
			// Must come after initViews, because createView inflates the content into
			// viewContainer, which initViews has just looked up.
			createContentView(inflater);
			onInflateContent(inflater, viewContainer);
			initBackground(rootView);
			initPreloader(rootView);
			initTitle(rootView);
			// The title glow is added once per fragment, not for tab fragments and not when
			// animations are off; its listener waits until the title container has a size.
			if (shouldAnimateTitle() && !(BaseViewFragment.this instanceof BaseTabFragment)
					&& getAnimations().get(R.raw.title_glow) == null && AnimationSettings.isEnabled()) {
				final AnimationLayerFrameLayout titleContainer = (AnimationLayerFrameLayout) rootView
						.findViewById(R.id.view_title_container);
				ViewHolders.onSizeReady(titleContainer, new TitleGlowSizeListener(this, titleContainer));
			}
			settlementInfo = (TextView) rootView.findViewById(R.id.view_settlement_info);
			if (settlementInfo != null) {
				if (shouldShowSettlementInfo()) {
					settlementInfo.setVisibility(View.VISIBLE);
				} else {
					settlementInfo.setVisibility(View.GONE);
				}
			}
			titleBarButton = (ImageButton) rootView.findViewById(R.id.view_button_close);
			if (titleBarButton != null) {
				titleBarButton.setImageResource(getCloseIconRes());
				titleBarButton.setOnClickListener(new ViewClickListener() {
					@Override
					protected 
					void onViewClick(View v) {
						onCloseRequested();
					}
				});
			}
			titleDiamondButton = (ImageButton) rootView.findViewById(R.id.view_button_diamond);
			if (titleDiamondButton != null) {
				// Inside a dispatcher that allows switching, the diamond button becomes a back
				// button, mirrored in right-to-left locales; otherwise it opens the diamond shop.
				if (canSwitchFromDispatcher()) {
					titleDiamondButton.setOnClickListener(new ViewClickListener() {
						@Override
						protected 
						void onViewClick(View v) {
							getActivity().onBackPressed();
						}
					});
					titleDiamondButton.setImageResource(R.drawable.button_navigation_back_selector);
					if (LocaleUtil.rtl) {
						titleDiamondButton.setScaleX(-1);
					}
				} else {
					titleDiamondButton.setOnClickListener(new ViewClickListener() {
						@Override
						protected 
						void onViewClick(View v) {
							controller.openBuyDiamonds();
						}
					});
				}
			}
			// Registered last, so the first global layout after the whole hierarchy is built runs
			// the initialisation.
			attachLayoutListener(rootView);
		} else {
			// Without chrome, the content view is the root that setupRootView and the layout
			// listener work on.
			rootView = (ViewGroup) createContentView(inflater);
			onInflateContent(inflater, rootView);
			setupRootView(rootView);
			attachLayoutListener(rootView);
		}
		onPostInflate(inflater, rootView);
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// The hooks get the root first, then the content container (or the root when there is no
		// container).
		super.onViewCreated(view, savedInstanceState);
		if (view instanceof ViewGroup) {
			onAttachView((ViewGroup) view);
			onAttachContent(viewContainer != null ? viewContainer : (ViewGroup) view);
		}
		// The view stays INVISIBLE until onAnimationStart, and isAnimating is set already so data
		// that arrives before the animation starts is deferred too.
		if (hasZoomAnimation) {
			isAnimating = true;
			view.setVisibility(View.INVISIBLE);
		}
	}

	@TargetApi(11)
	protected final void setupRootView(ViewGroup rootView) {
		viewRoot = (IORelativeLayout) rootView.findViewById(R.id.view_root);
		// Motion event splitting is an API 11 feature; turning it off keeps a multi-touch gesture
		// from reaching several children at once.
		if (DeviceUtil.isHoneycombOrLater()) {
			viewRoot.setMotionEventSplittingEnabled(false);
		}
		viewRoot.setOnKeyboardChanged(this);
		// A recreated root starts with both the view and its layout enabled.
		enableRootView();
		enableLayout();
	}

	protected View createContentView(LayoutInflater inflater) {
		int viewResourceId = getLayoutId();
		childLayout = state.createView(inflater, viewContainer, viewResourceId);
		// Login classes keep the visibility their content layout gives them.
		if (!ActivityRouting.isLoginClass(getClass().getCanonicalName())) {
			state.applyVisibility(childLayout, getChildVisibility());
		}
		return childLayout;
	}

	protected void inflateFooter(LayoutInflater inflater, ViewGroup rootView) {
		baseViewFooter = (ViewGroup) rootView.findViewById(R.id.footer);
		// Both 0 and -1 mean there is no footer content; the footer container then keeps its
		// visibility from the layout.
		if (baseFooterLayout != 0 && baseFooterLayout != -1) {
			inflater.inflate(baseFooterLayout, baseViewFooter);
			showFooter();
		}
	}

	protected void inflateHeader(LayoutInflater inflater, ViewGroup rootView) {
		baseViewHeader = (FrameLayout) rootView.findViewById(R.id.header);
		if (baseHeaderLayout != 0) {
			inflater.inflate(baseHeaderLayout, baseViewHeader);
			showHeader();
		}
	}

	protected void initViews(ViewGroup rootView) {
		viewHeadersContainer = rootView.findViewById(R.id.view_header);
		viewAndFooterBackgroundContainer = rootView.findViewById(R.id.view_and_footer_background_container);
		// The frame background is only installed when the container exists and the subclass wants
		// it.
		if (viewAndFooterBackgroundContainer != null && shouldDrawBackgroundFrame()) {
			final WeakReference<View> containerRef = new WeakReference<View>(viewAndFooterBackgroundContainer);
			final WeakReference<BaseViewFragment<E, C>> fragmentRef = new WeakReference<BaseViewFragment<E, C>>(this);
			final RecyclableBitmapDrawable recyclableContainerBackgroundDrawable = new RecyclableBitmapDrawable(
					ImageUtil.loadRawBitmap(getResources(), R.drawable.img_bgr_frame, false, 0, 0));
			// The drawable holds the fragment and the container only weakly, so it does not keep
			// them alive. Each time the bitmap is recycled, a fresh copy with this same callback
			// is installed, but only while the fragment and view still exist and isAdded() holds.
			recyclableContainerBackgroundDrawable.setCallback(new RecyclableBitmapDrawable.RecycleCallback() {
				@Override
				public void onRecycled() {
					try {
						BaseViewFragment<E, C> f = fragmentRef.get();
						View v = containerRef.get();
						if (v != null && f != null && f.isAdded()) {
							Resources res = f.getResources();
							if (res != null) {
								RecyclableBitmapDrawable backgroundCopy = new RecyclableBitmapDrawable(
										ImageUtil.loadRawBitmap(res, R.drawable.img_bgr_frame, false, 0, 0));
								backgroundCopy.setCallback(this);
								ImageUtil.setViewBackground(v, backgroundCopy);
							}
						}
					} catch (IllegalStateException e) {
						e.printStackTrace();
					}
				}
			});

			// Installed through ImageUtil.setViewBackground, the same call the recycle callback
			// uses for its replacement copies.
			ImageUtil.setViewBackground(viewAndFooterBackgroundContainer, recyclableContainerBackgroundDrawable);

		}
		viewTopBarDefault = rootView.findViewById(R.id.top_bar_default);
		titleBar = (RelativeLayout) rootView.findViewById(R.id.view_title_bar);
		titleBarBackground = rootView.findViewById(R.id.view_title_bar_background);
		tabBarContainer = (FrameLayout) rootView.findViewById(R.id.tab_bar);
		viewContainer = (ViewGroup) rootView.findViewById(R.id.view_container);
		tabletFrame = (ViewGroup) rootView.findViewById(R.id.view_tablet_frame);
	}

	/**
	 * Same recycle-and-reload scheme as the frame background in initViews, but on the
	 * view_background ImageView through setImageDrawable.
	 */
	protected void initBackground(ViewGroup rootView) {
		viewBackground = rootView.findViewById(R.id.view_background);
		if (viewBackground != null) {
			final WeakReference<ImageView> viewRef = new WeakReference<ImageView>((ImageView) viewBackground);
			final WeakReference<BaseViewFragment<E, C>> fragmentRef = new WeakReference<BaseViewFragment<E, C>>(this);
			final RecyclableBitmapDrawable recyclableBackgroundDrawable = new RecyclableBitmapDrawable(
					ImageUtil.loadRawBitmap(getResources(), R.drawable.img_default_bgr, false, 0, 2));
			recyclableBackgroundDrawable.setCallback(new RecyclableBitmapDrawable.RecycleCallback() {
				@Override
				public void onRecycled() {
					BaseViewFragment<E, C> f = fragmentRef.get();
					ImageView v = viewRef.get();
					// The fragment or the view may be gone by the time the bitmap is recycled
					if (v != null && f != null && f.isAdded()) {
						Resources res = f.getResources();
						if (res != null) {
							RecyclableBitmapDrawable backgroundCopy = new RecyclableBitmapDrawable(
									ImageUtil.loadRawBitmap(res, R.drawable.img_default_bgr, false, 0, 2));
							backgroundCopy.setCallback(this);
							v.setImageDrawable(backgroundCopy);
						}
					}
				}
			});
			((ImageView) viewBackground).setImageDrawable(recyclableBackgroundDrawable);
		}
	}

	protected void initPreloader(ViewGroup rootView) {
		preloader = (ImageView) rootView.findViewById(R.id.view_preloader);
		if (preloader != null) {
			// The preloader's drawable must be an AnimationDrawable, or the cast throws.
			preloadAnimation = (AnimationDrawable) (preloader.getDrawable());
		}
	}

	protected void initTitle(ViewGroup rootView) {
		viewTitle = (TextView) rootView.findViewById(R.id.view_title);
		if (viewTitle != null) {
			String title = BaseViewFragment.this.getTitle();
			viewTitle.setText(title);
		}
	}

	/**
	 * The listener runs once per view hierarchy: it removes itself first, then performs the
	 * initialisation.
	 */
	protected final void attachLayoutListener(final View rootView) {
		ViewTreeObserver observer = rootView.getViewTreeObserver();
		final GlobalLayoutListenerRegistrar registrar = new GlobalLayoutListenerRegistrar(observer);
		registrar.addListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public final void onGlobalLayout() {
				// A ViewTreeObserver can stop being alive once the view is attached to another
				// tree; the registrar is then rebuilt from the view's current observer so the
				// removal reaches the right observer.
				GlobalLayoutListenerRegistrar reRegistrar = registrar.observer.isAlive() ? registrar
						: new GlobalLayoutListenerRegistrar(rootView.getViewTreeObserver());
				reRegistrar.removeListener(this);
				Exception error = null;
				try {
					// Order matters: onViewReady and the stored model first, then the loading
					// state, the reload listener, the registered layout listeners and finally the
					// zoom animation.
					invokeInitUI(rootView);
					updateLoadingState();
					if (onViewCreatedListener != null) {
						onViewCreatedListener.onReload();
					}
					// Listeners added through addGlobalLayoutListener run once, after onViewReady. They
					// are held weakly, so the caller must keep its own reference or the listener
					// may be skipped.
					for (WeakReference<ViewTreeObserver.OnGlobalLayoutListener> reference : globalLayoutListeners) {
						if (reference.get() != null) {
							reference.get().onGlobalLayout();
						}
					}
					// The zoom animation starts only after onViewReady and the loading state are
					// applied. Until then, onViewCreated has left the view INVISIBLE.
					startZoomAnimation(rootView);
				} catch (Exception e) {
					error = e;
				}
				// Errors are handled after the listener has been removed, so a failing
				// initialisation is not retried on the next layout.
				if (error != null) {
					handleUnexpectedError(error);
				}
			}
		});
	}

	protected void onCloseRequested() {
		closeView();
	}

	public void showFooter() {
		if (baseViewFooter != null) {
			baseViewFooter.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The keyboard is hidden first, since the footer may hold the focused input.
	 */
	public void hideFooter() {
		hideKeyboardInActivity();
		if (baseViewFooter != null) {
			baseViewFooter.setVisibility(View.GONE);
		}
	}

	public void showHeader() {
		if (baseViewHeader != null) {
			baseViewHeader.setVisibility(View.VISIBLE);
		}
	}

	protected void hideHeader() {
		if (baseViewHeader != null) {
			baseViewHeader.setVisibility(View.GONE);
		}
	}

	/**
	 * Initialises the content views once the layout is ready.
	 */
	protected abstract void onViewReady(View view);

	/**
	 * Fills the content view with the current model.
	 */
	protected abstract void refreshContent();

	@Override
	public void closeView() {
		// A fragment not attached to an activity cannot close itself.
		if (!isAdded()) {
			return;
		}
		if (onViewClosedListener != null) {
			// While a swipe task is running the view stays open, except during the tutorial.
			if (state instanceof SwipeViewLayout) {
				SwipeViewLayout swipeViewLayout = (SwipeViewLayout) state;
				if (swipeViewLayout.isTaskRunning()) {
					if (!isInTutorial) {
						return;
					}
				}
			}
			Bundle arguments = getViewArguments();
			onViewClosedListener.returnToPreviousView(arguments);
		}
	}

	/**
	 * Never returns null, so listeners always get a Bundle.
	 */
	protected Bundle getViewArguments() {
		if (params == null) {
			return new Bundle();
		}
		return params;
	}

	public void setTitleText(String title) {
		((AutoResizeTextView) viewTitle).setTextSizeInSp(17);
		viewTitle.setText(title);
	}

	protected final void invokeInitUI(View view) {
		isInitUIInvoked = true;
		// needUIInit limits onViewReady to once per view hierarchy even if invokeInitUI is called
		// again.
		if (needUIInit) {
			onViewReady(view);
			// Lock states are refreshed after onViewReady, once the views they act on exist.
			if (featureLockManager != null) {
				featureLockManager.refresh();
			}
			showIfReady();
			// Replays a model stored by onDataLoaded before initialisation; isInitUIInvoked is
			// already true, so this time the model is applied.
			if (model != null) {
				onDataLoaded(model);
			}
			if (isLocaleAware()) {
				PelriRelV6App.getInstance().addLocaleListener(this);
			}
			needUIInit = false;
		}
	}

	@Override
	public void onDataLoaded(E data) {
		// Data that arrives before the first global layout has run invokeInitUI is stored here.
		// invokeInitUI replays the stored model once onViewReady has finished.
		if (!isInitUIInvoked) {
			model = data;
			return;
		}
		// Null data passes the check, as does any data when modelClass is unknown; the call is
		// logged and ignored otherwise.
		if (getActivity() != null && isAdded() && (data == null || modelClass == null || modelClass.isInstance(data))) {
			try {
				// The loader is hidden first, so showIfReady below is no longer held back by
				// loading.
				setLoadingVisible(false);
				updateTutorialState(data);
				boolean isModelSet = true;
				if (data instanceof BaseEntity) {
					BaseEntity entityData = (BaseEntity) data;
					// While the tutorial shows advice, the model field keeps its previous value,
					// but the new data is still passed to onModelReady or deferred.
					if (isInTutorial && entityData.globalData.tutorialData.advice != null) {
						isModelSet = false;
					}
				}
				if (isModelSet) {
					model = data;
				}
				showIfReady();
				// While the zoom animation runs, the data is kept in deferredModel and applying
				// it is postponed. onAnimationEnd sees isUpadateUIRequested and posts
				// postAnimationUpdateRunnable, which calls onModelReady with that data.
				if (isAnimating) {
					deferredModel = data;
					isUpadateUIRequested = true;
					return;
				}
				// The settlement label is refreshed right before the model is applied; the
				// animation path does it in onAnimationEnd instead.
				updateSettlementInfo();
				onModelReady(data);
			} catch (Exception e) {
				handleUnexpectedError(e);
			}
		} else {
			Log.w(ClassNames.simpleNameOf(getClass()), "Trying to update a view either with a model of"
					+ " inappropriate type or while it's not added to an activity");
		}
	}

	private void updateSettlementInfo() {
		if (settlementInfo == null) {
			return;
		}
		if (shouldShowSettlementInfo()) {
			// The icon goes on the right of the text in right-to-left locales and on the left
			// otherwise.
			int resId = IconResolver.getTopbarIconWithFallback(PelriRelV6App.getViewMode());
			if (LocaleUtil.rtl) {
				settlementInfo.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
			} else {
				settlementInfo.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
			}
			String villageLabel = PelriRelV6App.getVillageLabel();
			settlementInfo.setText(villageLabel);
			settlementInfo.setVisibility(View.VISIBLE);
		} else if (settlementInfo != null) {
			settlementInfo.setVisibility(View.GONE);
		}
	}

	private void handleUnexpectedError(Exception e) {
		// Inside the main game activity, views other than the village and global map recover by
		// returning to the main view; all other cases end in a fatal logout.
		Log.e("AbstractView", "An unexpected error occurred", e);
		FragmentActivity activity = getActivity();
		if (activity != null && activity instanceof MainGameActivity) {
			if (!(this instanceof VillageFragment) && !(this instanceof GlobalMapView)) {
				try {
					MainGameActivity mainGameActivity = (MainGameActivity) activity;
					mainGameActivity.returnToMainView(null);
					// After 500 ms the libGDX renderer is switched back to continuous rendering
					// and asked for a frame, if graphics exist.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							if (Gdx.graphics != null) {
								Gdx.graphics.setContinuousRendering(true);
								Gdx.graphics.requestRendering();
							}
						}
					}, 500);
					return;
				} catch (Exception ex) {
					// If returning to the main view fails, execution falls through to the fatal
					// logout.
					e.printStackTrace();
				}
			}
		}
		logout(true);
	}

	/**
	 * Applies a loaded model to the view
	 *
	 * @param data Updated data
	 */
	protected final void onModelReady(E data) {
		enableRootView();
		enableLayout();
		if (data instanceof BaseEntity) {
			// The login view hands blocking messages and type 8 messages to onResult with its
			// current params.
			if (this instanceof LoginView2) {
				BaseEntity entity = (BaseEntity) data;
				if (hasMessageOfType(entity, new int[] { 3, 5, 6, 7, 9 })
						|| hasMessageOfType(entity, new int[] { 8 })) {
					onResult(params);
				}
			}
			BaseEntity entity = (BaseEntity) data;
			// Types 6 and 8 stop here: refreshContent does not run and the content stays as it
			// was, while the message itself is shown by showEntityMessages.
			if (hasMessageOfType(entity, new int[] { 6 })) {
				return;
			} else if (hasMessageOfType(entity, new int[] { 8 })) {
				return;
			}
		}
		refreshContent();
		if (childLayout != null) {
			// Reveals the content that createView left hidden according to getChildVisibility.
			state.applyVisibility(childLayout, View.VISIBLE);
		}
		showLevelUpDialog();
		if (featureLockManager != null) {
			featureLockManager.applyLockStates(PelriRelV6App.getLockedFeatures());
		}
		// The tutorial step is shown once the view is laid out
		observeTutorialLayout(data);
	}

	protected final void showLevelUpDialog() {
		LevelData levelData  = PelriRelV6App.getLevelData();
		if (levelData != null) {
			// Clearing the level data before showing the dialog means each level-up is shown once,
			// even if this method runs again.
			PelriRelV6App.setLevelData(null);
			ButtonDialog dialog = DialogFactory.createConfiguredEntityDialog(LevelUpDialog.class, //
					levelData, controller, null, null);
			dialog.show(mCallbackSafeFragmentManager, ClassNames.simpleNameOf(LevelUpDialog.class));
		}
	}

	private void observeTutorialLayout(final E data) {
		if (isInTutorial && viewRoot != null) {
			// Wait until the layout is initialised to execute tutorial!
			final ViewTreeObserver obs = viewRoot.getViewTreeObserver();
			final GlobalLayoutListenerRegistrar registrar = new GlobalLayoutListenerRegistrar(obs);
			// The tutorial step needs the laid-out positions of the views refreshContent has just
			// filled, so it waits for the next global layout.
			registrar.addListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					applyTutorialData(data);
					// Same stale-observer handling as attachLayoutListener; this listener also
					// runs only once.
					GlobalLayoutListenerRegistrar reRegistrar = registrar.observer.isAlive() ? registrar
							: new GlobalLayoutListenerRegistrar(BaseViewFragment.this.viewRoot.getViewTreeObserver());
					reRegistrar.removeListener(this);
				}
			});
		}
	}

	protected void applyTutorialData(E data) {
		if (data instanceof BaseEntity) {
			BaseEntity entity = (BaseEntity) data;
			GlobalData globalData = entity.globalData;
			if (globalData != null) {
				TutorialData tutorialData = globalData.tutorialData;
				// TutorialManager shows the step first, then subclasses get the data through
				// onTutorialData.
				TutorialManager.getInstance().showStep(tutorialData, this);
				onTutorialData(tutorialData);
			}
		}
	}

	protected void onTutorialData(TutorialData tutorialData) {
	}

	@Override
	public void onRewardsClaimed() {
		// The AppLovin event is sent only for one store configuration; the AppsFlyer event for
		// every store.
		AppsFlyerLogger.logEvent("TutorialFinished");
		if (ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.GAME_OF_EMPERORS) ) {
			AppLovinTracker.trackEvent("TutorialFinished", null);
		}
		// Input stays disabled until tutorialCallback gets the reward result and closes the view.
		disableLayout();
		waitingForTutorialRewardResult = true;
		controller.doTutorialReward();
	}

	public final void runCurrentStep() {
		controller.doCurrentStep();
	}

	public final void activateBeginnerProtection(boolean beginnerProtection) {
		controller.activateBeginnerProtection(beginnerProtection);
	}

	protected void updateTutorialState(E data) {
		boolean wasInTutorial = isInTutorial;
		// Reset on every model, so a model without tutorial data ends the tutorial state.
		isInTutorial = false;
		if (data != null && data instanceof BaseEntity) {
			BaseEntity entity = (BaseEntity) data;
			GlobalData globalData = entity.globalData;
			if (globalData != null) {
				TutorialData tutorialData = globalData.tutorialData;
				if (tutorialData != null) {
					// Version 2 uses the step-based tutorial handled in this class; any other
					// version only sets isInTutorialOne.
					if (tutorialData.tutorialVersion == 2) {
						isInTutorial = true;
					} else {
						isInTutorialOne = true;
					}
				}
			}
		}
		// Runs once when a model ends the tutorial: arrows of the last step are dismissed, village
		// or map step views reset, completion tracked and a preference set.
		if (wasInTutorial && !isInTutorial) {
			TutorialManager manager = TutorialManager.getInstance();
			if (manager.lastStepName != null) {
				String stepName = manager.lastStepName;
				TutorialStepAction tutorialStep = TutorialSteps.getStep(stepName);
				if (tutorialStep != null) {
					// Dismiss arrows for previous active step
					tutorialStep.dismissArrows();
					if (this instanceof VillageFragment) {
						tutorialStep.resetStepView((VillageFragment) this, 0);
					}
					if (this instanceof GlobalMapView) {
						tutorialStep.resetStepView((GlobalMapView) this, R.id.map_main_view);
					}
				}
			}
			if (ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.KINGDOMS) ) {
				AppsFlyerLogger.logEvent("tutorial_finish");
			}
			if (ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.GAME_OF_EMPERORS) ) {
				new DefaultConfig();
				AppLovinTracker.trackEvent("tutorial_finish", null);
			}
			Prefs.putBoolean("PREF_REGISTRATION_REWARD", true);
			AppsFlyerLogger.logEvent("TutorialFinished");
		}
	}

	@Override
	public void enableRootView() {
		// Pairs with disableRootView, which ViewClickListener calls on every click; dialogs and
		// results call this to accept input again.
		if (viewRoot != null) {
			if (!viewRoot.isEnabled()) {
				viewRoot.setEnabled(true);
			}
		}
	}

	@Override
	public void refreshHeader() {
		if (model instanceof BaseEntity) {
			// Deferred during the zoom animation; onAnimationEnd calls this method again.
			if (isAnimating) {
				isMessageAndErrorsRequested = true;
				return;
			}
			showEntityMessages((BaseEntity) model);
		}
	}

	public void showEntityMessages(BaseEntity entityData) {
		// An error with a non-empty message wins; an empty or null one falls through to the
		// messages.
		if (entityData.hasError()) {
			String message = entityData.error.message;
			if (message != null && !message.equals("")) {

				showTextErrorDialog(message);
				return;
			}
		}
		if (entityData.hasMessages()) {
			// Only the first message is shown. Example: messages of types 1 and 3 show just a
			// short toast.
			Message message = entityData.messages[0];
			int type = message.type;
			String text = message.text;
			switch (type) {
			case 1: {
				showShortToast(text);
				return;
			}
			case 2: {
				showTextNoticeDialog(text);
				return;
			}
			case 3: {

				showErrorDialog(text);
				return;
			}
			case 4: {
				showConfirmationDialog(text, null);
				return;
			}
			case 5: {
				showLogoutAlert(text);
				return;
			}
			case 6: {

				showNoticeDialogAndReset(text);
				return;
			}
  			case 7: {
				showToast(text);
				return;
			}
			case 8: {
				showUpgradeDialog(text, false);
				return;
			}
			case 9: {
				// The session token is cleared before a non-fatal logout.
				Prefs.setSessionToken("");
				logout(false);
				return;
			}
  			default:
				return;
			}
		}
	}

	private ButtonDialog.DismissCallback createBackCallback() {
		// Closing the dialog opens the current village through the controller.
		return new ButtonDialog.DismissCallback() {
			@Override
			public void onClosed() {
				((BaseController) controller).openCurrentVillage(null);
			}
		};
	}

	@Override
	public final void showToast(String title) {
		// Despite the name this shows an error dialog with the root view disabled; closing it
		// opens the current village and re-enables input.
		disableRootView();
		showErrorWithCallback(title, createBackCallback());
	}

	protected void showNoticeDialogAndReset(String text) {
		// Nothing happens while the fragment is not resumed.
		if (!isResumed()) {
			return;
		}
		if (viewContainer != null) {
			// The content is removed at once, so the view shows nothing behind the notice.
			viewContainer.removeAllViews();
		}
		ButtonDialog errorDialog = DialogFactory.createTextErrorDialog(text);
		errorDialog.addCloseCallback(new ButtonDialog.DismissCallback() {
			@Override
			public void onClosed() {
				enableLayout();
				// These views go back when the notice closes; all other views reload through
				// reloadData.
				if ((BaseViewFragment.this instanceof GlobalMapView)//
						|| (BaseViewFragment.this instanceof MapSearchDetailsFragment)//
						|| (BaseViewFragment.this instanceof VillageFragment)//
						|| (BaseViewFragment.this instanceof VacationModeView2)//
						|| (BaseViewFragment.this instanceof VacationModeView)//
						|| (BaseViewFragment.this instanceof VacationView2)//
						|| (BaseViewFragment.this instanceof EndRealmView3)//
						|| (BaseViewFragment.this instanceof RealmOverView)//
						|| (BaseViewFragment.this instanceof EndRealmView2)//
						|| (BaseViewFragment.this instanceof LoginView2)) {
					BaseViewFragment.this.getActivity().onBackPressed();
				} else {
					reloadData();
				}
			}
		});
		errorDialog.show(getFragmentManager(), "notice_dialog");
	}

	@Override
	public void showMessage(String text) {
		showErrorDialog(text);
	}

	/**
	 * The server's alert (message type 5): closing it logs out, non-fatally.
	 */
	@Override
	public void showLogoutAlert(String text) {
		ButtonDialog errorDialog = DialogFactory.createTextErrorDialog(text);
		errorDialog.addCloseCallback(new ButtonDialog.DismissCallback() {
			@Override
			public void onClosed() {
				logout(false);
			}
		});
		errorDialog.show(mCallbackSafeFragmentManager, "error_dialog");
	}

	/**
	 * Button id 111 calls onDialogConfirmed and 112 onDialogDeclined; extraArgs is attached to the
	 * dialog as its extras.
	 */
	public final void showConfirmationDialog(String message, Bundle extraArgs) {

		ButtonDialog dialog = DialogFactory.createTextConfirmationDialog(message, new ButtonDialog.ButtonClickListener() {
			@Override
			public void onButtonClick(ButtonDialog dlg, Bundle extraArgsWhenCreated, int id) {
				if (id == 111) {
					onDialogConfirmed(dlg);
				} else if (id == 112) {
					onDialogDeclined(dlg);
				}
			}
		});
		dialog.addCloseCallback(new ButtonDialog.DismissCallback() {
			@Override
			public void onClosed() {
				enableLayout();
			}
		});
		dialog.extras = extraArgs;
		dialog.show(mCallbackSafeFragmentManager, "confirmation_dialog");
	}

	protected void onDialogDeclined(ButtonDialog dialog) {
	}

	protected void onDialogConfirmed(ButtonDialog dialog) {
	}

	/**
	 * Besides the caller's callback, closing the dialog always re-enables the root view and the
	 * layout.
	 */
	protected final void showErrorWithCallback(String message, ButtonDialog.DismissCallback callback) {
		ButtonDialog errorDialog = DialogFactory.createTextErrorDialog(message);
		errorDialog.addCloseCallback(callback);
		errorDialog.addCloseCallback(new ButtonDialog.DismissCallback() {
			@Override
			public void onClosed() {
				enableRootView();
				enableLayout();
			}
		});
		errorDialog.show(mCallbackSafeFragmentManager, "error_dialog");
	}

	public void showErrorDialog(String text) {
		showErrorWithCallback(text, null);
	}

	public final void showLockDialog(String text) {
		ButtonDialog lockDialog = DialogFactory.createFeatureLockDialog(text);
		lockDialog.addCloseCallback(new ButtonDialog.DismissCallback() {
			@Override
			public void onClosed() {
				enableRootView();
				enableLayout();

			}
		});
		lockDialog.show(mCallbackSafeFragmentManager, "lock_dialog");
	}

	public void showTextNoticeDialog(String text) {
		ButtonDialog noticeDialog = DialogFactory.createTextNoticeDialog(text);
		noticeDialog.addCloseCallback(new ButtonDialog.DismissCallback() {
			@Override
			public void onClosed() {
				enableRootView();
				enableLayout();
			}
		});
		noticeDialog.show(mCallbackSafeFragmentManager, "notice_dialog");
	}

	/**
	 * Shows an error dialog like showErrorWithCallback; closing it runs the caller's callback and
	 * re-enables the root view and the layout.
	 */
	protected final void showErrorWithDismiss(String message, ButtonDialog.DismissCallback callback) {
		ButtonDialog errorDialog = DialogFactory.createTextErrorDialog(message);
		errorDialog.addCloseCallback(callback);
		errorDialog.addCloseCallback(new ButtonDialog.DismissCallback() {
			@Override
			public void onClosed() {
				enableRootView();
				enableLayout();
			}
		});
		errorDialog.show(mCallbackSafeFragmentManager, "error_dialog");
	}

	public void showTextErrorDialog(String text) {
		showErrorWithDismiss(text, null);
	}

	public final boolean isNetworkConnected() {
		// Uses the activity, so it needs the fragment to be attached; true only when an active
		// network reports it is connected.
		ConnectivityManager cm = ((ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE));
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		return activeNetwork != null && activeNetwork.isConnected();
	}

	public void hideKeyboard() {
		hideKeyboardInActivity();
	}

	@Override
	public void showNoConnectionDialog() {
		// The dialog is created once and reused, and
		// isErrorMessageShown keeps it from being shown twice until onViewShown or onConnectionRestored
		// clears the flag.
		if (noInternetConnectionDialog == null) {
			Bundle args = new Bundle();
			args.putInt("msg_txt_id", R.string.no_connection);
			args.putBoolean("dont_dismiss_onpause", true);
			noInternetConnectionDialog = DialogFactory.createTypedDialog(DialogScreen.DialogType.ERROR, args, null);
			noInternetConnectionDialog.setCancelable(false);
			noInternetConnectionDialog.addCloseCallback(new ButtonDialog.DismissCallback() {
				@Override
				public void onClosed() {
					enableRootView();
					enableLayout();
				}
			});
		}
		if (!noInternetConnectionDialog.isShowing() && !isErrorMessageShown) {
			noInternetConnectionDialog.show(mCallbackSafeFragmentManager, "NO CONNECTION");
			isErrorMessageShown = true;
		}
	}

	@Override
	public void onConnectionRestored() {
		// Only acts while the no-connection dialog is showing and the application is loading; the
		// flag is cleared and the layout enabled through runWhenStateSafe.
		if (noInternetConnectionDialog != null && noInternetConnectionDialog.isShowing()) {
			if (PelriRelV6App.isLoading()) {
				mCallbackSafeFragmentManager.runWhenStateSafe(//
						noInternetConnectionDialog, new BaseActivity.Callback() {
							@Override
							public void onComplete() {
								isErrorMessageShown = false;
								enableLayout();
							}
						});
			}
		}
	}

	@Override
	public void onResult(Bundle args) {
		// Returned arguments are merged into params; passing params itself back is skipped.
		if (args != null && !args.equals(params)) {
			if (params == null) {
				params = new Bundle();
			}
			params.putAll(args);
		}
		enableRootView();
		enableLayout();
		hideLoadingIndicator();
		// Returned to, the view shows its content again: the request that opened the screen above
		// it is over.
		setLoadingVisible(false);
		// A refresh_view key restarts the view with the returned arguments, the key removed first
		// so the restart does not trigger again.
		if (args != null && args.containsKey("refresh_view")) {

			args.remove("refresh_view");
			restartWithArgs(args);
		}
	}

	/**
	 * Restart the view with certain params. <br> <b>Everything will be reinitialised as<br/>
	 * it was started from scratch !</b>
	 * 
	 * @param args The data that will be passed as new params
	 */
	protected void restartWithArgs(Bundle args) {
		// In the main game activity the fragment is detached and re-attached, which builds a new
		// view hierarchy through onCreateView; zoom is turned off for it.
		FragmentActivity activity = getActivity();
		if (activity != null && activity instanceof MainGameActivity) {
			LocaleContextWrapper.wrap(null, getActivity());
			hasZoomAnimation = false;
			MainGameActivity mainGameActivity = (MainGameActivity) activity;
			FragmentManager transaction = mainGameActivity.getSupportFragmentManager();
			transaction.beginTransaction().detach(this).attach(this).commit();
			// Runs the transaction now, so the new hierarchy exists before the controller is bound
			// again.
			transaction.executePendingTransactions();
			// The controller listener and tutorial callback are set again, as in onCreate, after
			// the transaction on this fragment.
			controller.setListener2((Controller.ControllerListener) getActivity());
			((BaseController) controller).loadTutorial(tutorialCallback);
			return;
		}
		// Any other host activity is finished and started again with the same intent, carrying
		// refresh_view and the arguments as view_params.
		Intent intent = getActivity().getIntent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		intent.putExtra("refresh_view", true);
		intent.putExtra("view_params", args);
		getActivity().finish();
		startActivity(intent);
	}

	protected final void hideTitleBar() {
		if (titleBar != null) {
			titleBar.setVisibility(View.GONE);
		}
		if (titleBarBackground != null) {
			titleBarBackground.setVisibility(View.GONE);
		}
	}

	protected final void showTitleBar() {
		if (titleBar != null) {
			titleBar.setVisibility(View.VISIBLE);
		}
		if (titleBarBackground != null) {
			titleBarBackground.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void showLoadingIndicator() {
		if (onLoaderListener != null) {
			onLoaderListener.showLoadingDialog();
		}
	}

	@Override
	public void hideLoadingIndicator() {
		// Skipped once the fragment is detached.
		if (getActivity() == null) {
			return;
		}
		if (onLoaderListener != null) {
			onLoaderListener.hideLoadingDialog();
		}
	}

	public void showShortToast(String message) {
		FragmentActivity activity = getActivity();
		if (activity != null) {
			CustomToast.show(activity, message);
		}
	}

	public final void showToastWithDuration(String message, int length) {
		FragmentActivity activity = getActivity();
		if (activity != null) {
			CustomToast.show(activity, message, length);
		}
	}

	public final void showToastResource(int messageId) {
		showShortToast(getStringSafely(messageId));
	}

	@Override
	public void showErrorDialog(int messageId) {
		ButtonDialog buttonDialog = DialogFactory.createErrorDialog(messageId);
		buttonDialog.addCloseCallback(new ButtonDialog.DismissCallback() {
			@Override
			public void onClosed() {
				isErrorMessageShown = false;
				enableRootView();
				enableLayout();
			}
		});
		if (!isErrorMessageShown) {
			isErrorMessageShown = true;
			buttonDialog.show(mCallbackSafeFragmentManager, "error dialog");
		}
	}

	@Override
	public final String getStringSafely(int messageId) {
		// When isAdded() is false, the string is resolved through the application instance instead.
		if (isAdded()) {
			return getString(messageId);
		} else {
			return PelriRelV6App.getInstance().getString(messageId);
		}
	}

	@Override
	public void onNextReloaded() {
		// Called when swiping to the next village: selection moves first, then the controller's
		// onSaveState gets the params.
		if (controller != null) {
			PelriRelV6App.selectNextVillage();
			controller.onSaveState(params);
		}
	}

	@Override
	public void onPreviousReloaded() {
		// Mirror of onNextReloaded: previous village, then the controller's onRestoreState.
		if (controller != null) {
			PelriRelV6App.selectPreviousVillage();
			controller.onRestoreState(params);
		}
	}

	@Override
	public void reloadData() {
		// No reload while the zoom animation runs or when detached.
		if (isAnimating || !isAdded()) {
			return;
		}
		if (onViewClosedListener != null) {
			if (state instanceof SwipeViewLayout) {
				SwipeViewLayout swipeViewLayout = (SwipeViewLayout) state;
				// A running swipe task or a pending loading dialog also blocks the reload;
				// otherwise the listener returns to the main view with this view's arguments.
				if (swipeViewLayout.isTaskRunning()) {
					return;
				}
			}
			if (onLoaderListener != null && onLoaderListener.isLoadingDialogPending()) {
				return;
			}
			Bundle arguments = getViewArguments();
			onViewClosedListener.returnToMainView(arguments);
		}
	}

	@Override
	public final void setStateSaver(MvcView.StateSaver saver) {
		onViewClosedListener = saver;
	}

	@Override
	public final void setReloadListener(MvcView.ReloadListener reloader) {
		onViewCreatedListener = reloader;
	}

	/**
	 * Lets a scrollable child inside viewContainer scroll on its own: touching the child asks its
	 * parent not to intercept, touching the container allows interception again. Both listeners
	 * return false, so normal touch handling continues.
	 */
	protected void disableScrollOnChild(int viewId) {
		final View child = viewContainer == null ? null : viewContainer.findViewById(viewId);
		if (child == null) {
			return;
		}
		viewContainer.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				child.getParent().requestDisallowInterceptTouchEvent(false);
				return false;
			}
		});
		child.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				v.getParent().requestDisallowInterceptTouchEvent(true);
				return false;
			}
		});
	}

	public static void hideKeyboard(View view) {
		View decorView = view;
		// A null view is ignored; otherwise the keyboard for that view's window is hidden.
		if (decorView != null) {
			InputMethodManager imm = (InputMethodManager) view.getContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(decorView.getWindowToken(), 0);
		}
	}

	void hideFocusedKeyboard() {
		Activity activity = getActivity();
		if (activity != null) {
			// Only the focused view's window has the keyboard; without a focused view nothing is
			// done.
			View currentFocus = activity.getCurrentFocus();
			if (currentFocus != null) {
				hideKeyboard(currentFocus);
			}
		}
	}

	@Override
	public final String getMusicGroup() {
		// Null unless the model is a BaseEntity with global data.
		String musicGroup = null;
		E model = this.model;
		if (model != null) {
			if (model instanceof BaseEntity) {
				BaseEntity entity = (BaseEntity) model;
				GlobalData globalData = entity.globalData;
				if (globalData != null) {
					musicGroup = globalData.musicGroup;
				}
			}
		}
		return musicGroup;
	}

	public void disableRootView() {
		if (viewRoot != null) {
			if (viewRoot.isEnabled()) {
				viewRoot.setEnabled(false);
			}
		}
	}

	public final TextView getViewTitle() {
		return viewTitle;
	}

	public void logout(final boolean isFatalError) {
		// A non-fatal logout clears the stored login data; a fatal one keeps it and only turns off
		// the login screen animations.
		if (!isFatalError) {
			resetLoginState();
		} else {
			LoginScreen.animationsEnabled = false;
		}
		((BaseController) controller).logout(true, new HoldingController.Callback() {
			@Override
			public <E extends Serializable, C extends Controller> void onResult(Object object, Bundle args) {

				// The activity and its intent extras are read when the logout result arrives, not
				// when logout was called.
				Activity lowestActivity = getActivity();
				Intent lowestActivityIntent;
				if (lowestActivity != null) {
					lowestActivityIntent = lowestActivity.getIntent();
				} else {
					lowestActivityIntent = null;
				}
				Bundle logoutArgs;
				if (lowestActivityIntent != null) {
					logoutArgs = lowestActivityIntent.getExtras();
				} else {
					logoutArgs = null;
				}

				if (logoutArgs == null) {
					logoutArgs = new Bundle();
				}
				PelriRelV6App.resetBaseUrl();
				// The login view itself gets the extras through onResult instead of starting a new
				// login activity.
				if (LoginView2.class.equals(BaseViewFragment.this.getClass())) {
					BaseViewFragment.this.onResult(logoutArgs);
					return;
				} else {
					PelriRelV6App.resetState();
					// The language comes from the newDefaultLanguage preference, falling back to
					// the normalised device language.
					String newDefaultLanguage = PreferenceManager.getDefaultSharedPreferences(//
							PelriRelV6App.getInstance()).//
							getString("newDefaultLanguage", LocaleUtil.normalizeLanguageCode(Locale.getDefault().getLanguage()));
					PelriRelV6App.setLanguageCode(newDefaultLanguage);
					LocaleUtil.setLanguage(newDefaultLanguage, PelriRelV6App.getThemeId());
					Intent loginActivityIntent = new Intent(PelriRelV6App.getInstance().getApplicationContext(), //
							LoginActivity.class);
					loginActivityIntent.putExtra("view_class", LoginView2.class.getCanonicalName());
					if (isFatalError) {
						loginActivityIntent.putExtra("extra_app_crash", true);
					}
					loginActivityIntent.putExtra("is_logout", true);
					Bundle options2 = new Bundle();
					options2.putBoolean("refresh_view", true);
					loginActivityIntent.putExtras(options2);
					Bundle extras = new Bundle();
					// Lets the login screen know that the user has logged out
					extras.putBoolean("is_logout", true);
					loginActivityIntent.putExtra("view_params", extras);
					loginActivityIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					try {
						// When detached, the intent is started from the application context, which
						// needs FLAG_ACTIVITY_NEW_TASK.
						if (isAdded()) {
							BaseViewFragment.this.startActivity(loginActivityIntent);
						} else {
							loginActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							PelriRelV6App.getInstance().startActivity(loginActivityIntent);
						}
						// The old activity is finished without a transition animation.
						if (lowestActivity != null) {
							lowestActivity.finish();
							lowestActivity.overridePendingTransition(0, 0);
						}
					} catch (IllegalStateException isE) {
						isE.printStackTrace();
					}
				}
			}
		});
	}

	protected final void clearSessionAndLogout() {
		PelriRelV6App.resetState();
		PelriRelV6App.getInstance().removeLocaleListener(this);
		// The static tutorial steps are cleared so a new session builds them again; then a
		// non-fatal logout follows.
		TutorialSteps.beginTutorial = null;
		TutorialSteps.hirePopulation = null;
		TutorialSteps.buildPalaceStep = null;
		TutorialSteps.researchStep = null;
		TutorialSteps.meleeStep = null;
		TutorialSteps.archerStep = null;
		TutorialSteps.swordsmanStep = null;
		TutorialSteps.mobilizeStep = null;
		TutorialSteps.garrisonStep = null;
		TutorialSteps.skillStep = null;
		TutorialSteps.findUserStep = null;
		TutorialSteps.endStep = null;
		logout(false);
	}

	public static void resetLoginState() {
		Prefs.clearLoginData();
		Prefs.remove("has_partner_login");
		// For the store configurations listed here only the login animations are re-enabled; for
		// all others the stored username, password and guest username are removed, and two of them
		// re-enable the animations too.
		if (!ReleaseConfigurations.currentStore.equals(//
				ReleaseConfigurations.Store.CAFE_BAZAAR)//
				&& !ReleaseConfigurations.currentStore.equals(
						ReleaseConfigurations.Store.GAMGOS_CAFE_BAZAAR)//
				&& !ReleaseConfigurations.currentStore.equals(
						ReleaseConfigurations.Store.GAMGOS_IRAN_APPS)//
				&& !ReleaseConfigurations.currentStore.equals(//
						ReleaseConfigurations.Store.JOY_GAME)//
				&& !ReleaseConfigurations.currentStore.equals(//
						ReleaseConfigurations.Store.KINGDOMS)//
				&& !ReleaseConfigurations.currentStore.equals(//
						ReleaseConfigurations.Store.BLUE_MONKEYS)//
				&& !ReleaseConfigurations.currentStore.equals(//
						ReleaseConfigurations.Store.BLUE_MONKEYS_ONESTORE)//
				&& !ReleaseConfigurations.currentStore.equals(//
						ReleaseConfigurations.Store.NARANYA)//
				&& !ReleaseConfigurations.currentStore.equals(//
						ReleaseConfigurations.Store.SAMSUNG)) {
			if (ReleaseConfigurations.currentStore.equals(//
					ReleaseConfigurations.Store.GAME_OF_EMPERORS)//
					|| ReleaseConfigurations.currentStore.equals(//
							ReleaseConfigurations.Store.POCKET_KINGDOMS)) {
				LoginScreen.animationsEnabled = true;
			}
			Prefs.remove("username");
			Prefs.remove("password");
			Prefs.remove("org.pelrirel.android.v6.GUEST_USERNAME");
		} else {
			LoginScreen.animationsEnabled = true;
		}
		// Every path ends logged out with the normal login type.
		Prefs.setLoggedIn(false);
		UserSingleton.getInstance().loginType = UserSingleton.LoginType.NORMAL;
	}

	public static int dpToPx(float dp) {
		// Multiplies by the system display density and truncates. Example: 10 dp at density 2.0
		// gives 20 px; 1.5 dp at density 3.0 gives 4.5, truncated to 4.
		return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
	}

	public final void hideKeyboardInActivity() {
		if (getActivity() != null) {
			DispatcherActivity.hideKeyboard(getActivity());
		}
	}

	public final void loadSupportedViews() {
		// Rebuilt from scratch on every call, so files removed from the OBB directory drop out of
		// the map.
		supportedViews = new HashMap<String, Map<String, String>>();
		String obbDirPath = ObbFiles.getObbDirectory(PelriRelV6App.getInstance());
		File obbDir = new File(obbDirPath);
		if (obbDir.listFiles() != null) {
			for (File file : obbDir.listFiles()) {
				if (file == null) {
					continue;
				}
				// Names are split on dots. Example: "map.hd.3.obb" gives view "map", resolution
				// "hd" and version "3"; a second file for the same view and resolution replaces
				// the version.
				String[] components = file.getName().split("\\.");
				if (components == null) {
					continue;
				}
				String view = components[0];
				String screenResolution = components.length > 1 ? components[1] : null;
				String version = components.length > 2 ? components[2] : null;
				// The main and download files are not views and are skipped.
				if (view.equals("main") || view.equals("download")) {
					continue;
				} else if (view.equals("village") && version.contains("_80")) {
					String oldFileName = file.getName();
					String newFileName = oldFileName.replace("_80", "");
					version = version.replace("_80", "");
					File to = new File(obbDir, newFileName);
					file.renameTo(to);
				}
				Map<String, String> data = new HashMap<String, String>();
				data.put(screenResolution, version);
				if (supportedViews.containsKey(view)) {
					Map<String, String> sVR = supportedViews.get(view);
					sVR.put(screenResolution, version);
				} else {
					supportedViews.put(view, data);
				}
			}
		}
	}

	protected final void downloadMissingFiles(VillageEntity.DownloadItem[] downloadItems, final long spaceRequired) {
		if (downloadItems == null || downloadItems.length == 0) {
			return;
		}
		boolean isMiniEdition = false;
		List<String> downloadPaths = new LinkedList<String>();
		List<String> fileNames = new LinkedList<String>();
		for (VillageEntity.DownloadItem item : downloadItems) {
			String module = item.module;
			String imagePackId = item.imagePackId;
			// For two store configurations only items with image pack id "101" are downloaded, and
			// finding one switches to the direct download without confirmation.
			if (ReleaseConfigurations.currentStore.equals(//
					ReleaseConfigurations.Store.CAFE_BAZAAR)//
					|| ReleaseConfigurations.currentStore.equals(//
							ReleaseConfigurations.Store.JOY_GAME)) {
				if ("101".equals(imagePackId)) {
					isMiniEdition = true;
				} else {
					continue;
				}
			}
			String version = item.version;
			boolean isVillage = module.equals("village");
			// Village versions get "_80", so the local check below looks for names like
			// "village.7.12_80.obb" for module "village", pack "7", version "12".
			if (isVillage) {
				version += "_80";
			}
			String newFileName = module + "." + imagePackId + "." + version + ".obb";
			String obbFileName = !newFileName.endsWith(".obb") ? newFileName + ".obb" : newFileName;
			String obbDirPath = ObbFiles.getObbDirectory(getActivity());
			if (!new File(obbDirPath + "/" + obbFileName).exists()) {
				String downloadPath = item.path;
				// When AppInfo.isAvailable is false, the village download path also gets "_80"
				// before ".obb".
				if (isVillage && !AppInfo.isAvailable(getActivity())) {
					downloadPath = downloadPath.replace(".obb", "_80" + ".obb");
				}
				downloadPaths.add(downloadPath);
				fileNames.add(newFileName);
			}
		}
		// Input is enabled again before asking the user or starting the download.
		enableLayout();
		final String[] urls = downloadPaths.toArray(new String[downloadPaths.size()]);
		final String[] obbNames = fileNames.toArray(new String[fileNames.size()]);
		if (isMiniEdition) {
			startObbDownload(urls, obbNames, spaceRequired);
		} else {
			boolean showDownloadImages = Prefs.getBoolean("show_download_images", true);
			// The confirmation is shown only when something is missing and the user has not turned
			// it off; otherwise the village is refreshed directly.
			if (urls.length > 0 && obbNames.length > 0 && showDownloadImages) {
				Bundle confirmArgs = ConfirmDownloadDialog.newInstance(spaceRequired);
				ButtonDialog.ButtonClickListener callback = new ButtonDialog.ButtonClickListener() {
					@Override
					public void onButtonClick(ButtonDialog dialog, Bundle extras, int id) {
						// Button 111 starts the download, storing a checked "don't show again";
						// button 112 reloads the supported views and refreshes the village.
						if (id == 111) {
							boolean isDontShow = ((ConfirmDownloadDialog) dialog).isDontShowAgainChecked();
							if (isDontShow) {
								Prefs.putBoolean("show_download_images", false);
							}
							startObbDownload(urls, obbNames, spaceRequired);
						} else if (id == 112) {
							loadSupportedViews();
							((BaseController) controller).refreshVillage(params);
						}
					}
				};
				ButtonDialog confirmDialog = DialogFactory.createDialogOfClass(ConfirmDownloadDialog.class, //
						confirmArgs, callback);
				// Closing the dialog also reloads the supported views and refreshes the village.
				confirmDialog.addCloseCallback(new ButtonDialog.DismissCallback() {
					@Override
					public void onClosed() {
						loadSupportedViews();
						((BaseController) controller).refreshVillage(params);
					}
				});
				confirmDialog.show(mCallbackSafeFragmentManager, "ConfirmDownloadDialog");
			} else {
				((BaseController) controller).refreshVillage(params);
			}
		}
	}

	void startObbDownload(String[] urls, String[] obbNames, long spaceRequired) {
		// On success and on failure the reported config is kept and the supported views reloaded
		// before the realms are updated; on failure the update waits until the error dialog is
		// closed.
		new ObbDownloadTask(((BaseActivity) getActivity()), new ObbDownloadTask.DownloadListener() {
			@Override
			public void onSuccess(ChooseRealmEntity.ViewConfig config) {
				viewConfig = config;
				loadSupportedViews();
				((BaseController) controller).updateRealms(supportedViews);
			}
			@Override
			public void onFailure(ChooseRealmEntity.ViewConfig config) {
				viewConfig = config;
				loadSupportedViews();
				String message = getStringSafely(R.string.confirm_download_error);
				showErrorWithDismiss(message, new ButtonDialog.DismissCallback() {
					@Override
					public void onClosed() {
						 ((BaseController) controller).updateRealms(supportedViews);
					}
				});
			}
		}, obbNames, spaceRequired, viewConfig).execute(urls);
	}

	protected final void completeDownload(CompletionCallback callback) {
		// The layout stays disabled while the completion callback runs.
		disableLayout();
		loadSupportedViews();
		callback.onComplete();
	}

	public final void disableLayout() {
		if (viewRoot != null) {
			// Works on IORelativeLayout's own layout-enabled flag, separate from the view's
			// enabled state used by enableRootView and disableRootView.
			viewRoot.setLayoutEnabled(false);
		}
	}

	public void enableLayout() {
		if (viewRoot != null) {
			viewRoot.setLayoutEnabled(true);
		}
	}

	public final boolean isFooterHidden() {
		if (baseViewFooter == null) {// viewFooter is optional !
			return true;
		}
		return baseViewFooter.getVisibility() == View.GONE;
	}

	/**
	 * Handles the setting for showing/hiding the progress indicator that depends on the {@link #loading} flag
	 */
	protected void updateLoadingState() {
		// While loading, the preloader runs and the content container becomes INVISIBLE; a
		// container that is GONE is left GONE in both directions.
		if (loading) {
			if (preloader != null) {
				preloader.setVisibility(View.VISIBLE);
				preloadAnimation.start();
			}
			if (viewContainer != null) {
				if (viewContainer.getVisibility() != View.GONE) {
					viewContainer.setVisibility(View.INVISIBLE);
				}
			}
		} else {
			if (viewContainer != null) {
				if (viewContainer.getVisibility() != View.GONE) {
					viewContainer.setVisibility(View.VISIBLE);
				}
			}
			if (preloader != null) {
				preloader.setVisibility(View.INVISIBLE);
				preloadAnimation.stop();
			}
		}
		updateFooterVisibility();
	}

	protected final void updateFooterVisibility() {
		if (baseViewFooter != null && !isFooterHidden()) {
			// A footer hidden with GONE stays hidden; a shown footer becomes INVISIBLE while
			// loading, keeping its space.
			int newVisibility = loading ? View.INVISIBLE : View.VISIBLE;
			baseViewFooter.setVisibility(newVisibility);
		}
	}

	@Override
	public boolean isHiddenWhenCovered() {
		// Views are hidden when covered unless a subclass overrides this.
		return true;
	}

	@Override
	public final boolean isLoadingVisible() {
		return loading;
	}

	@Override
	public final void setLoadingVisible(boolean loading) {
		this.loading = loading;
		updateLoadingState();
	}

	@Override
	public void beforeCoveredBy(String message, MvcView.ActionCallback callback) {
		// The default runs the callback at once and ignores the message.
		if (callback != null) {
			callback.onAction();
		}
	}

	public final void addGlobalLayoutListener(ViewTreeObserver.OnGlobalLayoutListener listener) {
		// Only called from the first global layout of a view hierarchy, so a listener added after
		// that waits for the next hierarchy.
		globalLayoutListeners.add(new WeakReference<ViewTreeObserver.OnGlobalLayoutListener>(listener));

	}

	@Override
	public void onAnimationCancel(Animator animator) {

	}

	@Override
	public void onAnimationRepeat(Animator animator) {

	}

	protected final void hideTopBar() {
		if (viewTopBarDefault != null) {
			viewTopBarDefault.setVisibility(View.GONE);
		}
	}

	protected final void hideTabBar() {
		if (tabBarContainer != null) {
			tabBarContainer.setVisibility(View.GONE);
		}
	}

	protected final void showTabBar() {
		if (tabBarContainer != null) {
			tabBarContainer.setVisibility(View.VISIBLE);
		}
	}

	protected void resetContentPadding() {
		if (viewAndFooterBackgroundContainer != null) {
			// Removes the padding on all four sides of the content and footer container.
			viewAndFooterBackgroundContainer.setPadding(0, 0, 0, 0);
		}
	}

	protected final void resetTabletPadding() {
		if (tabletFrame != null) {
			tabletFrame.setPadding(0, 0, 0, 0);
		}
	}

	protected final void setContentLayout(int id) {
		// Inflated without a parent, so the layout's root layout_ attributes are not applied.
		setFooterView(getActivity().getLayoutInflater().inflate(id, null));
	}

	protected final void setFooterView(View view) {
		if (baseViewFooter != null) {
			// The first two footer children are kept and the rest replaced. Example: with 5
			// children, 3 are removed and the new view becomes the third.
			int count = baseViewFooter.getChildCount();
			if (count > 2) {

				baseViewFooter.removeViews(2, count - 2);
			}
			baseViewFooter.addView(view);
		}
	}

	/**
	 * Shows a dialog that asks the user to update the application
	 */
	protected final void showUpgradeDialog(String msg, boolean cancelable) {
		String title = getStringSafely(R.string.upgrade_necessary);
		Bundle args = new Bundle();
		args.putInt("positive_bnt_txt_id", R.string.upgrade);
		args.putBoolean("positive_bnt", true);
		args.putString("title_txt", title);
		args.putString("msg_txt", msg);
		ButtonDialog upgradeDialog = DialogFactory.createDialogOfClass(ButtonDialog.class, args,//
				new ButtonDialog.ButtonClickListener() {
					@Override
					public void onButtonClick(ButtonDialog dialog, Bundle extras, int id) {
						// Button 111 opens the store page for the current store configuration;
						// closing the dialog re-enables the layout.
						if (id == 111) {
							ReleaseConfigurations.currentStore.getState().openStore(getActivity());
						}
					}
				});
		upgradeDialog.setCancelable(cancelable);
		upgradeDialog.addCloseCallback(new ButtonDialog.DismissCallback() {
			@Override
			public void onClosed() {
				enableLayout();
			}
		});
		upgradeDialog.show(mCallbackSafeFragmentManager, "UpgradeDialog");
	}

	@Override
	public void onLocaleChanged(Locale newLocale) {
		// Registered only for locale-aware views through invokeInitUI.
		LocaleContextWrapper.wrap(newLocale, getActivity());
	}

	public final void showNotEnoughDiamondsDialog(int iron, int oil) {
		Bundle args = DiamondsDialog.createBuyArgs(iron, oil);
		ButtonDialog.ButtonClickListener callback = new ButtonDialog.ButtonClickListener() {
			@Override
			public void onButtonClick(ButtonDialog dlg, Bundle extraArgsWhenCreated, int id) {
				// Button 111 opens the diamond shop; button 112 and closing the dialog re-enable
				// input.
				if (id == 111) {
					controller.openBuyDiamonds();
				} else if (id == 112) {
					enableRootView();
					enableLayout();
				}
			}
		};
		ButtonDialog buyDiamondsDialog = DialogFactory.createDialogOfClass(DiamondsDialog.class, args, callback);
		buyDiamondsDialog.addCloseCallback(new ButtonDialog.DismissCallback() {
			@Override
			public void onClosed() {
				enableRootView();
				enableLayout();
			}
		});
		buyDiamondsDialog.show(getFragmentManager(), "not_enough_diamonds");
	}

	/**
	 * Shows a dialog that will notify the user that an error occurred while performing an action on the login screen. The dialog
	 * gives the user the option to try again or to open the forgot password screen if possible
	 *
	 * @param errorMsg The error message that should be displayed to the user
	 */
	protected final void showLoginErrorDialog(final String errorMsg, final LoginController loginController, final Class<? extends MvcView> viewClass) {
		Bundle args = new Bundle();
		// One store configuration gets no forgot-password button.
		if (!ReleaseConfigurations.currentStore.equals(//
				ReleaseConfigurations.Store.JOY_GAME)) {
			args.putInt("positive_bnt_txt_id", R.string.forgot_password);
			args.putBoolean("positive_bnt", true);
		}
		args.putInt("negative_btn_txt_id", R.string.try_again);
		args.putBoolean("negative_bnt", true);
		String formattedMessage;
		// A trailing dot is replaced by a colon. Example: "Wrong password." becomes "Wrong
		// password:".
		if (errorMsg.endsWith(".")) {//remove any existing sentence dot
			formattedMessage = LocaleUtil.format("%s:", new Object[] { errorMsg.substring(0, errorMsg.length() - 1) });
		} else {
			formattedMessage = LocaleUtil.format("%s:", new Object[] { errorMsg });
		}
		args.putString("msg_txt", formattedMessage);
		args.putBoolean("remove_bottom_divider", true);
		ButtonDialog errorDialog = DialogFactory.createTypedDialog(DialogScreen.DialogType.TWO_BUTTONS, args, new ButtonDialog.ButtonClickListener() {
			@Override
			public void onButtonClick(ButtonDialog dialog, Bundle extras, int id) {
				switch (id) {
					case 111:
						dialog.dismiss();
						loginController.showForgotPassword();
						break;
					// Try again stores the saved username in params and logs out through the login
					// controller, which then opens viewClass with those params.
					case 112:
						dialog.dismiss();
						if (params == null) {
							params = new Bundle();
						}
						String username = Prefs.getString("username", null);
						params.putString("arg_login_screen_username", username);
						loginController.logout(false, new OpenScreenListener(loginController, viewClass, params));
						break;
				}
			}
		});
		errorDialog.addCloseCallback(new ButtonDialog.DismissCallback() {
			@Override
			public void onClosed() {
				enableRootView();
				enableLayout();
			}
		});

		errorDialog.show(getFragmentManager(), "ERROR");
	}

	@Override
	public final void onKeyboardClosed() {
		// When the keyboard closes on a visible non-page view, the activity's stored system UI
		// flags are applied again on devices with immersive mode.
		if (isVisible && !(this instanceof PageView)) {
			FragmentActivity activity = getActivity();
			if (activity != null && activity instanceof BaseActivity) {
				BaseActivity baseActivity = (BaseActivity) activity;
				if (DeviceUtil.supportsImmersiveMode()) {
					baseActivity.setSystemUiFlags(baseActivity.systemUiFlags);
				}
			}
		}
	}

   	public final void setDispatcherLoading(boolean loading) {
		FragmentActivity activity = getActivity();
		if (activity != null && activity instanceof DispatcherActivity) {
			DispatcherActivity dispatcherActivity = ((DispatcherActivity) activity);
			// Only a DispatcherActivity host is affected; elsewhere the call does nothing.
			dispatcherActivity.skipLoadingDialog = loading;
		}
	}
   	   	
	/**
	 * <p>
	 * Lazy init animations
	 * </p>
	 */
	public final SparseArray<FlaPlayer> getAnimations() {
		if (animations == null) {
			animations = new SparseArray<>();
		}
		return animations;
	}

	protected final void startZoomAnimation(View view) {
		if (!hasZoomAnimation) {
			return;
		}
		final int duration;
		final int startDelay;
		// Phones with immersive mode run a 300 ms zoom at once; others start from scale 0 with a
		// 10 ms delay and 290 ms, so both take 300 ms in total.
		if (!DisplayUtils.isTablet(getActivity()) && DeviceUtil.supportsImmersiveMode()) {
			duration = 300;
			startDelay = 0;
		} else {
			view.setScaleX(0f);
			view.setScaleY(0f);
			duration = 290;
			startDelay = 10;
		}
		PropertyValuesHolder viewScaleX = PropertyValuesHolder.ofFloat(//
				View.SCALE_X, 0f, 1f);
		PropertyValuesHolder viewScaleY = PropertyValuesHolder.ofFloat(//
				View.SCALE_Y, 0f, 1f);
		ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(//
				view, viewScaleX, viewScaleY);
		animator.setInterpolator(new LinearInterpolator());
		animator.setDuration(duration);
		animator.setStartDelay(startDelay);
		// This fragment is the listener: onAnimationStart shows the view and onAnimationEnd
		// applies what was deferred.
		animator.addListener(this);
		animator.start();
	}

	@Override
	public void onAnimationStart(Animator animator) {
		// The view was left INVISIBLE by onViewCreated; it is shown as the zoom begins.
		isAnimating = true;
		View mView = getView();
		if (mView != null) {
			mView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onAnimationEnd(Animator animator) {
		// Removed so a reused animator does not call back into this fragment again.
		animator.removeListener(this);
		isAnimating = false;
		// A model that arrived during the animation is applied through a posted runnable; without
		// one, the posted runnable only reveals the content.
		if (isUpadateUIRequested) {
			isUpadateUIRequested = false;
			try {
				updateSettlementInfo();

				View mView = getView();
				if (mView != null) {
					mView.post(postAnimationUpdateRunnable);
				}
			} catch (Exception e) {
				handleUnexpectedError(e);
			}
		} else if (childLayout != null) {
			View mView = getView();
			if (mView != null) {
				mView.post(postAnimationRunnable);
			}
		}
		// Deferred messages are shown right away, before the posted runnable applies the deferred
		// model.
		if (isMessageAndErrorsRequested) {
			isMessageAndErrorsRequested = false;
			refreshHeader();

		}
	}

	/**
	 * Takes effect only if set before onViewCreated; restartWithArgs turns it off.
	 */
	public final void setHasZoomAnimation(boolean hasZoomAnimation) {
		this.hasZoomAnimation = hasZoomAnimation;
	}

	@Override
	public final void setViewStateListener(MvcView.ViewStateListener listener) {
		onLoaderListener = listener;
	}

	@Override
	public final Animation onCreateAnimation(final int transit, final boolean enter, final int nextAnim) {
		Animation animation;
		// Tablet exit animations for non-full-screen views: outside a running view switch the
		// fragment leaves with a zero-length animation.
		if (!enter && !getIsFullScreenLayout() && DisplayUtils.isTablet(getActivity())) {
			FragmentActivity activity = getActivity();
			if (activity != null && activity instanceof DispatcherActivity && !((DispatcherActivity) activity).isViewSwitchInProgress()) {
				animation = new Animation() {
				};
				animation.setDuration(0L);
			} else {
				animation = super.onCreateAnimation(transit, enter, nextAnim);
				if (animation == null) {
					// During a switch with no default animation, the view switch is cleared and
					// the nextAnim resource is loaded.
					if (nextAnim != 0) {
						if (activity != null) {
							if (activity instanceof DispatcherActivity) {
								((DispatcherActivity) activity).clearViewSwitch();
							}
							animation = AnimationUtils.loadAnimation(activity, nextAnim);
						}
					}
				}
			}
		} else {
			animation = super.onCreateAnimation(transit, enter, nextAnim);
		}
		return animation;
	}

	@Override
	public final void showContent() {
		// With zoom the content is revealed by the animation's end, not here.
		if (childLayout != null && !hasZoomAnimation) {
			state.applyVisibility(childLayout, View.VISIBLE);
		}
	}

	/**
	 * Opens the given view when the view is hosted by the main game activity
	 *
	 * @param viewClass
	 */
	public final void openScreen(Class viewClass) {
		FragmentActivity activity = getActivity();
		// Only the main game activity can open the view; other hosts ignore the call.
		if (activity != null && activity instanceof MainGameActivity) {
			MainGameActivity mainActivity = (MainGameActivity) activity;
			mainActivity.onCustomCall(viewClass.getCanonicalName(), null);
		}
	}

	/**
	 * @return True if the window containing this view fragment is focused
	 */
	public final boolean isWindowFocused() {
		Activity activity = getActivity();
		boolean hasWindowFocus = false;
		// False when detached.
		if (activity != null) {
			hasWindowFocus = activity.hasWindowFocus();
		}
		return hasWindowFocus;
	}

	protected LockStateListener createFeatureLockManager() {
		// Subclasses return a LockStateListener to have lock states refreshed in invokeInitUI and
		// applied in onModelReady.
		return null;
	}

	/**
	 * Abstract click listener class with sound play support
	 */
	public abstract class ViewClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// The root view is disabled before the click is handled, so repeated taps are ignored
			// until enableRootView re-enables it. Any exception from the handler goes through
			// handleUnexpectedError.
			try {
				playSound();
				disableRootView();
				hideKeyboardInActivity();
				onViewClick(v);
			} catch (Exception e) {
				handleUnexpectedError(e);
			}
		}

		/**
		 * Handles the click on the given view
		 */
		protected abstract void onViewClick(View view);
	}
}
