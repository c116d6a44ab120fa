package org.pelrirel.android.v6.mvc.view.village;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.f.n;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.badlogic.gdx.graphics.Texture;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.ads.AdManager;
import org.pelrirel.android.v6.animation.AnimationLayerImageView;
import org.pelrirel.android.v6.authentication.AuthenticationCallback;
import org.pelrirel.android.v6.authentication.AuthenticationHelper;
import org.pelrirel.android.v6.authentication.UserSingleton;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.custom.view.CustomHorizontalScrollView;
import org.pelrirel.android.v6.custom.view.HorizontalScrollMenu;
import org.pelrirel.android.v6.custom.view.isometricMap.IsometricMapView;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.MissionsDialog;
import org.pelrirel.android.v6.dialog.VillageHoldingsDialog;
import org.pelrirel.android.v6.h.navigation.QuestArrowHelper;
import org.pelrirel.android.v6.mvc.controller.alliance2.OverviewController;
import org.pelrirel.android.v6.mvc.controller.holding.HoldingController;
import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialData;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.entity.village.widgets.ThreeDaysRewardWidget;
import org.pelrirel.android.v6.mvc.service.annotation.ControllerForked;
import org.pelrirel.android.v6.mvc.service.annotation.ViewForked;
import org.pelrirel.android.v6.mvc.view.BaseDialogView;
import org.pelrirel.android.v6.mvc.view.UIHidingHelper;
import org.pelrirel.android.v6.mvc.view.onlinerewards.OnlineRewardDialog;
import org.pelrirel.android.v6.mvc.view.rate.RateUsDialog;
import org.pelrirel.android.v6.pushnotification.PushRegistrar;
import org.pelrirel.android.v6.timer.CountdownManager;
import org.pelrirel.android.v6.util.AppInfo;
import org.pelrirel.android.v6.util.DebugUtils;
import org.pelrirel.android.v6.util.DeviceUtil;
import org.pelrirel.android.v6.util.DisplayUtils;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.pelrirel.android.v6.util.Prefs;
import org.pelrirel.village.platform.IOListener;
import org.json.JSONObject;
import org.kingdomsonline.android.cafebazaar.R;

import org.pelrirel.android.v6.mvcfork.alliance.create2.CreateAllianceController;

@ControllerForked(CreateAllianceController.class)
@ViewForked(org.pelrirel.android.v6.mvcfork.view.village.VillageFragment.class)
public class VillageFragment extends BaseDialogView implements View.OnClickListener, IsometricMapView.OnTileTapListener<Integer>, CountdownManager.TickListener, HoldingController.Callback, RateUsDialog.Listener, IOListener {

	public interface ActionListener {
		void onConfirm();

		void onCancel();
	}

	public static boolean isActive;
	/**
	 * Static, so these flags and the login time are shared by every instance and last for the life
	 * of the process, surviving recreation of the fragment.
	 */
	private static boolean limitStartOfferShown;
	private static boolean limitStartOfferNewShown;
	private static long lastLoginTime;
	public static String registrationRewardClaimedKey = "registration_reward_claimed";
	public static String unlockScreenKey = "unlock_screen";

	protected View redCasketWidget;
	protected View blueCasketWidget;
	protected AnimationLayerImageView animationLayer;
	protected AnimationLayerImageView redCasketIcon;
	protected int offsetX;
	protected int offsetY;
	protected TextView blueCasketTimer;
	protected TextView redCasketTimer;
	protected SideWidgetLayout timers;
	protected Handler handler;
	protected AnimationDrawable fyberAnimation;
	protected ImageView headerIcon;
	protected View rankingButton;
	protected View actsOfRuleHolder;
	protected TextView actsOfRuleBadge;
	protected TextView actsOfRuleTimer;
	protected CountdownManager actsOfRullingCountdown;
	public int currentIndex;
	public int previousIndex;
	protected Runnable questHintRunnable;
	protected Runnable dismissRunnable;
	private ViewGroup topContainer;
	private ImageView cloudImage;
	private ImageView flagIcon;
	private ImageView backgroundImage;
	private RelativeLayout pictogramLayout;
	private TextView messageBadge;
	private ImageButton tutorialButton;
	private boolean isAnimating;
	private LinearLayout topLeftIcons;
	private ViewGroup incomingAttacksLayout;
	private ViewGroup allianceAttacksLayout;
	private ViewGroup personalMissionsLayout;
	private TextView incomingAttacksBadge;
	private TextView allianceAttacksBadge;
	private TextView personalMissionsBadge;
	private TextView incomingAttacksTimer;
	private TextView allianceAttacksTimer;
	private TextView personalMissionsTimer;
	private ImageButton newsButton;
	private ImageButton pollButton;
	private boolean pendingReload;
	private boolean firstLoad;
	private TextView labelPanelRight;
	private int currentTab;
	private int scrollOffset;
	private View bottomHolder;
	private ImageView bannerIcon;
	private ImageView backgroundImage2;
	private TextView goldLabel;
	private TextView populationCountView;
	private TextView goldCountView;
	private TextView happinessCountView;
	private TextView infoTextA;
	private TextView infoTextB;
	private ImageView happinessIcon;
	private ImageView happinessTrendIcon;
	private TextView friendTimer;
	private TextView casketBadge;
	private ImageView firstBadgeIcon;
	private ImageView friendPlusIcon;
	private ImageView fourthBadgeIcon;
	private ImageView crestIcon;
	private ImageView cornerIcon;
	private ImageView mapIcon;
	private ImageView bottomImage;
	private ImageView bannerImage;
	private View notificationIcons;
	HorizontalScrollMenu bottomBarMenu;
	private View contentView;
	private View rightPanel;
	private View changeRealmMenuItem;
	private View allianceMenuItem;
	private View headerBar;
	private TextView actsOfRuleText;
	private TextView casketTimer;
	private CountdownManager fyberTimer;
	private Runnable delayedTask;
	private Runnable hideTask;
	boolean dataLoaded;
	PopupWindow popupWindow;
	CustomHorizontalScrollView.OnScrollListener scrollListener;
	private n<Texture> textureCache;
	private boolean isRewardPending;
	private ThreeDaysRewardWidget threeDaysRewardWidget;
	private boolean shouldOffsetOnShow;
	private String messageText;
	private View askForHelpView;
	int animationDuration;
	View activityLogMenuItem;
	private View specialMenuItem;
	private View tavernBadgeView;
	private CountdownManager cancelable;
	private View friendWidget;
	View friendPlusView;
	private Runnable refreshRunnable;
	private long lastUpdateTime;
	private ImageView sunImage;
	private ImageView footerLeftOrnament;
	private ImageView footerRightOrnament;
	ImageView foreground;
	ImageView foregroundImage;
	View barbarianThreatLayout;
	private ImageView barbarianThreatIcon;
	private boolean isFirstRun;
	private ButtonDialog currentDialog;
	private View leftCurtain;
	private View rightCurtain;
	private View bottomCurtain;
	protected ViewGroup happinessContainer;
	protected ViewGroup bottomContainer;
	protected ViewGroup throneHallView;
	protected View headerView;
	public View cityMenuItem;
	protected View divider3;
	public View mapMenuItem;
	protected View topBarView;
	protected View bottomBarView;
	protected ImageView avatarImage;
	protected RelativeLayout actsOfRuleLayout;
	protected TextView titleText;
	boolean disableScrolling;
	protected IOVillageView villageMapView;
	TutorialData tutorialData;
	public ActionListener listener;
	protected boolean isLoading;
	protected View overlayView;
	protected FrameLayout contentLayout;
	protected ImageView backgroundImage3;
	protected View.OnClickListener clickListener = new VillageOnClickListener(this);
	boolean clickEnabled = true;
	/**
	 * Stays this empty immutable list unless onCreate finds a stored guest username. onDestroy
	 * iterates whichever list is set at that point.
	 */
	private List<Integer> loginTypes = Collections.emptyList();
	private boolean allowReload = true;

	@Override
	public final void onEntityLoaded(Serializable e) {
		// The loaded entity must be a VillageEntity; any other type throws ClassCastException
		// here.
		setEntity((VillageEntity) e);
	}

	@Override
	public final void onItemSelected(int id) {
		navigate(id);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
		ViewGroup view = (ViewGroup) inflater.inflate(R.layout.view_village, parent, false);
		initRoot(view);
		initCommonViews(view);
		// Views are wired before the created listener is told, so the listener sees initialized
		// views.
		onViewInflated();
		if (onViewCreatedListener != null)
			onViewCreatedListener.onViewCreated();

		return view;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PelriRelV6App.setPendingAction(false);


		// -1 marks that no index has been selected yet.
		currentIndex = -1;
		previousIndex = -1;
		// Bound to the main looper, so runnables posted through it run on the UI thread and may
		// touch views.
		handler = new Handler(Looper.getMainLooper());
		this.animationDuration = getResources().getInteger(R.integer.village_side_elements_initial_anim_duration);
		this.isAnimating = true;

		// Registration is attempted when the params ask for it or the device is not yet
		// registered, and in either case only if PushRegistrar.canRegister allows it.
		if ((params != null && params.getBoolean("send register and device")) || !PushRegistrar.isRegistered(
				getActivity())) {
			if (PushRegistrar.canRegister(getActivity())) {
				PushRegistrar.register(getActivity());
			}
		}

		if (Prefs.getString("org.pelrirel.android.v6.GUEST_USERNAME", null) != null) {
			// The default list from Collections.emptyList() is immutable, so it must be replaced
			// before anything is added.
			loginTypes = new ArrayList<>();
			loginTypes.add(4);
		}
		// Without a stored guest username the list is empty and no provider is touched. Each
		// provider gets this fragment as listener, but type 4 is not initialized here.
		for (int loginType : loginTypes) {
			AuthenticationCallback c_ = AuthenticationHelper.getProvider(UserSingleton.LoginType.fromValue(loginType));
			c_.setListener(this);
			if (loginType != 4) {
				c_.initialize(null);
			}
		}
	}

	@Override
	public final void onStart(Bundle savedInstanceState) {
		super.onStart(savedInstanceState);
		AdManager.init();
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		for (int loginType : loginTypes) {
			AuthenticationHelper.getProvider(UserSingleton.LoginType.fromValue(loginType));
		}
	}


	@Override
	public void onViewCreated(View viewRoot) {
		// Update Default Language
		final PelriRelV6App context = PelriRelV6App.getInstance();
		if (context != null) {
			// A saved "newDefaultLanguage" wins; with none saved, the normalized device language
			// is used. This runs before reloadBuildingNames and setMenuLabels below.
			final String languageCode = PreferenceManager.getDefaultSharedPreferences(context).getString("newDefaultLanguage", LocaleUtil.normalizeLanguageCode(Locale.getDefault().getLanguage()));
			PelriRelV6App.setLanguageCode(languageCode);
			LocaleUtil.setLanguage(languageCode, PelriRelV6App.getThemeId());
		}
		// Setup helper
		hidingHelper = new UIHidingHelper();
		((OverviewController) controller).callback = this;
		// Written only while unset (0), so the key keeps the time of the first view creation and
		// later runs leave it unchanged.
		if (Prefs.getLong("test", 0L) == 0L)
			Prefs.putLong("test", System.currentTimeMillis());
		// hidingHelper, created just above, must exist before these init calls, because
		// initSideWidgets and initNotificationIcons register their views with it.
		initTopBar(viewRoot);
		leftCurtain = viewRoot.findViewById(R.id.left_curtain);
		rightCurtain = viewRoot.findViewById(R.id.right_curtain);
		// Because of the OR, this is true on every device that is not low-end, not only on
		// tablets.
		boolean isTablet = DisplayUtils.isTablet((Context) getActivity()) || !DeviceUtil.isLowEndDevice();
		villageMapView = (IOVillageView) l().a(R.id.village_main_view_3d);
		villageMapView.currentView = 0;
		villageMapView.configure(this, AppInfo.isAvailable(getActivity()), isTablet);
		reloadBuildingNames();
		int h = getResources().getDisplayMetrics().heightPixels;
		this.viewRoot.setTopPoint(0);
		this.viewRoot.setBottomPoint(h - 0);
		initBottomBar(viewRoot);
		initSideWidgets(viewRoot);
		initNotificationIcons(viewRoot);
		tutorialButton = (ImageButton) viewRoot.findViewById(R.id.village_tutorial_button);
		tutorialButton.setOnClickListener(new VillageTutorialIconClickListener(this));

		timers = new SideWidgetLayout();
		timers.chestPaddingTop = getResources().getDimensionPixelOffset(R.dimen.dp7);
		timers.diamondsPaddingTop = getResources().getDimensionPixelOffset(R.dimen.dp30);
		timers.textPaddingTop = getResources().getDimensionPixelOffset(R.dimen.dp4);
		timers.matchParent = getResources().getDimensionPixelSize(R.dimen.dp65);
		timers.slotIndex = getResources().getDimensionPixelSize(R.dimen.dp65);
		timers.widgetWidth = getResources().getDimensionPixelSize(R.dimen.village_widget_width);
		// Height reuses the width dimension, so each side widget is square.
		timers.widgetHeight = getResources().getDimensionPixelSize(R.dimen.village_widget_width);

		final int SLOT_OFFSET = getResources().getDimensionPixelOffset(R.dimen.village_icon_offset_horizontal);
		final int WIDGET_PADDING = getResources().getDimensionPixelOffset(R.dimen.village_widget_padding);

		// The two pairs differ only in their ids and the final flag, which is true for the left
		// side.
		timers.leftPair = timers.createPair(viewRoot, R.id.widgets_left, R.id.widget_left_1, R.id.widget_left_2, SLOT_OFFSET, WIDGET_PADDING, true);
		timers.rightPair = timers.createPair(viewRoot, R.id.widgets_right, R.id.widget_right_1, R.id.widget_right_2, SLOT_OFFSET, WIDGET_PADDING, false);

		createDialog(VillageHoldingsDialog.class, "HoldingsDialog", model);
		createDialog(MissionsDialog.class, "MissionsDialog", model);
		setMenuLabels();
		// Reset on every view creation, so reloads are allowed again after the view is rebuilt.
		allowReload = true;
		// Setup navigation helper
		navHelper = new QuestArrowHelper();
		// Send the crash stored by the previous run once, then clear it
		if (!DebugUtils.verboseLogging) {
			try {
				final SharedPreferences sp = PreferenceManager
						.getDefaultSharedPreferences(PelriRelV6App.getInstance());
				String clazz = sp.getString("key_throwable_clazz_log", null);
				String stackTrace = sp.getString("key_stackTrace_log", null);
				String cause = sp.getString("key_cause_log", null);
				// A report needs both the class name and the stack trace. The cause may be
				// missing, and org.json drops a key whose value is null.
				if (!TextUtils.isEmpty(clazz) && !TextUtils.isEmpty(stackTrace)) {
					JSONObject crashInfoJSON = new JSONObject();
					try {
						crashInfoJSON.put("error_type", clazz);
						crashInfoJSON.put("stack_trace", stackTrace);
						crashInfoJSON.put("cause", cause);
						crashInfoJSON.put("os_version", Build.VERSION.RELEASE);
						crashInfoJSON.put("device_name", Build.MANUFACTURER + " " + Build.MODEL);
						crashInfoJSON.put("version_code", 10714000);
						org.pelrirel.android.v6.downloadutils.RequestSender.send("crashReport", crashInfoJSON);
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Runs even when building or sending the report threw, because that exception
					// is caught inside, so a stored crash is attempted only once and never resent.
					if (sp != null) {
						SharedPreferences.Editor editor = sp.edit();
						editor.remove("key_throwable_clazz_log");
						editor.remove("key_stackTrace_log");
						editor.remove("key_cause_log");
						editor.apply();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Set whether or not a stored crash was found or sent, so the check above runs at most
			// once while this flag stays set, not on every view creation.
			DebugUtils.verboseLogging = true;
		}
	}

	@Override
	public final void setTutorialData(TutorialData tutorialData) {

		super.setTutorialData(tutorialData);
		this.tutorialData = tutorialData;
	}

	private void showOnlineRewardDialog(int multiplier, long elapsedMillis) {
		OnlineRewardDialog.newInstance(multiplier, elapsedMillis, new OnlineRewardDialog.RewardClaimListener() {
			@Override
			public final void onRewardClaimed() {
				// Claiming a reward reloads the village, passing true.
				reloadVillage(true);
			}
		}).show(mCallbackSafeFragmentManager, "online_rewards");
	}

	protected void initNotificationIcons(View rootView) {
		notificationIcons = rootView.findViewById(R.id.village_notification_icons);
		hidingHelper.registerView(20, notificationIcons, R.anim.item_right_enter_animation,
				R.anim.item_right_exit_animation, getActivity());
		newsButton = (ImageButton) notificationIcons.findViewById(R.id.village_news);
		newsButton.setOnClickListener(this);
		pollButton = (ImageButton) notificationIcons.findViewById(R.id.village_polls);
		// The poll button's image depends on the store this build targets.
		boolean isCafeBazaarStore = ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.CAFE_BAZAAR);
		pollButton.setImageResource(!isCafeBazaarStore ? R.drawable.hand : R.drawable.polls_mailbox);
		pollButton.setOnClickListener(this);
		specialMenuItem = notificationIcons.findViewById(R.id.village_widget_tavern);
		tavernBadgeView = notificationIcons
				.findViewById(R.id.village_widget_tavern_badge);
		specialMenuItem.setOnClickListener(this);
		sunImage = (ImageView) notificationIcons.findViewById(R.id.village_widget_tavern_icon);
		friendWidget = rootView.findViewById(R.id.widget_add_friend);
		friendWidget.setOnClickListener(this);
		ImageView friendWidgetIcon = (ImageView) rootView.findViewById(R.id.widget_add_friend_icon);
		friendPlusView = rootView.findViewById(R.id.widget_add_friend_plus);
		int bgResId;
		// The widget background and plus image depend on the target store. Other stores keep the
		// plus image set in the layout.
		if (ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.VIBER)) {
			bgResId = R.drawable.img_viber_widget_bgr_d;
			((ImageView) friendPlusView).setImageResource(R.drawable.img_viber_widget_plus_d);
		} else {
			friendPlusView = rootView.findViewById(R.id.widget_add_friend_plus);
			bgResId = R.drawable.vk_widget_add_friend;
		}
		friendWidgetIcon.setBackgroundResource(bgResId);
		animationLayer = (AnimationLayerImageView) rootView.findViewById(R.id.village_blue_casket_widget_icon);
		animationLayer.setOnClickListener(this);
		redCasketIcon = (AnimationLayerImageView) rootView.findViewById(R.id.village_red_casket_widget_icon);
		redCasketIcon.setOnClickListener(this);
		// These come from density-scaled resources, so the pixel offsets differ between screens.
		offsetX = getResources().getDimensionPixelSize(R.dimen.dp15);
		offsetY = getResources().getDimensionPixelSize(R.dimen.dp5);

		blueCasketTimer = (TextView) rootView.findViewById(R.id.village_blue_casket_timer);
		redCasketTimer = (TextView) rootView.findViewById(R.id.village_red_casket_timer);


		redCasketWidget = rootView.findViewById(R.id.village_red_casket_widget);
		blueCasketWidget = rootView.findViewById(R.id.village_blue_casket_widget);

		actsOfRuleHolder = rootView.findViewById(R.id.acts_of_rule_holder);
		actsOfRuleHolder.setOnClickListener(this);
		actsOfRuleBadge = (TextView) rootView.findViewById(R.id.acts_of_rule_badge);
		actsOfRuleTimer = (TextView) rootView.findViewById(R.id.acts_of_rule_timer);
	}

	protected void initSideWidgets(View rootView) {
		topLeftIcons = (LinearLayout) rootView.findViewById(R.id.village_top_left_icons);
		// The top-left icons may be absent from the layout. Then contentLayout, backgroundImage3
		// and fyberAnimation stay null, and code using them must allow for that.
		if (topLeftIcons != null) {
			hidingHelper.registerView(27, topLeftIcons, R.anim.item_left_enter_animation,
					R.anim.item_left_exit_animation, getActivity());
			contentLayout = (FrameLayout) topLeftIcons.findViewById(R.id.village_fyber_widget);
			contentLayout.setOnClickListener(this);
			backgroundImage3 = (ImageView) topLeftIcons.findViewById(R.id.village_fyber_widget_icon);
			// The layout's drawable must be an AnimationDrawable, or this cast throws.
			fyberAnimation = (AnimationDrawable) backgroundImage3.getDrawable();
		}

		View missionIconsView = rootView.findViewById(R.id.village_mission_icons);
		hidingHelper.registerView(26, missionIconsView, R.anim.item_left_enter_animation,
				R.anim.item_left_exit_animation, getActivity());
		incomingAttacksLayout = (ViewGroup) rootView.findViewById(R.id.village_incoming_attacks_layout);
		incomingAttacksBadge = (TextView) rootView.findViewById(R.id.village_incoming_attacks_badge);
		incomingAttacksTimer = (TextView) rootView.findViewById(R.id.village_incoming_attacks_timer);
		incomingAttacksLayout.setTag(23);
		allianceAttacksLayout = (ViewGroup) rootView.findViewById(R.id.village_alliance_attacks_layout);
		allianceAttacksBadge = (TextView) rootView.findViewById(R.id.village_alliance_attacks_badge);
		allianceAttacksTimer = (TextView) rootView.findViewById(R.id.village_alliance_attacks_timer);
		allianceAttacksLayout.setTag(24);
		personalMissionsLayout = (ViewGroup) rootView.findViewById(R.id.village_personal_missions_layout);
		personalMissionsBadge = (TextView) rootView.findViewById(R.id.village_personal_missions_badge);
		personalMissionsTimer = (TextView) rootView.findViewById(R.id.village_personal_missions_timer);
		personalMissionsLayout.setTag(25);
	}
}
