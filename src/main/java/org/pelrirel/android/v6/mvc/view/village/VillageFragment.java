/*
 * Runs the village home screen. A VillageEntity arrives through onDataLoaded, and refreshContent
 * pushes it into the top resource bar, the scrolling bottom menu, the mission counters, the
 * notification widgets, the rotating side widgets and the isometric map built in
 * applyParamsAndBuildMap. Taps on map buildings reach navigate, and taps on menu items reach
 * handleAction; both hide the UI with hideMenu and ask OverviewController to load the next screen.
 * When the village shows again, runResumeActions and onUiHidden bring the UI back and reload it.
 * State shared across these paths includes the model, one main-thread handler with its queued
 * runnables, several CountdownManager timers, the static NavigationState quest step that decides
 * where the quest arrow points, and a building-name texture cache filled on demand for the map;
 * some one-time flags are static, so they hold for the whole process.
 */
package org.pelrirel.android.v6.mvc.view.village;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.util.SparseArrayCompat;
import android.support.v4.view.ViewCompat;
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
import org.pelrirel.android.v6.mvc.view.itemdialog.ShopBaseView;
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
import android.animation.ValueAnimator;
import android.support.v4.app.Fragment;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import org.pelrirel.android.v6.custom.observer.GlobalLayoutListenerRegistrar;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.barbarians.BarbarianThreatAsyncService;
import org.pelrirel.android.v6.mvc.view.barbarians.BarbarianThreatListFragment;
import org.pelrirel.android.v6.tracking.AppsFlyerLogger;
import org.pelrirel.android.v6.tracking.AppLovinTracker;
import org.pelrirel.android.v6.animation.ResizeAnimation;
import org.pelrirel.android.v6.animation.flashanimation.AnimationSettings;
import org.pelrirel.android.v6.config.DefaultConfig;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.FlashAnimationDialog2;
import org.pelrirel.android.v6.dialog.TransitionDialog;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.entity.missions.MissionsAbstractEntity;
import org.pelrirel.android.v6.mvc.entity.missions.MissionsSummary;
import org.pelrirel.android.v6.mvc.entity.quests.QuestNavigationEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageWidget;
import org.pelrirel.android.v6.mvc.view.bank.BankView;
import org.pelrirel.android.v6.mvc.view.barbarians.BarbarianOfferDialog;
import org.pelrirel.android.v6.mvc.view.crafting.RelicsClaimDialog;
import org.pelrirel.android.v6.mvc.view.crafting.RelicsClaimHelper;
import org.pelrirel.android.v6.mvc.view.government.GovernmentReminderDialog;
import org.pelrirel.android.v6.mvc.view.rate.RateOurGameDialog;
import org.pelrirel.android.v6.mvc.view.warchild.WarChildDialog;
import org.pelrirel.android.v6.util.NumberFormatter;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import org.pelrirel.android.v6.activity.base.BaseFragmentManager;
import org.pelrirel.android.v6.animation.flashanimation.AnimationFactory;
import org.pelrirel.android.v6.animation.flashanimation.FLAViewPlayer;
import org.pelrirel.android.v6.dialog.base.BaseTutorialDialog;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.view.login.register.RegisterMergedView;
import org.pelrirel.android.v6.util.IconResolver;
import org.pelrirel.android.v6.util.StoreCodes;
import org.pelrirel.android.v6.util.TimeUtil;
import org.pelrirel.android.v6.util.ViewHolders;
import java.util.LinkedList;
import org.pelrirel.android.v6.h.navigation.NavigationState;
import org.pelrirel.android.v6.mvc.view.tavern.TavernHomeView;
import org.pelrirel.village.entity.BuildingInfo;
import org.pelrirel.village.entity.VillageModel;
import org.pelrirel.android.v6.mvc.service.build.BuildScreenAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.CommandCenterAsyncService;
import org.pelrirel.android.v6.mvc.service.commerce.ImperialRoadAsyncService;
import org.pelrirel.android.v6.mvc.service.commerce.RoadItinerariesAsyncService;
import org.pelrirel.android.v6.mvc.service.crafting.CraftingAsyncService;
import org.pelrirel.android.v6.mvc.service.festivals.FestivalsAsyncService;
import org.pelrirel.android.v6.mvc.service.greatpeople.PalaceHomeAsyncService;
import org.pelrirel.android.v6.mvc.service.wonders.WondersListAsyncService;
import org.pelrirel.android.v6.mvc.view.barracks.BarracksHomeView;
import org.pelrirel.android.v6.mvc.view.build.EconomyResearchesPage;
import org.pelrirel.android.v6.mvc.view.build.MilitaryResearchesPage;
import org.pelrirel.android.v6.mvc.view.build.MilitaryUniversityPage;
import org.pelrirel.android.v6.mvc.view.build.TownHallFragment;
import org.pelrirel.android.v6.mvc.view.build.TownHallPage;
import org.pelrirel.android.v6.mvc.view.build.UniversityPage;
import org.pelrirel.android.v6.mvc.view.commandcenter.CommandCenterHomeView;
import org.pelrirel.android.v6.mvc.view.commerce.CommercialItineraryView;
import org.pelrirel.android.v6.mvc.view.commerce.ImperialRoadScreen;
import org.pelrirel.android.v6.mvc.view.crafting.CraftingTabsView;
import org.pelrirel.android.v6.mvc.view.festivals.FestivalTabsView;
import org.pelrirel.android.v6.mvc.view.greatpeople.PalaceView;
import org.pelrirel.android.v6.mvc.view.greattemple.GreatTempleDialog;
import org.pelrirel.android.v6.mvc.view.market.MarketFragment;
import org.pelrirel.android.v6.mvc.view.premium.PremiumHomeView;
import org.pelrirel.android.v6.mvc.view.resources.ResourcesTabsView;
import org.pelrirel.android.v6.mvc.view.wonders.WondersListView;
import android.support.v4.app.FragmentActivity;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import java.util.Map;
import org.pelrirel.android.v6.activity.MainGameActivity;
import org.pelrirel.android.v6.custom.view.CustomToast;
import org.pelrirel.android.v6.downloadutils.EventLogger;
import org.pelrirel.android.v6.mvc.entity.GlobalData;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingHomeEntity;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.VillageBuildingTutorialStep;
import org.pelrirel.android.v6.mvc.service.alliance.AllianceHomeAsyncService;
import org.pelrirel.android.v6.mvc.service.calendar.CalendarService;
import org.pelrirel.android.v6.mvc.service.chooseRealm.ChooseRealmAsyncService;
import org.pelrirel.android.v6.mvc.service.governments.GovernmentsAsyncService;
import org.pelrirel.android.v6.mvc.service.help.HelpAsyncService;
import org.pelrirel.android.v6.mvc.service.inventory.InventoryAsyncService;
import org.pelrirel.android.v6.mvc.service.messages.MessagesHomeAsyncService;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;
import org.pelrirel.android.v6.mvc.service.settings.SettingsAsyncService;
import org.pelrirel.android.v6.mvc.service.thronehall.ThroneHallAsyncService;
import org.pelrirel.android.v6.mvc.view.alliance.AllianceHomeView;
import org.pelrirel.android.v6.mvc.view.chooserealm.ChooseRealmFragment;
import org.pelrirel.android.v6.mvc.view.government.GovernmentsView;
import org.pelrirel.android.v6.mvc.view.help.HelpHomeView;
import org.pelrirel.android.v6.mvc.view.inventory.InventoryTabsFragment;
import org.pelrirel.android.v6.mvc.view.messages.MessagesHomeView;
import org.pelrirel.android.v6.mvc.view.politics.PoliticsHomeView;
import org.pelrirel.android.v6.mvc.view.profile.ProfileView;
import org.pelrirel.android.v6.mvc.view.ranking.RankingMenuFragment;
import org.pelrirel.android.v6.mvc.view.settings.SettingsView;
import org.pelrirel.android.v6.mvc.view.thronehall.ThroneHallView;
import org.pelrirel.android.v6.tutorial2.TutorialStepAction;
import org.pelrirel.android.v6.tutorial2.TutorialSteps;
import org.pelrirel.android.v6.tutorial2.VillageBuildingTutorialStep2;
import org.pelrirel.village.IOVillage;
import android.content.ContextWrapper;
import android.support.v4.app.FragmentManager;
import org.pelrirel.android.v6.authentication.LoginProvider;
import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ControllerFactory;
import org.pelrirel.android.v6.mvc.controller.build.BuildBaseController;
import org.pelrirel.android.v6.mvc.controller.village.ChestValueCallback;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.Message;
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenPricesEntity;
import org.pelrirel.android.v6.mvc.entity.build.BuildingInfoEntity;
import org.pelrirel.android.v6.mvc.entity.common.RequestResultEntity;
import org.pelrirel.android.v6.mvc.entity.diary.ActivityLogEntity;
import org.pelrirel.android.v6.mvc.entity.login.register.RegisterNewPlayerEntity;
import org.pelrirel.android.v6.mvc.entity.missions.MissionsEntity;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumSpecialOfferEntity;
import org.pelrirel.android.v6.mvc.entity.viber.ViberMessageEntity;
import org.pelrirel.android.v6.mvc.service.actsofruling.ActsOfRulingService;
import org.pelrirel.android.v6.mvc.service.common.CommonAsyncService;
import org.pelrirel.android.v6.mvc.service.fyber.FyberAsyncService;
import org.pelrirel.android.v6.mvc.service.premium.PremiumAsyncService;
import org.pelrirel.android.v6.mvc.service.viber.ViberAsyncService;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.mvc.view.MvcView;
import org.pelrirel.android.v6.mvc.view.actsofruling.ActsOfRulingPagerView;
import org.pelrirel.android.v6.mvc.view.build.BuildInfoDialog;
import org.pelrirel.android.v6.mvc.view.build.BuildPricesDialog;
import org.pelrirel.android.v6.mvc.view.chat.ChatRegistry;
import org.pelrirel.android.v6.mvc.view.chat.ChatFragment;
import org.pelrirel.android.v6.mvc.view.activitylog.ActivityLogFragment;
import org.pelrirel.android.v6.mvc.view.fyber.FyberView;
import org.pelrirel.android.v6.mvc.view.settings.InviteFriendsView;
import org.pelrirel.android.v6.mvc.view.offers.SpecialOfferDialog;
import org.pelrirel.android.v6.mvc.view.ranking2.InviteView;
import org.pelrirel.android.v6.util.ActivityRouting;
import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.animation.LinearInterpolator;
import com.badlogic.gdx.Gdx;
import org.pelrirel.android.v6.activity.DispatcherActivity;
import org.pelrirel.android.v6.activity.ViberIntentHandlerActivity;
import org.pelrirel.android.v6.authentication.data.UserData;
import org.pelrirel.android.v6.featurelock.BottomBarLockView;
import org.pelrirel.android.v6.featurelock.LockStateListener;
import org.pelrirel.android.v6.mvc.entity.village.widgets.DynamicPromotionData;
import org.pelrirel.android.v6.mvc.entity.village.widgets.HolidayEvent;
import org.pelrirel.android.v6.mvc.entity.village.widgets.WorldBoss;
import org.pelrirel.android.v6.mvc.service.dailyquests.WheelOfFortuneAsyncService;
import org.pelrirel.android.v6.mvc.service.events.SpecialEventAsyncService;
import org.pelrirel.android.v6.mvc.service.worldboss.WorldBossAsyncService;
import org.pelrirel.android.v6.mvc.view.dailyquests.DailyQuestListener;
import org.pelrirel.android.v6.mvc.view.map.GlobalMapView;
import org.pelrirel.android.v6.mvc.view.offers.DynamicPromotionDialog;
import org.pelrirel.android.v6.mvc.view.offers.ThreeDaysRewardDialog;
import org.pelrirel.android.v6.mvc.view.winterevent.WinterEventTabs;
import org.pelrirel.android.v6.mvc.view.winterevent.HalloweenEventFragment;
import org.pelrirel.android.v6.mvc.view.worldboss.WorldBossFragment;
import org.pelrirel.android.v6.util.BuildingLabelUtil;
import org.pelrirel.android.v6.util.LevelsReward;
import org.pelrirel.android.v6.util.MapCacheHolder;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.mvc.entity.gdpr.MarketingEntity;
import org.pelrirel.android.v6.mvc.entity.village.widgets.PrivacySettingsWidget;
import org.pelrirel.android.v6.mvc.entity.village.widgets.PromotionData;
import org.pelrirel.android.v6.mvc.service.settings.ConfirmEmailAsyncService;
import org.pelrirel.android.v6.mvc.service.specialOffers.WinterOfferAsyncService;
import org.pelrirel.android.v6.mvc.service.tournaments.TournamentsService;
import org.pelrirel.android.v6.mvc.service.warchild.WarChildAsyncService;
import org.pelrirel.android.v6.mvc.view.privacy.MarketingView;
import org.pelrirel.android.v6.mvc.view.tournaments.TournamentsView;
import org.pelrirel.android.v6.mvc.view.warchild.WarChildView;
import org.pelrirel.android.v6.mvc.view.winteroffer.WinterOfferView;
import org.pelrirel.android.v6.util.ViewUtils;

/**
 * Implements the tile-tap, countdown-tick, holdings, rating and IOListener callbacks itself, so
 * map taps, finished timers, rating results and map engine events all arrive on this one fragment
 * and share its model, handler and flags. The model field holds a VillageEntity, and most methods
 * cast it without a null check, so they assume a model has already been delivered through
 * onDataLoaded.
 */
@ControllerForked(CreateAllianceController.class)
@ViewForked(org.pelrirel.android.v6.mvcfork.village.ForkedVillageFragment.class)
public class VillageFragment extends BaseDialogView implements View.OnClickListener, IsometricMapView.OnTileTapListener<Integer>, CountdownManager.TickListener, HoldingController.Callback, RateUsDialog.Listener, IOListener {

	/**
	 * Held by the listener and actionListener fields. Within this class only onCancel is called,
	 * by notifyListenerDone and notifyActsListener after an action has been dispatched.
	 */
	public interface ActionListener {
		void onConfirm();

		void onCancel();
	}

	public static boolean isActive;
	/**
	 * Static, so once checkLimitStartOffers opens the limited start offer it stays marked for the
	 * whole process, even across new fragment instances; clicking the newer offer's widget sets
	 * limitStartOfferNewShown as well.
	 */
	private static boolean limitStartOfferShown;
	private static boolean limitStartOfferNewShown;
	/**
	 * Time of the last "login" event, static so the 12-hour throttle in runResumeActions spans
	 * fragment instances; it starts at 0, so the first resume in a process always logs.
	 */
	private static long lastLoginTime;
	/**
	 * A bundle holding this key marks a reward-claim result, so onResult only hides
	 * progress instead of showing its messages.
	 */
	public static String registrationRewardClaimedKey = "registration_reward_claimed";
	/**
	 * onRated puts this key, set to true, into the bundle handed to the rating callback when the
	 * player did not rate the app.
	 */
	public static String unlockScreenKey = "unlock_screen";

	protected View redCasketWidget;
	protected View blueCasketWidget;
	protected AnimationLayerImageView animationLayer;
	protected AnimationLayerImageView redCasketIcon;
	/**
	 * Chest animation offsets in pixels, read from dp15 and dp5 in initNotificationIcons;
	 * updateChest uses them both as image padding and to place the animation pivot.
	 */
	protected int offsetX;
	protected int offsetY;
	protected TextView blueCasketTimer;
	protected TextView redCasketTimer;
	protected SideWidgetLayout timers;
	/**
	 * Main-looper handler that carries every delayed runnable here: quest hints, invite pulses,
	 * the diamond animation and delayedTask. onDestroy drops all of its callbacks at once.
	 */
	protected Handler handler;
	protected AnimationDrawable fyberAnimation;
	protected ImageView headerIcon;
	protected View rankingButton;
	protected View actsOfRuleHolder;
	protected TextView actsOfRuleBadge;
	protected TextView actsOfRuleTimer;
	/**
	 * Created on first need by updateActsOfRulling and reused afterwards; its only timer is keyed
	 * by R.id.acts_of_rule_timer.
	 */
	protected CountdownManager actsOfRullingCountdown;
	/**
	 * Both start at -1 in onCreate.
	 */
	public int currentIndex;
	public int previousIndex;
	protected Runnable questHintRunnable;
	protected Runnable dismissRunnable;
	protected ViewGroup topContainer;
	private ImageView cloudImage;
	private ImageView flagIcon;
	private ImageView backgroundImage;
	protected RelativeLayout pictogramLayout;
	private TextView messageBadge;
	private ImageButton tutorialButton;
	/**
	 * Set true in onCreate and cleared when the footer slide finishes or when
	 * clearPendingCallbacks2 dismisses the hint popup.
	 */
	boolean isAnimating;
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
	/**
	 * While true, the invite button pulses and side widget clicks are handled; onUiHidden sets it
	 * back to true after another screen closes.
	 */
	boolean firstLoad = true;
	private TextView labelPanelRight;
	private int currentTab;
	private int scrollOffset;
	View bottomHolder;
	private ImageView bannerIcon;
	protected ImageView backgroundImage2;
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
	protected View contentView;
	protected View rightPanel;
	private View changeRealmMenuItem;
	protected View allianceMenuItem;
	private View headerBar;
	private TextView actsOfRuleText;
	private TextView casketTimer;
	private CountdownManager fyberTimer;
	private Runnable delayedTask;
	private Runnable hideTask;
	/**
	 * Set true at the end of onResult(Bundle) and from the is_village_changed param;
	 * applyParamsAndBuildMap clears it once the map has been rebuilt.
	 */
	boolean dataLoaded;
	/**
	 * Quest hint popup; at most one is kept, and clearPendingCallbacks2 and onDestroy dismiss and
	 * drop it.
	 */
	PopupWindow popupWindow;
	CustomHorizontalScrollView.OnScrollChangedListener scrollListener;
	private SparseArrayCompat<Texture> textureCache;
	/**
	 * A reward message that arrived while the fragment was not resumed is kept here together with
	 * messageText, and runResumeActions shows it as a toast.
	 */
	private boolean isRewardPending;
	/**
	 * A three-days reward widget found by one refresh, kept so that a later refresh can open its
	 * dialog; see refreshContent.
	 */
	private ThreeDaysRewardWidget threeDaysRewardWidget;
	private boolean shouldOffsetOnShow;
	private String messageText;
	private View askForHelpView;
	int animationDuration;
	View activityLogMenuItem;
	private View specialMenuItem;
	private View tavernBadgeView;
	/**
	 * Counts down the temporary diamonds; its only timer is keyed by R.id.temp_diamonds_time, and
	 * cancelTimers clears it.
	 */
	private CountdownManager cancelable;
	private View friendWidget;
	View friendPlusView;
	private Runnable refreshRunnable;
	private long lastUpdateTime;
	private ImageView sunImage;
	ImageView footerLeftOrnament;
	ImageView footerRightOrnament;
	ImageView foreground;
	ImageView foregroundImage;
	View barbarianThreatLayout;
	private ImageView barbarianThreatIcon;
	/**
	 * Cleared after each map rebuild and by reloadVillage; set from the is_update param.
	 */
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
	/**
	 * Child fragment that draws the village map; it is found in onViewReady, so any call made
	 * before that sees null.
	 */
	protected IOVillageView villageMapView;
	TutorialData tutorialData;
	public ActionListener listener;
	/**
	 * Set while a click's request is in flight, so further clicks are ignored. onResult
	 * clears it for every result.
	 */
	protected boolean isLoading;
	protected View overlayView;
	protected FrameLayout contentLayout;
	protected ImageView backgroundImage3;
    /**
     * Footer icons, mission icons and bottom-bar items share this one instance; the view tag is
     * the action id handed to handleAction.
     */
    protected View.OnClickListener clickListener = new VillageActionClickListener(this);
	boolean clickEnabled = true;
	/**
	 * Login provider type values whose listener is this fragment. The list is empty unless a guest
	 * username is stored, in which case it holds only 4. onCreate attaches, onDestroy detaches and
	 * onActivityResult forwards through this same list.
	 */
	private List<Integer> loginTypes = Collections.emptyList();
	/**
	 * True after onViewReady and false once refreshContent has run, so onVisibilityChanged reloads
	 * only before the first full refresh of a view.
	 */
	private boolean allowReload = true;

	/**
	 * Every loaded entity goes through setEntity, which may drop one entity while the flag set by
	 * the partner register dialog is on.
	 */
	@Override
	public final void onDataLoaded(Serializable e) {
		setEntity((VillageEntity) e);
	}

	/**
	 * A tapped map tile carries the building id and is handled exactly like a building tap
	 * reported by the map engine.
	 */
	@Override
	public final void onTileTapped(int id) {
		navigate(id);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
		// The root view is set up first, then the views are looked up, then the base class builds
		// its UI; onViewCreatedListener, if set, is told to reload only after all three steps.
		ViewGroup view = (ViewGroup) inflater.inflate(R.layout.view_village, parent, false);
		setupRootView(view);
		initViews(view);
		invokeInitUI(view);
		if (onViewCreatedListener != null)
			onViewCreatedListener.onReload();

		return view;
	}

	/**
	 * Runs before any view exists, so it only prepares state that needs no views: the handler, the
	 * animation duration, push registration and the login provider listeners.
	 */
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PelriRelV6App.setPendingAction(false);


		currentIndex = -1;
		previousIndex = -1;
		handler = new Handler(Looper.getMainLooper());
		this.animationDuration = getResources().getInteger(R.integer.village_side_elements_initial_anim_duration);
		this.isAnimating = true;

		// Push registration is tried when the params ask for it under "send register and device"
		// or when no push has ever been sent, and then only if push notifications are enabled.
		if ((params != null && params.getBoolean("send register and device")) || !PushRegistrar.hasEverSentPush(
				getActivity())) {
			if (PushRegistrar.isPushNotificationEnabled(getActivity())) {
				PushRegistrar.create(getActivity());
			}
		}

		// A stored guest username marks the player as a guest, so login type 4 becomes the one
		// provider listened to.
		if (Prefs.getString("org.pelrirel.android.v6.GUEST_USERNAME", null) != null) {
			loginTypes = new ArrayList<>();
			loginTypes.add(4);
		}
		for (int loginType : loginTypes) {
			AuthenticationCallback c_ = AuthenticationHelper.getProvider(UserSingleton.LoginType.fromValue(loginType));
			c_.setListener(this);
			// Type 4 gets a listener but no initialize call; every other type is initialized with
			// a null argument.
			if (loginType != 4) {
				c_.initialize(null);
			}
		}
	}

	@Override
	public final void onStart() {
		super.onStart();
		AdManager.onStart();
	}

	@Override
	public final void onDestroy() {
        // The handler is emptied first so no queued quest hint, invite pulse or diamond animation
        // runs against a destroyed fragment.
        handler.removeCallbacksAndMessages(null);
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        AdManager.onRestart();
        if (timers != null) {
            timers.cancelCallbacks();
        }
		super.onDestroy();
		// Provider listeners are detached after super.onDestroy, mirroring the attach in onCreate,
		// so providers stop calling back into this fragment.
		for (int loginType : loginTypes) {
			AuthenticationHelper.getProvider(UserSingleton.LoginType.fromValue(loginType)).setListener(null);
		}
	}


	/**
	 * The order of steps matters: hidingHelper must exist before initTopBar, initBottomBar,
	 * initSideWidgets and initNotificationIcons, because each registers views with it, and timers
	 * must get widgetSize before createPair computes the slide positions from it.
	 */
	@Override
	public void onViewReady(View viewRoot) {
		// Update Default Language
		final PelriRelV6App context = PelriRelV6App.getInstance();
		if (context != null) {
			// A stored "newDefaultLanguage" wins; without one, the device language normalized by
			// LocaleUtil is used.
			final String languageCode = PreferenceManager.getDefaultSharedPreferences(context).getString("newDefaultLanguage", LocaleUtil.normalizeLanguageCode(Locale.getDefault().getLanguage()));
			PelriRelV6App.setLanguageCode(languageCode);
			LocaleUtil.setLanguage(languageCode, PelriRelV6App.getThemeId());
		}
		// Setup helper
		hidingHelper = new UIHidingHelper();
		((OverviewController) controller).updateCallback = this;
		// Stores the time of the first run only once; refreshContent reads it back to work out the
		// retention day.
		if (Prefs.getLong("test", 0L) == 0L)
			Prefs.putLong("test", System.currentTimeMillis());
		initTopBar(viewRoot);
		leftCurtain = viewRoot.findViewById(R.id.left_curtain);
		rightCurtain = viewRoot.findViewById(R.id.right_curtain);
		loadingView = viewRoot.findViewById(R.id.village_loading);
		loadingBackground = viewRoot.findViewById(R.id.village_loading_background);
		// True on a tablet or on any device that is not low end, so only low-end phones pass false
		// to configure.
		boolean isTablet = DisplayUtils.isTablet((Context) getActivity()) || !DeviceUtil.isLowEndDevice();
		// villageMapView is a child fragment, which is why it is looked up through
		// getChildFragmentManager.
		villageMapView = (IOVillageView) getChildFragmentManager().findFragmentById(R.id.village_main_view_3d);
		villageMapView.currentView = 0;
		villageMapView.configure(this, AppInfo.isAvailable(getActivity()), isTablet);
		reloadBuildingNames();
		// The view root spans the whole display height, from 0 to the height in pixels.
		int h = getResources().getDisplayMetrics().heightPixels;
		this.viewRoot.setTopPoint(0);
		this.viewRoot.setBottomPoint(h - 0);
		initBottomBar(viewRoot);
		initSideWidgets(viewRoot);
		initNotificationIcons(viewRoot);
		tutorialButton = (ImageButton) viewRoot.findViewById(R.id.village_tutorial_button);
		tutorialButton.setOnClickListener(new VillageTutorialButtonListener(this));

		// Side widget sizes in pixels; widgetSize and widgetHeight both come from
		// village_widget_width, so the widgets are square.
		timers = new SideWidgetLayout();
		timers.chestPaddingTop = getResources().getDimensionPixelOffset(R.dimen.dp7);
		timers.diamondsPaddingTop = getResources().getDimensionPixelOffset(R.dimen.dp30);
		timers.textPaddingTop = getResources().getDimensionPixelOffset(R.dimen.dp4);
		timers.margin = getResources().getDimensionPixelSize(R.dimen.dp65);
		timers.slotIndex = getResources().getDimensionPixelSize(R.dimen.dp65);
		timers.widgetSize = getResources().getDimensionPixelSize(R.dimen.village_widget_width);
		timers.widgetHeight = getResources().getDimensionPixelSize(R.dimen.village_widget_width);

		final int SLOT_OFFSET = getResources().getDimensionPixelOffset(R.dimen.village_icon_offset_horizontal);
		final int WIDGET_PADDING = getResources().getDimensionPixelOffset(R.dimen.village_widget_padding);

		// The left pair slides in from the left edge and the right pair from the right; createPair
		// reads widgetSize, which is why it is set just above.
		timers.leftPair = timers.createPair(viewRoot, R.id.widgets_left, R.id.widget_left_1, R.id.widget_left_2, SLOT_OFFSET, WIDGET_PADDING, true);
		timers.rightPair = timers.createPair(viewRoot, R.id.widgets_right, R.id.widget_right_1, R.id.widget_right_2, SLOT_OFFSET, WIDGET_PADDING, false);

		// Both dialogs are created now and later fetched by tag with getDialog, so refreshContent
		// and handleAction can update or show them without building them again.
		createDialog(VillageHoldingsDialog.class, "HoldingsDialog", model);
		createDialog(MissionsDialog.class, "MissionsDialog", model);
		updateTexts();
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
				// A report is sent only when both the exception class and the stack trace are
				// stored and non-empty; the cause may be null.
				if (!TextUtils.isEmpty(clazz) && !TextUtils.isEmpty(stackTrace)) {
					JSONObject crashInfoJSON = new JSONObject();
					try {
						crashInfoJSON.put("error_type", clazz);
						crashInfoJSON.put("stack_trace", stackTrace);
						crashInfoJSON.put("cause", cause);
						crashInfoJSON.put("os_version", Build.VERSION.RELEASE);
						crashInfoJSON.put("device_name", Build.MANUFACTURER + " " + Build.MODEL);
						crashInfoJSON.put("version_code", 10714000);
						org.pelrirel.android.v6.downloadutils.EventLogger.logEvent("crashReport", crashInfoJSON);
					} catch (Exception e) {
						e.printStackTrace();
					}
					// The stored crash keys are removed whether or not logging succeeded, so one
					// crash is reported at most once.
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
			// Setting the flag after the attempt means the stored crash is checked once per
			// process rather than on every view creation.
			DebugUtils.verboseLogging = true;
		}
	}

	@Override
	public final void onTutorialData(TutorialData tutorialData) {

		super.onTutorialData(tutorialData);
		// Kept for the tutorial; runResumeActions reads tutorial data from the model's globalData
		// instead of this field.
		this.tutorialData = tutorialData;
	}

	/**
	 * Shows the online reward dialog for the given reward id and elapsed time. Claiming reloads
	 * the village with forceReload true, so applyParamsAndBuildMap keeps the current map unless
	 * the params say otherwise.
	 */
	private void showOnlineRewardDialog(int multiplier, long elapsedMillis) {
		OnlineRewardDialog.newInstance(multiplier, elapsedMillis, new OnlineRewardDialog.RewardClaimListener() {
			@Override
			public final void onRewardClaimed() {
				reloadVillage(true);
			}
		}).show(mCallbackSafeFragmentManager, "online_rewards");
	}

	protected void initNotificationIcons(View rootView) {
		// The notification block is hidden and shown under hiding id 20.
		notificationIcons = rootView.findViewById(R.id.village_notification_icons);
		hidingHelper.registerView(20, notificationIcons, R.anim.item_right_enter_animation,
				R.anim.item_right_exit_animation, getActivity());
		newsButton = (ImageButton) notificationIcons.findViewById(R.id.village_news);
		newsButton.setOnClickListener(this);
		pollButton = (ImageButton) notificationIcons.findViewById(R.id.village_polls);
		// Store.CAFE_BAZAAR builds show the mailbox image on the poll button; every other store
		// shows the hand image.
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
		// Store.VIBER builds use their own widget background and plus icon; other stores keep the
		// default plus view and background.
		if (ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.VIBER)) {
			bgResId = R.drawable.img_viber_widget_bgr_d;
			((ImageView) friendPlusView).setImageResource(R.drawable.img_viber_widget_plus_d);
		} else {
			friendPlusView = rootView.findViewById(R.id.widget_add_friend_plus);
			bgResId = R.drawable.vk_widget_add_friend;
		}
		friendWidgetIcon.setBackgroundResource(bgResId);
		// Both chest icons use this fragment as click listener, and onClick tells them apart by
		// view id.
		animationLayer = (AnimationLayerImageView) rootView.findViewById(R.id.village_blue_casket_widget_icon);
		animationLayer.setOnClickListener(this);
		redCasketIcon = (AnimationLayerImageView) rootView.findViewById(R.id.village_red_casket_widget_icon);
		redCasketIcon.setOnClickListener(this);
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
		// The top-left block is optional in the layout; when it is absent, contentLayout and
		// fyberAnimation are not set here.
		topLeftIcons = (LinearLayout) rootView.findViewById(R.id.village_top_left_icons);
		if (topLeftIcons != null) {
			hidingHelper.registerView(27, topLeftIcons, R.anim.item_left_enter_animation,
					R.anim.item_left_exit_animation, getActivity());
			contentLayout = (FrameLayout) topLeftIcons.findViewById(R.id.village_fyber_widget);
			contentLayout.setOnClickListener(this);
			backgroundImage3 = (ImageView) topLeftIcons.findViewById(R.id.village_fyber_widget_icon);
			// The widget icon's drawable must be an AnimationDrawable, since it is cast here and
			// then started or stopped by showFyberBanner and hideFyberBanner.
			fyberAnimation = (AnimationDrawable) backgroundImage3.getDrawable();
		}

		View missionIconsView = rootView.findViewById(R.id.village_mission_icons);
		// Mission icons use hiding id 26, one of the ids hideMenu hides.
		hidingHelper.registerView(26, missionIconsView, R.anim.item_left_enter_animation,
				R.anim.item_left_exit_animation, getActivity());
		incomingAttacksLayout = (ViewGroup) rootView.findViewById(R.id.village_incoming_attacks_layout);
		incomingAttacksBadge = (TextView) rootView.findViewById(R.id.village_incoming_attacks_badge);
		incomingAttacksTimer = (TextView) rootView.findViewById(R.id.village_incoming_attacks_timer);
		// The tags 23, 24 and 25 become handleAction ids once updateClaimButton attaches
		// clickListener: 23 and 25 open the missions dialog, and 24 opens it on the alliance tab.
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



    public int selectedTab;
    protected TextView globalLabel;
    protected View emptyView;
    View bottomBarScrollView;
    private ImageView diamondIcon;
    private ImageView footerLeftFrame;
    private ImageView footerRightFrame;
    private boolean isActive2;
    private View barbarianDivider;
    public View armyMenuItem;
    private View curtainTop;
    private TextView friendBadge;
    private List<Integer> ids = Collections.emptyList();

    public interface VillageListener {
        void onShow();

        void onHide();
    }

    /**
     * Builds the footer: the global map and messages panels on the sides and the scrolling menu in
     * the middle, each registered with hidingHelper under its own id (18, 19, 13, 14).
     */
    protected void initBottomBar(View view) {
        ViewGroup bottomBarFragment = (ViewGroup) view.findViewById(R.id.village_bottom_bar);

        bottomBarMenu = (HorizontalScrollMenu) bottomBarFragment.findViewById(R.id.village_bottom_bar_menu);
        bottomBarScrollView = view.findViewById(R.id.scroll_view);
        hidingHelper.registerView(18, bottomBarScrollView,
                R.anim.footer_enter_animation, R.anim.footer_exit_animation, getActivity());
        bottomImage = (ImageView) view.findViewById(R.id.footer_center);
        hidingHelper.registerView(19, bottomImage,
                R.anim.footer_enter_animation, R.anim.footer_exit_animation, getActivity());

        // The global map icon is tagged 13, so a click reaches handleAction(13), which runs the
        // clouds transition and opens the global map at its end.
        globalMapImage = backgroundImage2 = (ImageView) bottomBarFragment.findViewById(R.id.footer_left_icon);
        backgroundImage2.setVisibility(View.VISIBLE);
        globalMapLabel = globalLabel = (TextView) bottomBarFragment.findViewById(R.id.label_panel_left);
        globalLabel.setVisibility(View.VISIBLE);
        footerLeftFrame = (ImageView) bottomBarFragment.findViewById(R.id.footer_left);
        footerRightFrame = (ImageView) bottomBarFragment.findViewById(R.id.footer_right);
        globalMapContainer = emptyView = bottomBarFragment.findViewById(R.id.footer_left_panel);
        footerLeftOrnament = (ImageView) bottomBarFragment.findViewById(R.id.footer_side_ornament_left);
        // After the first layout the left frame gets a minimum width of seven times its height
        // minus twice the panel's left margin, and the listener then removes itself. A frame 40 px
        // high with a 10 px margin gets 280 − 20 = 260 px.
        GlobalLayoutListenerRegistrar emptyViewRegistrar = new GlobalLayoutListenerRegistrar(
                emptyView.getViewTreeObserver());
        emptyViewRegistrar.addListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) emptyView.getLayoutParams();
                if (footerLeftFrame != null) {
                    footerLeftFrame.setMinimumWidth(footerLeftFrame.getHeight() * 7 - 2 * params.leftMargin);
                }
                GlobalLayoutListenerRegistrar registrar = null;
                // If the observer captured at registration is no longer alive, a new registrar on
                // the view's current observer is used to remove the listener.
                if (emptyViewRegistrar.observer.isAlive()) {
                    registrar = emptyViewRegistrar;
                } else {
                    registrar = new GlobalLayoutListenerRegistrar(
                            emptyView.getViewTreeObserver());
                }
                registrar.removeListener(this);
            }
        });
        backgroundImage2.setTag(Integer.valueOf(13));
        backgroundImage2.setOnClickListener(clickListener);
        addPressEffect(backgroundImage2);
        hidingHelper.registerView(13, emptyView,
                R.anim.item_left_enter_animation, R.anim.item_left_exit_animation, getActivity());


        labelPanelRight = (TextView) bottomBarFragment.findViewById(R.id.label_panel_right);
        cloudImage = (ImageView) bottomBarFragment.findViewById(R.id.footer_right_icon_msg);
        messageBadge = (TextView) bottomBarFragment.findViewById(R.id.messages_badge);
        bottomHolder = bottomBarFragment.findViewById(R.id.footer_right_panel);
        // The messages icon is tagged 14, which opens the messages screen through handleAction.
        cloudImage.setTag(Integer.valueOf(14));
        cloudImage.setOnClickListener(clickListener);
        addPressEffect(cloudImage);
        hidingHelper.registerView(14, bottomHolder,
                R.anim.item_right_enter_animation, R.anim.item_right_exit_animation, getActivity());
        footerRightOrnament = (ImageView) bottomBarFragment.findViewById(R.id.footer_side_ornament_right);
        GlobalLayoutListenerRegistrar globalLayoutListenerRegistrar = new GlobalLayoutListenerRegistrar(
                bottomHolder.getViewTreeObserver());
        globalLayoutListenerRegistrar.addListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bottomHolder.getLayoutParams();
                if (footerRightFrame != null) {
                    // Same width rule as the left frame, using the right margin.
                    footerRightFrame.setMinimumWidth(footerRightFrame.getHeight() * 7 - 2 * params.rightMargin);
                }

                GlobalLayoutListenerRegistrar registrar = null;
                if (emptyViewRegistrar.observer.isAlive()) {
                    registrar = emptyViewRegistrar;
                } else {
                    registrar = new GlobalLayoutListenerRegistrar(
                            bottomHolder.getViewTreeObserver());
                }
                registrar.removeListener(this);

            }
        });

        // rebuild the menu from scratch and restore the previous scroll position afterwards
        int x = bottomBarMenu.getScrolledX();
        int y = bottomBarMenu.getScrolledY();
        // All items are removed first, so running this again does not duplicate them; scrolling to
        // 0 lets the new items lay out from the start before the saved position is restored.
        bottomBarMenu.menuItems.removeAllViews();
        bottomBarMenu.scrollView.scrollTo(0, 0);
        // Each item's id is both the key that findMenuItem and setMenuItemText use and the action
        // id clickListener hands to handleAction; for example item 6 is the inventory.
        activityLogMenuItem = createMenuItem(R.string.menu_item_activity_log,
                R.drawable.the_emperor, 0);
        questsButton = headerView = createMenuItem(R.string.menu_item_quests,
                R.drawable.img_menu_quests, 1);
        cityMenuItem = createMenuItem(R.string.menu_item_premium,
                R.drawable.img_menu_premium, 2);

        // The shop item uses action id 29, which handleAction answers by opening the army battle
        // screen.
        itemShopButton = contentView = createMenuItem(R.string.shop,
                R.drawable.icon_market, 29);

        allianceButton = allianceMenuItem = createMenuItem(R.string.menu_item_alliance,
                R.drawable.img_menu_alliance, 3);

        armyMenuItem = createMenuItem(R.string.menu_item_government,
                R.drawable.img_menu_government_0,
                30);

        rankingButton = createMenuItem(R.string.menu_item_rankings,
                R.drawable.img_menu_ranking, 4);
        // Action 28 is added only for Store.VIBER builds with a non-empty stored token.
        if (ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.VIBER) && Prefs.getViberToken() != null && !Prefs.getViberToken().equals("")) {
            createMenuItem(R.string.friends, R.drawable.img_menu_ranking_friends_d, 28);
        }
        curtainTop = createMenuItem(R.string.menu_item_profile,
                R.drawable.img_menu_profile, 5);

        rightPanel = createMenuItem(R.string.menu_item_inventory,
                R.drawable.img_menu_inventory, 6);

        askForHelpButton = askForHelpView = createMenuItem(R.string.menu_item_politics,
                R.drawable.img_menu_politics, 7);

        headerBar = createMenuItem(R.string.menu_item_help,
                R.drawable.img_menu_help, 11);

        createMenuItem(R.string.menu_item_settings,
                R.drawable.img_menu_settings, 8);

        // Id 131 loads realm info through the calendar service rather than opening a view
        // directly.
        createMenuItem(R.string.menu_item_realm_info,
                R.drawable.calendar_bottom_bar, 131);

        changeRealmMenuItem = createMenuItem(R.string.menu_item_change_realm,
                R.drawable.img_switch_realm, 9);
        // Logout, id 10, is left out for stores that require a login redirect and for Store.VIBER.
        if (!ReleaseConfigurations.currentStore.getState().isLoginRedirectRequired() && !ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.VIBER)) {
            createMenuItem(R.string.menu_item_logout,
                    R.drawable.img_logout, 10);
        }

        bottomBarMenu.scrollContentTo(x, y);
    }

    // shows the limited start offers once per process, when no other fragment is in front
    private void checkLimitStartOffers() {
        // Does nothing until a model exists.
        if (model != null) {
            VillageEntity.WidgetPanel rightWidgets = ((VillageEntity) model).rightWidgets;
            VillageEntity.WidgetPanel leftWidgets = ((VillageEntity) model).leftWidgets;
            // The left panel's flag is enough on its own; the right panel's flag counts only when
            // that panel has no three-days reward. Each offer also needs its static flag still
            // unset, an empty back stack, at most one fragment and no restart era reward.
            if ((leftWidgets != null && leftWidgets.hasLimitStartOffer
                    || rightWidgets != null && rightWidgets.hasLimitStartOffer && !rightWidgets.hasThreeDaysReward)
                    && !limitStartOfferShown && isBackStackEmpty() && getFragmentCount() <= 1 && ((VillageEntity) model).restartEraReward == null) {
                limitStartOfferShown = true;
                // Pending quest hints and their popup are cleared before the offer opens, so they
                // do not show over it.
                clearPendingCallbacks2();
                ((OverviewController) controller).openPremiumSpecialOffer();
            }
            if ((leftWidgets != null && leftWidgets.hasLimitStartOfferNew
                    || rightWidgets != null && rightWidgets.hasLimitStartOfferNew && !rightWidgets.hasThreeDaysReward)
                    && !limitStartOfferNewShown && isBackStackEmpty() && getFragmentCount() <= 1 && ((VillageEntity) model).restartEraReward == null) {
                limitStartOfferNewShown = true;
                clearPendingCallbacks2();
                ((OverviewController) controller).openSpecialOffers();
            }
        }
    }

    // number of non-null fragments currently held by the fragment manager
    private int getFragmentCount() {
        FragmentManager fragmentManager = this.getFragmentManager();
        int count = 0;
        if (fragmentManager != null && fragmentManager.getFragments() != null) {
            for (Fragment fragment : fragmentManager.getFragments()) {
                if (fragment != null) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * itemId is both the menu key and the action id; see initBottomBar.
     */
    private View createMenuItem(int titleRes, int iconRes, int itemId) {
        return bottomBarMenu.addMenuItem(titleRes, iconRes, itemId, clickListener);
    }

    /**
     * Looks up the top bar views and registers them with hidingHelper: the tablet-only ornament
     * (133), the throne hall (12), the holdings location (17), happiness (15, phones only) and
     * diamonds (16).
     */
    protected void initTopBar(View view) {

        if (DisplayUtils.isTablet(getActivity())) {
            bannerImage = (ImageView) view.findViewById(R.id.top_bar_ornament);
            hidingHelper.registerView(133, bannerImage,
                    R.anim.header_enter_animation, R.anim.header_exit_animation, getActivity());
        }

        throneHallView = (ViewGroup) view.findViewById(R.id.village_top_bar_view);
        rightContainer = (ViewGroup) view.findViewById(R.id.village_right_container);
        // The tag 12 is the throne hall's action id; LockedFeatureBinder attaches
        // buttonClickListener to this view once the throne hall is unlocked.
        throneHallView.setTag(Integer.valueOf(12));
        hidingHelper.registerView(12, throneHallView,
                R.anim.header_enter_animation, R.anim.header_exit_animation, getActivity());

        topContainer = (ViewGroup) view.findViewById(
                R.id.village_location_layout);
        topContainer.setTag(Integer.valueOf(17));
        pictogramLayout = (RelativeLayout) topContainer.findViewById(
                R.id.village_pictogram_layout);

        headerIcon = (ImageView) topContainer.findViewById(
                R.id.top_bar_side_ornament_left);
        ViewTreeObserver viewTreeObserver = topContainer.getViewTreeObserver();
        final GlobalLayoutListenerRegistrar topContainerRegistrar = new GlobalLayoutListenerRegistrar(viewTreeObserver);
        // once laid out, slide the container so that its side ornament is hidden off screen
        topContainerRegistrar.addListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private boolean animationStarted;

            @Override
            public void onGlobalLayout() {
                // The target margin is minus the ornament's width, so the container slides left
                // until the ornament is off screen; a 30 px ornament animates the left margin from
                // its current value to −30 over animationDuration. A zero width skips the
                // animation, and animationStarted keeps it from running twice.
                final int initialValue = -headerIcon.getWidth();
                if (!animationStarted && initialValue != 0) {
                    final ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) topContainer.getLayoutParams();
                    ValueAnimator animator = ValueAnimator.ofInt(layoutParams.leftMargin, initialValue);
                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            layoutParams.leftMargin = ((Integer) animation.getAnimatedValue()).intValue();
                            topContainer.requestLayout();
                        }
                    });
                    animator.setInterpolator(new DecelerateInterpolator());
                    animator.setDuration(animationDuration);
                    animator.start();
                    animationStarted = true;
                }
                GlobalLayoutListenerRegistrar registrar;
                // The listener removes itself at the end of its first call, through a fresh
                // registrar if the old observer has died.
                if (topContainerRegistrar.observer.isAlive()) {
                    registrar = topContainerRegistrar;
                } else {
                    registrar = new GlobalLayoutListenerRegistrar(topContainer.getViewTreeObserver());
                }
                registrar.removeListener(this);
            }
        });

        happinessContainer = (ViewGroup) view.findViewById(
                R.id.village_happiness_layout);
        happinessContainer.setTag(Integer.valueOf(15));

        // On tablets the happiness bar is not registered, so hideMenu leaves it in place there.
        if (!DisplayUtils.isTablet(getActivity())) {
            hidingHelper.registerView(15, happinessContainer,
                    R.anim.happinessbar_enter_animation, R.anim.happinessbar_exit_animation, getActivity());
        }

        bottomContainer = (ViewGroup) view.findViewById(
                R.id.village_diamonds_layout);
        bottomContainer.setTag(Integer.valueOf(16));

        diamondIcon = (ImageView) view.findViewById(R.id.village_diamond_icon);
        actsOfRuleLayout = (RelativeLayout) bottomContainer.findViewById(R.id.village_diamonds_inner_layout);

        hidingHelper.registerView(16, bottomContainer,
                R.anim.item_right_enter_animation, R.anim.item_right_exit_animation, getActivity());
        mapIcon = (ImageView) bottomContainer.findViewById(
                R.id.top_bar_side_ornament_right);
        ViewTreeObserver viewTreeObserver3 = bottomContainer.getViewTreeObserver();
        new GlobalLayoutListenerRegistrar(viewTreeObserver3).addListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private boolean animationStarted;

            @Override
            public void onGlobalLayout() {
                // Mirror of the top container animation on the right margin, sliding the right
                // ornament off screen.
                final int initialValue = (-mapIcon.getWidth());
                if (!animationStarted && initialValue != 0) {
                    final ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) bottomContainer.getLayoutParams();
                    ValueAnimator animator = ValueAnimator.ofInt(layoutParams.rightMargin, initialValue);
                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            layoutParams.rightMargin = ((Integer) animation.getAnimatedValue()).intValue();
                            bottomContainer.requestLayout();
                        }
                    });
                    animator.setInterpolator(new DecelerateInterpolator());
                    animator.setDuration(animationDuration);
                    animator.start();
                    animationStarted = true;
                }
                GlobalLayoutListenerRegistrar registrar;
                if (topContainerRegistrar.observer.isAlive()) {
                    registrar = topContainerRegistrar;
                } else {
                    registrar = new GlobalLayoutListenerRegistrar(bottomContainer.getViewTreeObserver());
                }
                registrar.removeListener(this);
            }
        });

        //add temporary diamonds
        bottomCurtain = view.findViewById(
                R.id.temp_diamonds_group);
        // The temporary diamonds group opens the vault through onClick.
        bottomCurtain.setOnClickListener(this);
        infoTextA = (TextView) view.findViewById(
                R.id.temp_diamonds_count);
        infoTextB = (TextView) view.findViewById(
                R.id.temp_diamonds_time);

        // friendBadge is bound to the wood view, friendTimer to iron, goldLabel to stone,
        // casketBadge to diamonds and casketTimer to the village name; updateResourcesView writes
        // them accordingly.
        friendBadge = (TextView) view.findViewById(
                R.id.village_wood);
        friendTimer = (TextView) view.findViewById(
                R.id.village_iron);

        goldLabel = (TextView) view.findViewById(
                R.id.village_stone);
        goldCountView = (TextView) view.findViewById(
                R.id.village_gold);
        casketBadge = (TextView) view.findViewById(
                R.id.village_diamonds);
        casketTimer = (TextView) view.findViewById(
                R.id.village_name);
        firstBadgeIcon = (ImageView) view.findViewById(
                R.id.village_pictogram);
        friendPlusIcon = (ImageView) view.findViewById(
                R.id.village_type);

        happinessCountView = (TextView) view.findViewById(
                R.id.village_happiness);
        happinessIcon = (ImageView) view.findViewById(
                R.id.village_happiness_icon);
        happinessTrendIcon = (ImageView) view.findViewById(
                R.id.village_happiness_trend_icon);

        populationCountView = (TextView) view.findViewById(
                R.id.village_population);
        // Warning icons follow the same pattern: cornerIcon for wood, bannerIcon for iron,
        // fourthBadgeIcon for stone and backgroundImage for gold, while flagIcon and crestIcon are
        // the green and yellow population warnings.
        cornerIcon = (ImageView) view.findViewById(
                R.id.warning_yellow_wood);
        bannerIcon = (ImageView) view.findViewById(
                R.id.warning_yellow_iron);
        fourthBadgeIcon = (ImageView) view.findViewById(
                R.id.warning_yellow_stone);
        backgroundImage = (ImageView) view.findViewById(
                R.id.warning_yellow_gold);
        flagIcon = (ImageView) view.findViewById(
                R.id.warning_green_population);
        crestIcon = (ImageView) view.findViewById(
                R.id.warning_yellow_population);

        barbarianThreatLayout = view.findViewById(
                R.id.village_barbarian_threat_layout);
        // The click loads the barbarian threat list through the controller's listener directly
        // rather than through onClick, so isLoading does not gate it.
        barbarianThreatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AsyncServiceFactory.createAsyncService(
                        BarbarianThreatAsyncService.class,
                        new AsyncServiceCallbackForView(
                                ((OverviewController) controller).listener,
                                BarbarianThreatListFragment.class)).load();
            }
        });
        barbarianDivider = view.findViewById(
                R.id.barbarian_vertical_divider);
        barbarianThreatIcon = (ImageView) view.findViewById(
                R.id.barbarian_threat_icon);
    }


    private ImageView silverExclamation;
    private ImageView bronzeExclamation;
    private ImageView secondBadgeIcon;
    private ImageView thirdBadgeIcon;
    private Runnable diamondAnimationRunnable;
    /**
     * Last diamond count stored for each view mode; showDiamondAnimation compares the new count
     * with it to decide whether diamonds were gained.
     */
    public int availableDiamonds;
    public int availableDiamondsAlt;

    @Override
    public void refreshContent() {
        // Register dialog arguments are handled before the model check, so a dismiss request works
        // even while no model exists.
        handleArguments(params);
        if (model == null) {
            return;
        }
        boolean wasProcessed = false;
        // A server method code short-circuits the refresh: 3010 opens the town hall and 3011
        // reloads the village, and neither updates any view. The code must be a decimal integer,
        // since Integer.parseInt throws otherwise.
        if (((VillageEntity) model).method != null) {
            int method = Integer.parseInt(((VillageEntity) model).method);
            switch (method) {
                case 3010:
                    ((OverviewController) controller).openTownHall();
                    wasProcessed = true;
                    break;
                case 3011:
                    reloadVillage(false);
                    wasProcessed = true;
                    break;
            }
        }
        if (wasProcessed) {
            return;
        }

        // A userId of 0 means no refresh has stored a user yet in this process, so the login and
        // retention events below are sent only on the first refresh.
        boolean alreadyCreatedAccount = UserSingleton.getInstance().userId != 0;
        UserSingleton.getInstance().inTutorial = isInTutorial;
        UserSingleton.getInstance().userId = ((VillageEntity) model).userId;
        // The chat rooms of this realm and the chat ban, read by the chat screen.
        ChatRegistry.setChatIds(((VillageEntity) model).availableChats);
        ChatRegistry.unreadFlag = ((VillageEntity) model).isBannedInChat;
        if (!alreadyCreatedAccount) {
            AppsFlyerLogger.logEvent("Login");
            AppLovinTracker.trackEvent("Login", null);
            if (ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.GAME_OF_EMPERORS)) {
                new DefaultConfig();
            }

            // The retention day counts whole days since the first run stored in onViewReady: 3
            // days and 5 hours divided by 86,400,000 ms gives day 3. A stored 0 sends nothing.
            long testStartTime = Prefs.getLong2("test", 0L);
            if (testStartTime != 0) {
                int day = (int) ((System.currentTimeMillis() - testStartTime) / (24 * 60 * 60 * 1000));
                AppsFlyerLogger.logRetentionStep(day);
                if (ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.GAME_OF_EMPERORS)) {
                    String eventName = "Ret" + String.valueOf(day);
                    AppLovinTracker.trackEvent(eventName, null);
                }
            }
        }

        // Application-wide village state is written before the views are updated, because
        // updateResourcesView reads the canBuildGreatTemple value that updateCurrentVillage sets.
        updateCurrentVillage();
        PelriRelV6App.setInAlliance(((VillageEntity) model).hasAlliance);

        updateResourcesView();
        updateBottomMenu();

        updateHoldings();
        // Personal missions are the personal items minus the incoming attacks: 5 personal items
        // with 2 incoming attacks give an incoming badge of 2 and a personal badge of 3. Without a
        // missions summary all three counts stay 0 and the buttons are hidden.
        MissionsAbstractEntity missionsEntity = (MissionsAbstractEntity) model;
        if (missionsEntity != null) {
            MissionsSummary missions = missionsEntity.getMissions();
            int incomingAttacks = 0;
            int allianceAttacks = 0;
            int personalMissions = 0;
            long incomingAttacksPlaceholder = 0;
            long allianceAttacksPlaceholder = 0;
            long personalMissionsPlaceholder = 0;
            if (missions != null) {
                incomingAttacks = missions.getIncommingAttacks();
                if (missions.getAllianceItems() != null) {
                    allianceAttacks = missions.getAllianceItems().length;
                }
                if (missions.getPersonalItems() != null) {
                    personalMissions = missions.getPersonalItems().length - incomingAttacks;
                }
                MissionsDialog missionsDialog = (MissionsDialog) getDialog("MissionsDialog");
                if (missionsDialog != null) {
                    missionsDialog.setEntity(missionsEntity);
                }
                incomingAttacksPlaceholder = missions.getPlaceholderTime1();
                allianceAttacksPlaceholder = missions.getPlaceholderTime3();
                personalMissionsPlaceholder = missions.getPlaceholderTime2();
            }

            // The ids 70, 71 and 72 key each button's countdown in startCountdown.
            updateClaimButton(incomingAttacks, incomingAttacksPlaceholder, 70, incomingAttacksLayout, incomingAttacksBadge, incomingAttacksTimer);
            updateClaimButton(allianceAttacks, allianceAttacksPlaceholder, 71, allianceAttacksLayout, allianceAttacksBadge, allianceAttacksTimer);
            updateClaimButton(personalMissions, personalMissionsPlaceholder, 72, personalMissionsLayout, personalMissionsBadge, personalMissionsTimer);
        }

        updateMenuState();

        // With the second purchase bonus the diamond turns red and resizes from 1.6 to 1.3 times
        // its intrinsic size, so a 20 px icon goes from 32 to 26 px. Otherwise the frame animation
        // is started only if it is not already running.
        if (((VillageEntity) this.model).hasSecondPurchaseBonus) {
            diamondIcon.setImageResource(R.drawable.diamond_red);
            double imageWidth = diamondIcon.getDrawable().getIntrinsicWidth();
            double imageHeight = diamondIcon.getDrawable().getIntrinsicHeight();

            ResizeAnimation anim = new ResizeAnimation(diamondIcon, imageWidth * 1.6, imageHeight * 1.6, imageWidth * 1.3, imageHeight * 1.3);
            diamondIcon.startAnimation(anim);
        } else {
            diamondIcon.clearAnimation();
            diamondIcon.setImageResource(R.drawable.animation_diamond_widget);
            AnimationDrawable frameAnimation = (AnimationDrawable) diamondIcon.getDrawable();
            if (!frameAnimation.isRunning()) {
                frameAnimation.start();
            }
        }
        VillageEntity.RestartEraReward restartEraRewardJsonEntity = ((VillageEntity) this.model).restartEraReward;
        // The restart era reward dialog is skipped during both tutorials.
        if (restartEraRewardJsonEntity != null && !isInTutorial && !isInTutorialOne) {
            if (restartEraRewardJsonEntity != null) {
                RestartEraRewardDialog.newInstance(restartEraRewardJsonEntity, new InventoryDialogCallback(this)).show(mCallbackSafeFragmentManager, RestartEraRewardDialog.class.getCanonicalName());
            }
        }
        boolean hasThreeDaysReward = false;
        VillageEntity.WidgetPanel widgetPanel = ((VillageEntity) this.model).rightWidgets;
        // Looks for the first three-days reward widget that carries a reward and remembers it; a
        // panel without the flag, or the tutorial, skips the search.
        if (!isInTutorial && widgetPanel != null && widgetPanel.hasThreeDaysReward) {
            for (VillageWidget widget : widgetPanel.widgets) {
                if (widget.getWidgetType().equals(VillageWidget.Type.THREE_DAYS_REWARD)) {
                    hasThreeDaysReward = ((ThreeDaysRewardWidget) widget).reward != null;
                    if (hasThreeDaysReward) {
                        threeDaysRewardWidget = (ThreeDaysRewardWidget) widget;
                        break;
                    }
                }
            }
        }
        // The remembered widget's dialog opens only on a refresh that found none itself, outside
        // both tutorials, with at most one fragment; otherwise the popup chain below runs. The
        // chain shows at most one popup per refresh, in the order written.
        if (hasThreeDaysReward || threeDaysRewardWidget == null || isInTutorial || isInTutorialOne || getFragmentCount() > 1) {
            // New relics are merged into the pending set before the chain, so the relics branch
            // further down can show them on this same refresh.
            if (((VillageEntity) model).newRelics != null) {
                RelicsClaimHelper.mergePending(((VillageEntity) model).newRelics);
            }
            String updateMessage = ((VillageEntity) model).updateAppMessage;
            if (updateMessage != null) {
                showAppUpdateMessage(updateMessage, true);
            } else if (((VillageEntity) model).hasReturningEmperor) {
                String title = getString(R.string.welcome_back);
                String message = ((VillageEntity) model).welcomeBackMessage;
                Bundle bundle = new Bundle();
                bundle.putInt("positive_bnt_txt_id", R.string.premium);
                bundle.putBoolean("positive_bnt", true);
                bundle.putString("title_txt", title);
                bundle.putString("msg_txt", message);
                DialogFactory.createDialogOfClass(ButtonDialog.class, bundle, new PremiumIncomeDialogCallback(this)).show(getFragmentManager(), "Welcome back");
            } else if (((VillageEntity) model).barbarianSpecialOfferEntity != null) {
                BarbarianOfferDialog.newInstance(((VillageEntity) model).barbarianSpecialOfferEntity, new VillageRefreshCallback(this)).show(mCallbackSafeFragmentManager, "barbarian_special_offer_dialog");
            } else if (((VillageEntity) model).hasNewRealmForPromotion) {
                DialogFactory.createDialogOfClass(NewRealmMessageDialog.class, NewRealmMessageDialog.getStringArg(getString(R.string.new_realm), ((VillageEntity) model).newRealmPromotionMessage), new RealmRegisterDialogCallback(this)).show(getFragmentManager(), "VillageView");
            } else if ((ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.GOOGLE_PLAY) || ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.CARTOON) || ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.GAME_OF_EMPERORS) || ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.POCKET_KINGDOMS)) && ((VillageEntity) model).rateAppNoReward) {
                // The no-reward rate dialog, and the rate-our-game dialog next, are only for the
                // four listed stores and only when the model asks for them.
                RateUsDialog rateUsDialog = RateUsDialog.newInstance(null, true, (Controller.ControllerListener) getActivity());
                rateUsDialog.onRatedListener = this;
                rateUsDialog.show(mCallbackSafeFragmentManager, "dialog_rate_us");
            } else if ((ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.GOOGLE_PLAY) || ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.CARTOON) || ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.GAME_OF_EMPERORS) || ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.POCKET_KINGDOMS)) && ((VillageEntity) model).rateAppShowGoogleRate) {
                RateOurGameDialog.newInstance(new VillageRateGameListener(this)).show(mCallbackSafeFragmentManager, "dialog_rate_us");
            } else if ((ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.CAFE_BAZAAR) || ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.GAMGOS_CAFE_BAZAAR) || ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.GAMGOS_IRAN_APPS)) || ((VillageEntity) model).rateAppReward == null) {
                // Reached for the Store.CAFE_BAZAAR family of stores or when the model has no rate
                // reward; the other stores get the rate dialog with its reward in the final branch
                // instead.
                if (((VillageEntity) model).governmentReminderMessage != null) {
                    GovernmentReminderDialog.newInstance(((VillageEntity) model).governmentReminderMessage).show(mCallbackSafeFragmentManager, "government_reminder_dialog");
                    // Storing location 666 makes the next applyParamsAndBuildMap point the quest
                    // arrow at the government menu item.
                    QuestNavigationEntity entity = new QuestNavigationEntity();
                    entity.location = 666;
                    new QuestArrowHelper();
                    QuestArrowHelper.storeQuestData(entity, 0);
                    QuestArrowHelper.resetTutorialFlags();
                } else if (((VillageEntity) model).showActivityLog) {
                    ((OverviewController) controller).openActivityLog(true);
                } else if (((VillageEntity) model).forcePollsScreenLoad && !isInTutorial && !isInTutorialOne) {
                    boolean isPollSmallScreen = ((VillageEntity) model).isPollSmallScreen;
                    ((OverviewController) controller).openPolls(isPollSmallScreen);
                } else if (!TransitionDialog.isTransitionActive() && (model != null && ((VillageEntity) model).rightWidgets != null && ((VillageEntity) model).rightWidgets.hasWarChildPromo) && (!WarChildDialog.wasShown())) {
                    WarChildDialog.newInstance().show(mCallbackSafeFragmentManager, "WarChildDialog");
                } else if (!TransitionDialog.isTransitionActive() && (RelicsClaimHelper.pendingRelics != null && RelicsClaimHelper.canShowDialog())) {
                    RelicsClaimDialog relicsDialog = RelicsClaimDialog.newInstance(RelicsClaimHelper.pendingRelics);
                    // The close callback is added only while the per-user flag built from
                    // has_been_navigated_to_forge_%d is still unset.
                    boolean hasNavigationBeenStarted = Prefs.getBoolean2(RelicsClaimHelper.buildUserKey("has_been_navigated_to_forge_%d"), false);
                    if (!hasNavigationBeenStarted) {
                        relicsDialog.addCloseCallback(new VillageRelicsDialogCloseCallback(this));
                    }
                    relicsDialog.show(mCallbackSafeFragmentManager, "RelicsClaimDialog");
                    // Pending relics are cleared right after the dialog is shown so the same
                    // relics are not shown again.
                    RelicsClaimHelper.mergePending((VillageEntity.Relics) null);
                }
            } else {
                RateUsDialog rateUsDialog = RateUsDialog.newInstance(((VillageEntity) model).rateAppReward, false, (Controller.ControllerListener) getActivity());
                rateUsDialog.onRatedListener = this;
                rateUsDialog.show(mCallbackSafeFragmentManager, "dialog_rate_us");
            }
        } else {
            showThreeDaysReward(threeDaysRewardWidget);
            threeDaysRewardWidget = null;
        }

        // cityX is stored as the holdings type and cityY as the selected holding id; the selected
        // province and cached section are set from them only while the selected province is still
        // -1.
        int cityX = ((VillageEntity) model).cityX;
        PelriRelV6App.setHoldingsType(cityX);
        int cityY = ((VillageEntity) model).cityY;
        PelriRelV6App.setSelectedHoldingId(cityY);
        if (PelriRelV6App.getSelectedProvince() == -1) {
            PelriRelV6App.setSelectedProvince(cityX);
            PelriRelV6App.setCachedSectionId(cityY);
        }

        // In the tutorial the tutorial button is shown and registered for hiding under id 22;
        // outside it the id is removed so hidingHelper does not bring the button back.
        if (isInTutorial) {
            tutorialButton.setVisibility(View.VISIBLE);
            hidingHelper.registerView(22, tutorialButton, R.anim.item_right_enter_animation, R.anim.item_right_exit_animation, getActivity());
        } else {
            tutorialButton.setVisibility(View.GONE);
            hidingHelper.removeView(22);
        }

        // Side panels are rebuilt on every refresh; showPanel cancels each pair's earlier rotation
        // first.
        isLoading = false;
        timers.showPanel(timers.leftPair, ((VillageEntity) model).leftWidgets, true);
        timers.showPanel(timers.rightPair, ((VillageEntity) model).rightWidgets, false);
        applyParamsAndBuildMap();
        showDiamondAnimation(true);

        VillageEntity.TimedDiamonds timedDiamonds = ((VillageEntity) model).timedDiamonds;
        if (timedDiamonds != null && timedDiamonds.diamonds > 0 && bottomCurtain != null) {
            if (cancelable == null) {
                cancelable = new CountdownManager(this);
                cancelable.running = false;
            }
            // The server time is in seconds, so 90 s becomes 90,000 ms. The old timer with the
            // same id is removed first so that refreshes do not stack timers on one view.
            long diamondsTimeLeft = timedDiamonds.timeLeft * 1000;
            cancelable.removeTimer(R.id.temp_diamonds_time);
            cancelable.addTimer(new CountdownManager.CountdownEntry(diamondsTimeLeft, R.id.temp_diamonds_time, infoTextB));
            infoTextA.setText(NumberFormatter.formatObject(Integer.valueOf(timedDiamonds.diamonds)));

            bottomCurtain.setVisibility(View.VISIBLE);
        } else if (bottomCurtain != null) {
            if (bottomCurtain.getVisibility() != View.GONE) {
                bottomCurtain.setVisibility(View.GONE);
            }
        }
        // From here on onVisibilityChanged no longer reloads; see allowReload.
        allowReload = false;

        boolean refreshPending = false;
        // The application's refresh-pending flag mirrors whether the item shop is available
        // outside the tutorial.
        if (((VillageEntity) model).hasItemShop && !isInTutorial) {
            refreshPending = true;
        }

        PelriRelV6App.setRefreshPending(refreshPending);
        BankView.setUseAltLoans(((VillageEntity) model).hasNewBank);
        // The quest hint also supplies the delay and text of the offline push.
        VillageEntity.BottomMenuHint questData = ((VillageEntity) model).questHint;
        if (questData != null) {
            PelriRelV6App.setOfflinePushDelay((long) questData.offlinePush);
            PelriRelV6App.setOfflinePushMessage(questData.goal);
        }
    }

    /**
     * Plays the diamond gain animation when the count grew. Both stored counts start at 0, so a
     * stored 100 and a new 120 play it, and so does a first refresh with any positive count. When
     * checkForCloudsDialog is true and the clouds transition is on screen, nothing plays, but the
     * new count is still stored.
     */
    private void showDiamondAnimation(boolean checkForCloudsDialog) {
        if (AnimationSettings.isEnabled()) {
            if (getAvailableDiamonds() >= 0 && this.model != null && ((VillageEntity) this.model).resources != null &&
                    getAvailableDiamonds() < ((VillageEntity) this.model).resources.availableDiamonds) {
                TransitionDialog dialog = null;
                if (checkForCloudsDialog) {
                    dialog = (TransitionDialog) getActivity().getSupportFragmentManager().findFragmentByTag("CloudsDialog");
                }
                if (dialog == null) {
                    // A pending show from an earlier refresh is replaced so only one dialog is
                    // queued; one that no new show replaces still plays and shows the counter again.
                    if (diamondAnimationRunnable != null) {
                        if (handler != null) {
                            handler.removeCallbacks(diamondAnimationRunnable);
                        }
                    }
                    // The resize animation is stopped and the counter hidden until the dialog's
                    // ready callback shows it again.
                    stopDiamondAnimation();
                    hideDiamondCounter();
                    final FlashAnimationDialog2 animationDialog = FlashAnimationDialog2.createWithListener(new BaseDialog.ReadyCallback() {
                        @Override
                        public final void onReady() {
                            onDiamondAnimationEnd();
                            restoreAfterDiamondAnimation();
                        }
                    });
                    diamondAnimationRunnable = new Runnable() {
                        @Override
                        public final void run() {
                            animationDialog.show(mCallbackSafeFragmentManager,
                                    "DiamondAnimationDialog");
                        }
                    };
                    // The dialog is shown 250 ms later through the handler, so onDestroy's
                    // callback removal also cancels a show that has not happened yet.
                    handler.postDelayed(diamondAnimationRunnable, 250L);
                }
            }
            // The new count is stored even when no animation ran, so the next refresh compares
            // against it.
            if (model != null && ((VillageEntity) model).resources != null) {
                setAvailableDiamonds(((VillageEntity) model).resources.availableDiamonds);
            }
        }
    }

    // View modes 21 and 22 keep their own diamond count.
    private void setAvailableDiamonds(int diamonds) {
        if (PelriRelV6App.getViewMode() == 22 ||
                PelriRelV6App.getViewMode() == 21) {
            availableDiamondsAlt = diamonds;
        } else {
            availableDiamonds = diamonds;
        }
    }

    private int getAvailableDiamonds() {
        if (PelriRelV6App.getViewMode() == 22 ||
                PelriRelV6App.getViewMode() == 21) {
            return availableDiamondsAlt;
        } else {
            return availableDiamonds;
        }
    }

    /**
     * The holdings dialog, if created, always gets the new model; the location block shows only
     * with hidden alliance holdings, personal holdings or alliance holdings.
     */
    protected void updateHoldings() {
        VillageHoldingsDialog holdingsDialog = (VillageHoldingsDialog) getDialog("HoldingsDialog");
        if (holdingsDialog != null) {
            holdingsDialog.updateVillage((VillageEntity) this.model);
        }
        if (((VillageEntity) this.model).holdings != null &&
                (((VillageEntity) this.model).holdings.hasHiddenAllianceHoldings
                        || (((VillageEntity) this.model).holdings.personal != null
                        && ((VillageEntity) this.model).holdings.personal.hasPersonalHoldings())
                        || (((VillageEntity) this.model).holdings.alliance != null
                        && ((VillageEntity) this.model).holdings.alliance.hasAllianceHoldings()))) {
            topContainer.setVisibility(View.VISIBLE);
            // Registering under id 17 lets hideMenu and enterAll animate the block; removing the
            // id when it is hidden keeps enterAll from showing it again.
            hidingHelper.registerView(17, topContainer,
                    R.anim.item_left_enter_animation, R.anim.item_left_exit_animation, getActivity());
        } else {
            topContainer.setVisibility(View.GONE);
            hidingHelper.removeView(17);
        }
    }

    private void setEntity(VillageEntity villageEntity) {
        // While the flag is set, one entity is dropped and the flag cleared, so only the next
        // entity reaches onDataLoaded.
        if (!isActive2) {
            // The flag is set by showRegisterDialog for the BLUE_MONKEYS stores.
            super.onDataLoaded((Serializable) villageEntity);
        } else {
            isActive2 = false;
        }
    }


    private void handleArguments(Bundle bundle) {
        // The arg_dismiss_register_dialog key only dismisses the register dialog and skips the
        // rest.
        if (bundle != null && bundle.containsKey("arg_dismiss_register_dialog")) {
            dismissGuestRegisterDialog();
            return;
        }
        // A guest register message shows the dialog only once the session is active. The first
        // call with a message just marks the session active; a later call, such as the next
        // onResult, shows the dialog if none is open, after notifyListenerDone.
        String rm = model == null ? null : ((VillageEntity) model).guestRegisterMessage;
        boolean isInGame = PelriRelV6App.isSessionActive();
        if (rm != null && isInGame) {
            if (!hasRegisterDialog()) {
                notifyListenerDone();
                showRegisterDialog(rm);
            }
        } else if (rm != null) {
            PelriRelV6App.setSessionActive(true);
        }
    }



    /**
     * Reward and promo click handler keyed by view id. The chest cases open the online reward
     * dialog only when that chest can be claimed, with ids 7 and 6; a dialog created here is shown
     * with no tag.
     */
    protected View.OnClickListener rewardClickListener = new View.OnClickListener() {
        public void onClick(View view) {
            DialogFragment d = null;
            switch (view.getId()) {
                case R.id.rightPanel:
                    if (!((VillageEntity) model).hasItemShop) {
                        return;
                    }
                    // Army battle opens when the shop transactions rights value is negative or
                    // exactly 1; any other value does nothing.
                    int transactionsRights = (int) ShopBaseView.hasItemShopTransactionsRights();
                    if (transactionsRights < 0 || transactionsRights == 1) {
                        ((OverviewController) controller).openArmyBattle();
                        return;
                    }
                    return;
                case R.id.blue_chest:
                    if (((VillageEntity) model).blueChest != null && ((VillageEntity) model).blueChest.canClaim) {
                        d = OnlineRewardDialog.newInstance(7, 0, null);
                        VillageFragment.this.hideFyberBanner();
                        VillageFragment.this.updateMenuState();
                        break;
                    } else {
                        return;
                    }
                case R.id.red_chest:
                    if (((VillageEntity) model).redChest != null && ((VillageEntity) model).redChest.canClaim) {
                        d = OnlineRewardDialog.newInstance(6, 0, null);
                        VillageFragment.this.hideFyberBanner();
                        VillageFragment.this.updateMenuState();
                        break;
                    } else {
                        return;
                    }
                case R.id.gem_reward_container:
                case R.id.sacred_scroll_reward_container:
                case R.id.votes_reward_container:
                    PostEvents();
                    break;
                case R.id.friendPlusContainer:
                    VillageFragment.this.onClick(friendWidget);
                    firstLoad = false;
                    break;
                case R.id.videoContainer:
                    // The video widget toggles: a running animation hides the widget, and a
                    // stopped one shows it.
                    if (VillageFragment.this.fyberAnimation.isRunning()) {
                        hideFyberBanner();
                    } else {
                        showFyberBanner();
                    }
                    break;
            }
            if (d != null) {
                d.show(getFragmentManager(), null);
            }
        }
    };

    /**
     * The gem, sacred scroll and votes reward containers carry no event of their own in any reply,
     * so there is nothing to post for them.
     */
    private void PostEvents() {
    }

    public int mode;
    private boolean canBuildGreatTemple;
    private boolean guestFlag;
    private ImageView overlayImage;
    private ImageView frameImage;
    private View secondaryPanel;
    private Runnable inviteRunnable;

    /**
     * Marks the session inactive and removes the register dialog once the fragment manager state
     * allows it. For the BLUE_MONKEYS stores the current model is fed back through setEntity,
     * which drops it once if showRegisterDialog set isActive2.
     */
    private void dismissGuestRegisterDialog() {
        Log.d("TEST", "ForceRegisterGoogleDialog dismissGuestRegisterDialog");
        BaseFragmentManager fm = mCallbackSafeFragmentManager;
        final DialogFragment d = (DialogFragment) fm.findFragmentByTag("registerDialog");
        PelriRelV6App.setSessionActive(false);
        if (d != null) {
            Log.d("TEST", "ForceRegisterGoogleDialog dismissDialogFragment");
            fm.runWhenStateSafe(d, null);
        }
        if (ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.BLUE_MONKEYS) || ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.BLUE_MONKEYS_ONESTORE)) {
            setEntity((VillageEntity) model);
        }
    }

    private void showRegisterDialog(String storeCode) {
        // Input stays disabled until the dialog hides or, when no dialog is built, until the end
        // of this method.
        beginDialog();
        DialogFragment registerDialog = null;
        // The storeCode parameter carries the guest register message and is handed to whichever
        // dialog is built.
        final String store = StoreCodes.getStoreCode();

        // The partner branch is taken only when the entity's partner code equals this build's
        // store code and that code is not "vbr", which has its own branch. Otherwise the guest
        // dialog is used.
        if (((VillageEntity) model).signWithPartnerData != null && ((VillageEntity) model).signWithPartnerData.signWithPartner != null
                && ((VillageEntity) model).signWithPartnerData.signWithPartner.equals(store) && !store.equals("vbr")) {

            if (ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.BLUE_MONKEYS) || ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.BLUE_MONKEYS_ONESTORE)) {
                isActive2 = true;
            }
            String username;

            // The prefilled username comes from the change-username popup config when every level
            // of it is present, else the empty string.
            username = ((VillageEntity) model).signWithPartnerData.popupsConfigs != null
                    && ((VillageEntity) model).signWithPartnerData.popupsConfigs.changeUsername != null
                    && ((VillageEntity) model).signWithPartnerData.popupsConfigs.changeUsername.prefilledFields != null
                    && ((VillageEntity) model).signWithPartnerData.popupsConfigs.changeUsername.prefilledFields.username != null
                    ? ((VillageEntity) model).signWithPartnerData.popupsConfigs.changeUsername.prefilledFields.username
                    : "";

            // guestFlag is cleared before each dialog is built and set by clearGuestRegistration
            // on the first handled click, so a dialog's click handler acts at most once.
            guestFlag = false;

            registerDialog = ForceRegisterDialog.newInstance(storeCode, username, store, false, new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    Log.d("TEST", "ForceRegisterGoogleDialog onClick");
                    if (!guestFlag) {
                        endDialog();
                        dismissGuestRegisterDialog();
                        clearGuestRegistration(VillageFragment.this);
                        ((VillageEntity) model).guestRegisterMessage = null;
                    }
                }
            });
        } else if (((VillageEntity) model).signWithPartnerData != null && ((VillageEntity) model).signWithPartnerData.signWithPartner != null
                && ((VillageEntity) model).signWithPartnerData.signWithPartner.equals(store) && store.equals("vbr")) {
            // For "vbr", a required "username" field shows the same force register dialog with its
            // prefilled name and closable setting. Otherwise a viberConnect config shows the
            // connect dialog; if neither is present, no dialog is built.
            if (((VillageEntity) model).signWithPartnerData.popupsConfigs != null && ((VillageEntity) model).signWithPartnerData.popupsConfigs.changeUsername != null
                    && ((VillageEntity) model).signWithPartnerData.popupsConfigs.changeUsername.requiredFields != null
                    && ((VillageEntity) model).signWithPartnerData.popupsConfigs.changeUsername.requiredFields.length > 0
                    && ((VillageEntity) model).signWithPartnerData.popupsConfigs.changeUsername.requiredFields[0].equals("username")) {

                String username = ((VillageEntity) model).signWithPartnerData.popupsConfigs.changeUsername.prefilledFields.username;
                guestFlag = false;
                registerDialog = ForceRegisterDialog.newInstance(storeCode, username, store, ((VillageEntity) model).signWithPartnerData.popupsConfigs.changeUsername.canBeClosed,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (!guestFlag) {
                                    endDialog();
                                    dismissGuestRegisterDialog();
                                    clearGuestRegistration(VillageFragment.this);
                                    ((VillageEntity) model).guestRegisterMessage = null;
                                }
                            }
                        });
            } else if (((VillageEntity) model).signWithPartnerData.popupsConfigs != null && ((VillageEntity) model).signWithPartnerData.popupsConfigs.viberConnect != null) {
                guestFlag = false;
                registerDialog = ViberGuestRegisterDialog.newInstance(storeCode, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!guestFlag) {
                            switch (view.getId()) {
                                // The guest button ends the registration, while the connect button
                                // starts the sign-in activity and leaves the dialog open.
                                case R.id.viber_guest:
                                    if (!guestFlag) {
                                        clearGuestRegistration(VillageFragment.this);
                                        dismissGuestRegisterDialog();
                                    }
                                    break;
                                case R.id.viber_connect:
                                    openViberSignIn(VillageFragment.this);
                                    break;
                            }
                        }
                    }
                });
            }
        } else {
            // Guest
            guestFlag = false;

            // Ending the guest dialog also opens the merged register view through the controller's
            // listener.
            registerDialog = GuestRegisterScrollDialog.newInstance(storeCode, new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (!guestFlag) {
                        endDialog();
                        dismissGuestRegisterDialog();
                        clearGuestRegistration(VillageFragment.this);
                        OverviewController overviewController = (OverviewController) controller;
                        ViewRequest request = new ViewRequest<>(RegisterMergedView.class, null);
                        overviewController.listener.onResult(request);
                    }
                }
            });
        }

        // The tutorial-dialog listener re-enables input when the dialog hides, so a dialog closed
        // by any path gives input back.
        if (registerDialog != null) {
            ((BaseTutorialDialog) registerDialog).listener = new BaseTutorialDialog.Listener() {
                @Override
                public void onShow2() {
                }

                @Override
                public void onHide() {
                    endDialog();
                }

            };

            registerDialog.show(mCallbackSafeFragmentManager, "registerDialog");

        } else {
            // No dialog was built, so input comes back at once.
            endDialog();
        }
    }

    // Stores the shown village as the current one in the application state.
    private void updateCurrentVillage() {
        if (model == null) {
            return;
        }
        int villageId = ((VillageEntity) model).villageId;
        int villageType = ((VillageEntity) model).villageType;
        // The main village id is set when none is stored yet or when this village has type 1.
        if (PelriRelV6App.getMainVillageId() == 0 || villageType == 1) {
            PelriRelV6App.setMainVillageId(villageId);
        }
        PelriRelV6App.setSelectedVillageId(villageId);
        String name = ((VillageEntity) model).name;
        PelriRelV6App.setVillageLabel(name);
        // The village name doubles as a village number when it parses: "12" gives 12, and any
        // non-numeric name gives 0.
        try {
            PelriRelV6App.setCurrentVillageNumber(Integer.parseInt(name));
        } catch (Exception e) {
            PelriRelV6App.setCurrentVillageNumber(0);
        }
        PelriRelV6App.setCurrentVillageType(villageType);
        // This reads the current village id just set above, so it must stay after
        // setSelectedVillageId.
        canBuildGreatTemple = PelriRelV6App.canBuildGreatTemple(PelriRelV6App.getSelectedVillageId());
    }

    /**
     * Updates the notification icons from the model: news, polls, invite, tavern, the video
     * widget, both chests and the acts of ruling button.
     */
    protected void updateMenuState() {

        if (isInTutorial || isInTutorialOne) {
            newsButton.setVisibility(View.GONE);
            pollButton.setVisibility(View.GONE);
        } else {
            if (((VillageEntity) model).hasNews) {
                newsButton.setVisibility(View.VISIBLE);
            } else {
                newsButton.setVisibility(View.GONE);
            }
            // The poll button needs both hasPoll and hasPollGlow.
            if (((VillageEntity) model).hasPoll && ((VillageEntity) model).hasPollGlow) {
                pollButton.setVisibility(View.VISIBLE);
            } else {
                pollButton.setVisibility(View.GONE);
            }
        }

        // The invite widget is shown for LoginType.VKONTAKTE players or when the partner invite is
        // active.
        boolean isInviteEnabled = UserSingleton.getInstance().loginType == UserSingleton.LoginType.VKONTAKTE || isPartnerInviteActive();

        friendWidget.setVisibility(isInviteEnabled ? View.VISIBLE : View.GONE);
        // Any earlier pulse loop is removed before a new one is posted, so refreshes never run two
        // loops. The loop repeats every 7 s and pulses only while firstLoad holds.
        handler.removeCallbacks(inviteRunnable);
        if (isInviteEnabled && ((VillageEntity) model).hasInvites) {
            friendPlusView.setVisibility(View.VISIBLE);
            if (inviteRunnable == null) {
                inviteRunnable = new Runnable() {
                    @Override
                    public void run() {
                        if (firstLoad) {
                            animateToggleButton(VillageFragment.this);
                        }
                        handler.postDelayed(this, 7 * 1000);
                    }
                };
            }
            handler.postDelayed(inviteRunnable, 7 * 1000);
        } else {
            friendPlusView.setVisibility(View.GONE);
        }

        if (((VillageEntity) model).tavern != null && ((VillageEntity) model).tavern.show) {

            specialMenuItem.setVisibility(View.VISIBLE);
            sunImage.setImageResource(0);
            sunImage.setImageResource(R.drawable.widget_tavern);
            // The tavern badge follows showNotification.
            if (((VillageEntity) model).tavern.showNotification) {
                tavernBadgeView.setVisibility(View.VISIBLE);
            } else {
                tavernBadgeView.setVisibility(View.GONE);
            }

        } else {

            specialMenuItem.setVisibility(View.GONE);

        }
        updateFyberBanner();

        // Each chest gets its own jump and idle animations and its own open and closed images.
        updateChest(blueCasketWidget, ((VillageEntity) model).blueChest, animationLayer, blueCasketTimer, R.raw.blue_chest_jump, R.raw.blue_chest_idle_noglow, R.drawable.chest_blue_open, R.drawable.chest_blue_closed);
        updateChest(redCasketWidget, ((VillageEntity) model).redChest, redCasketIcon, redCasketTimer, R.raw.red_chest_jump, R.raw.red_chest_idle_noglow, R.drawable.chest_red_open, R.drawable.chest_red_closed);
        updateActsOfRulling();
    }

    protected final void updateActsOfRulling() {
        VillageEntity.ActsOfRulling acts = ((VillageEntity) model).actsOfRulling;
        if (acts != null) {
            actsOfRuleHolder.setVisibility(View.VISIBLE);
            // A notification shows "!" and wins over the count; otherwise a positive actsToStart
            // shows its number, so 2 shows "2".
            if (acts.showNotification) {
                actsOfRuleBadge.setText("!");
                actsOfRuleBadge.setVisibility(View.VISIBLE);
            } else if (acts.actsToStart > 0) {
                actsOfRuleBadge.setText(String.valueOf(acts.actsToStart));
                actsOfRuleBadge.setVisibility(View.VISIBLE);
            } else {
                actsOfRuleBadge.setVisibility(View.GONE);
            }

            // Seconds become milliseconds, so 3600 gives 3,600,000 ms shown with hours. The timer
            // is replaced on each refresh, and a time of 0 or less clears a running countdown
            // instead.
            long millis = acts.timeLeft * 1000L;
            String timeStr = TimeUtil.formatDurationWithHours(millis, true);
            actsOfRuleTimer.setText(timeStr);
            if (acts.timeLeft > 0) {
                if (actsOfRullingCountdown == null) {
                    actsOfRullingCountdown = new CountdownManager(this);
                }
                actsOfRullingCountdown.removeTimer(R.id.acts_of_rule_timer);
                actsOfRullingCountdown.addTimer(new CountdownManager.CountdownEntry(millis, R.id.acts_of_rule_timer, actsOfRuleTimer));
            } else {
                if (actsOfRullingCountdown != null && actsOfRullingCountdown.running) {
                    actsOfRullingCountdown.removeTimer(R.id.acts_of_rule_timer);
                    actsOfRullingCountdown.clear();
                }
            }
        } else {
            actsOfRuleHolder.setVisibility(View.GONE);
            if (actsOfRullingCountdown != null && actsOfRullingCountdown.running) {
                actsOfRullingCountdown.removeTimer(R.id.acts_of_rule_timer);
                actsOfRullingCountdown.clear();
            }
        }
    }


    /**
     * True only for the "vbr" partner with an invite widget config, and then it returns that
     * config's isActive.
     */
    private boolean isPartnerInviteActive() {
        if (((VillageEntity) model).signWithPartnerData != null && ((VillageEntity) model).signWithPartnerData.signWithPartner != null
                && ((VillageEntity) model).signWithPartnerData.signWithPartner.equals("vbr")
                && ((VillageEntity) model).signWithPartnerData.widgetsConfigs != null && ((VillageEntity) model).signWithPartnerData.widgetsConfigs.invite != null) {
            return ((VillageEntity) model).signWithPartnerData.widgetsConfigs.invite.isActive;
        }

        return false;
    }

    protected void updateFyberBanner() {

        // Builds whose store lacks the ad platform feature leave the widget untouched.
        if (!ReleaseConfigurations.currentStore.isFeatureSupported(ReleaseConfigurations.Feature.AD_PLATFORM)) {
            return;
        }

        VillageEntity.FyberInfo fyberInfo = ((VillageEntity) model).fyberInfo;
        // Shown when a video can be viewed or something can be claimed.
        if (fyberInfo != null && (fyberInfo.canView || fyberInfo.amountCanClaim > 0)) {
            showFyberBanner();

        } else {
            hideFyberBanner();
        }
    }

    protected final void showFyberBanner() {
        // Even a direct show call hides the widget on stores without the ad platform feature.
        if (!ReleaseConfigurations.currentStore.isFeatureSupported(ReleaseConfigurations.Feature.AD_PLATFORM)) {
            hideFyberBanner();
            return;
        }
        contentLayout.setVisibility(View.VISIBLE);

        fyberAnimation.start();
    }

    protected final void hideFyberBanner() {

        contentLayout.setVisibility(View.GONE);
        fyberAnimation.stop();
    }

    /**
     * The seventh argument is the image shown when the chest can be claimed and the eighth the one
     * shown while it counts down; callers pass the open then the closed drawable. With animations
     * enabled, the jump or idle animation plays once the view has a size instead of a still image.
     */
    protected final void updateChest(View casket, VillageEntity.OnlineRewardInfo chest, final AnimationLayerImageView animationLayer, TextView casketTimer, final int bJump, final int bIdle, final int redImage, final int blueImage) {

        if (chest != null) {
            animationLayer.setShouldClip(false);
            animationLayer.setVisibility(View.VISIBLE);
            casket.setVisibility(View.VISIBLE);
            if (chest.canClaim) {
                casketTimer.setVisibility(View.GONE);

                animationLayer.releaseAnimation();
                if (AnimationSettings.isEnabled()) {
                    ViewHolders.onSizeReady(animationLayer, new ViewHolders.OnSizeListener() {
                        @Override
                        public void onSize(int w, int h) {
                            AnimationFactory.AnimationOptions options = new AnimationFactory.AnimationOptions(bJump);
                            // The pivot sits at the view's width and its height minus both
                            // offsets, so a 100 px tall view with offsets of 30 and 10 px pivots
                            // at 60. The animation starts at frame 5, runs reversed at 24 fps, and
                            // its player is stored by view id.
                            options.setPivot(w, h - offsetX - offsetY);
                            options.setPosition(0.0F, offsetX);
                            options.reversed = true;
                            options.startFrame = 5;
                            options.frameRate = 24;
                            FLAViewPlayer player = animationLayer.playAnimation(options);
                            animationLayer.setShouldClip(false);
                            getAnimations().put(animationLayer.getId(), player);
                        }
                    });
                } else {
                    animationLayer.setPadding(0, offsetX, 0, offsetY);
                    animationLayer.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    animationLayer.setImageResource(redImage);
                }
            } else {
                casketTimer.setVisibility(View.VISIBLE);
                animationLayer.releaseAnimation();
                if (AnimationSettings.isEnabled()) {
                    ViewHolders.onSizeReady(animationLayer, new ViewHolders.OnSizeListener() {
                        @Override
                        public void onSize(int w, int h) {
                            AnimationFactory.AnimationOptions options = new AnimationFactory.AnimationOptions(bIdle);
                            options.setPivot(w, h - offsetX - offsetY);
                            options.setPosition(0.0F, offsetX);
                            options.reversed = true;
                            options.startFrame = 5;
                            options.frameRate = 24;
                            FLAViewPlayer player = animationLayer.playAnimation(options);
                            animationLayer.setShouldClip(false);
                            getAnimations().put(animationLayer.getId(), player);
                        }
                    });
                } else {
                    animationLayer.setPadding(0, offsetX, 0, offsetY);
                    animationLayer.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    animationLayer.setImageResource(blueImage);
                }
                // Seconds from the server become milliseconds. The timer is keyed by the timer
                // view's id, so each chest has its own entry in the shared fyberTimer.
                long millis = chest.timeLeft * 1000L;
                String timeStr = TimeUtil.formatDurationWithHours(millis, true);
                casketTimer.setText(timeStr);
                if (fyberTimer == null) {
                    fyberTimer = new CountdownManager(VillageFragment.this);
                }
                fyberTimer.removeTimer(casketTimer.getId());
                fyberTimer.addTimer(new CountdownManager.CountdownEntry(millis, casketTimer.getId(), casketTimer));
            }
        } else {
            // Without chest info the whole chest widget is hidden and its animation released.
            animationLayer.releaseAnimation();
            animationLayer.setVisibility(View.GONE);
            casketTimer.setVisibility(View.GONE);
            casket.setVisibility(View.GONE);
        }
    }

    /**
     * With no claims the button is hidden and loses its click listener. One claim shows only the
     * timer; two or more also show the count. When the countdown ends the village reloads with
     * forceReload false, so the map is rebuilt.
     */
    private void updateClaimButton(int claimsCount, long claimAt, int counterId, ViewGroup counterContainer, TextView counterText, TextView timer) {
        if (claimsCount <= 0) {
            counterContainer.setOnClickListener(null);
            counterText.setVisibility(View.GONE);
            timer.setVisibility(View.GONE);
            counterContainer.setVisibility(View.GONE);
        } else {
            if (claimsCount > 1) {
                counterText.setText(String.valueOf(claimsCount));
                counterText.setVisibility(View.VISIBLE);
            } else {
                counterText.setVisibility(View.GONE);
            }
            timer.setVisibility(View.VISIBLE);
            counterContainer.setVisibility(View.VISIBLE);
            counterContainer.setOnClickListener(clickListener);
            startCountdown(claimAt, counterId, timer, new CountdownListener() {
                @Override
                public void onFinished() {
                    reloadVillage(false);
                }
            });
        }
    }

    /**
     * Shows or hides bottom menu items for the current model. Both tutorials hide the quests,
     * alliance, government, profile, activity log, inventory and shop items.
     */
    public void updateBottomMenu() {
        if (isInTutorial || isInTutorialOne) {
            headerView.setVisibility(View.GONE);
            allianceMenuItem.setVisibility(View.GONE);
            armyMenuItem.setVisibility(View.GONE);
            curtainTop.setVisibility(View.GONE);
            activityLogMenuItem.setVisibility(View.GONE);
            rightPanel.setVisibility(View.GONE);
            contentView.setVisibility(View.GONE);

        } else {
            rightPanel.setVisibility(View.VISIBLE);
            headerView.setVisibility(View.VISIBLE);

            allianceMenuItem.setVisibility(View.VISIBLE);

            final int governmentId = ((VillageEntity) model).governmentId;
            // A negative government id hides the government item; otherwise its icon comes from
            // IconResolver.
            if (governmentId >= 0) {
                armyMenuItem.setVisibility(View.VISIBLE);
                int iconId = IconResolver.getGovernmentIcon(governmentId, false);
                // The bottom menu item tagged 30 shows the government icon.
                View item = bottomBarMenu.menuItems.findViewWithTag(30);
                if (item != null) {
                    View itemImage = item.findViewById(R.id.bottom_bar_menu_item_image);
                    if (itemImage instanceof ImageView) {
                        ((ImageView) itemImage).setImageResource(iconId);
                    }
                }
            } else {
                armyMenuItem.setVisibility(View.GONE);
            }
            VillageEntity.BottomMenuHint questHint = ((VillageEntity) model).questHint;

            // The hint appears after showAfter seconds, so 5 gives a 5000 ms delay; earlier hints
            // are cleared first so only one is pending. The popup text is two localized lines.
            if (questHint != null) {
                clearPendingCallbacks2();
                questHintRunnable = new Runnable() {
                    @Override
                    public void run() {
                        if (getContext() != null) {
                            showPopupWithTips(getContext().getString(R.string.village_see_quest_title_line1) + "\n" + getContext().getString(R.string.village_see_quest_title_line2));
                            handler.postDelayed(dismissRunnable, 5000);
                        }
                    }
                };
                handler.postDelayed(questHintRunnable, questHint.showAfter * 1000);
            }

            notifyActsListener();

            allianceAttacksBadge.setVisibility(View.VISIBLE);

            curtainTop.setVisibility(View.VISIBLE);

            // The item shop entrance is visible only if the village has an item shop.
            if (((VillageEntity) model).hasItemShop && !isInTutorial) {
                contentView.setVisibility(View.VISIBLE);
            } else {
                contentView.setVisibility(View.GONE);
            }
            // The activity log item shows only with session logs; without a tab bar it keeps its
            // current visibility.
            if (((VillageEntity) model).tabBar != null) {
                int catches = ((VillageEntity) model).tabBar.sessionLogsCount;
                if (catches > 0) {
                    activityLogMenuItem.setVisibility(View.VISIBLE);
                } else {
                    activityLogMenuItem.setVisibility(View.GONE);
                }
            }
        }
        // Badges and the change realm item are updated even during the tutorials.
        updateTabBarBadges();

        if (((VillageEntity) model).hasChangeRealm) {
            changeRealmMenuItem.setVisibility(View.VISIBLE);
        } else {
            changeRealmMenuItem.setVisibility(View.GONE);
        }
    }

    /**
     * Cancels the pending quest hint and its dismiss task and closes an open hint popup; any of
     * them may be absent.
     */
    private void clearPendingCallbacks2() {
        if (handler != null && questHintRunnable != null) {
            handler.removeCallbacks(questHintRunnable);
            questHintRunnable = null;
        }
        if (handler != null && dismissRunnable != null) {
            handler.removeCallbacks(dismissRunnable);
            dismissRunnable = null;
        }

        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
            isAnimating = false;
        }
    }

    // Shows the quest hint popup with the given text above the header; it fades out after 4 s.
    private void showPopupWithTips(String text) {
        // The hint text travels in goal; VillageQuestHintTask runs at once rather than through the
        // handler.
        VillageEntity.BottomMenuHint hint = new VillageEntity.BottomMenuHint();
        hint.goal = text;
        new VillageQuestHintTask(this, hint).run();
    }

    // Hides the village interface and blocks input; refreshDialogs and enableRootView bring it back.
    private void hideMenu() {
        disableRootView();
        // The ids come from getHidingViewIds.
        hidingHelper.exitViews(null, getHidingViewIds());
    }

    // Pauses the village animations while another screen or a transition covers it; runResumeActions
    // resumes them.
    private void pauseVillage() {
        IOVillage.setIsAnimationPaused(true);
    }

    /**
     * Stops the resize or blink animation on the diamond icon.
     */
    private void stopDiamondAnimation() {
        diamondIcon.clearAnimation();
    }

    // The diamond count is hidden while the gain animation plays and shown again at its end.
    private void hideDiamondCounter() {
        casketBadge.setVisibility(View.INVISIBLE);
    }

    /**
     * Called from the dialog's ready callback, so a later refresh sees that no show is pending.
     */
    private void onDiamondAnimationEnd() {
        diamondAnimationRunnable = null;
    }

    private void restoreAfterDiamondAnimation() {
        casketBadge.setVisibility(View.VISIBLE);
    }

    // Input stays off while the register dialog is shown; endDialog turns it back on.
    private void beginDialog() {
        disableRootView();
    }

    private void endDialog() {
        enableRootView();
    }

    // Marks the register dialog as answered, so its click handlers act only once.
    static void clearGuestRegistration(VillageFragment fragment) {
        fragment.guestFlag = true;
    }

    // Brings the village interface back after a dialog or screen over it has closed.
    void refreshBottomBar() {
        refreshDialogs();
    }

    void clearSelection() {
        enableRootView();
    }

    // A claimed barbarian offer changes the village, so it is loaded again.
    void refreshVillageData() {
        reloadVillage(true);
    }

    /**
     * Restores the UI after a dialog closes: refreshBottomBar brings the views back and
     * clearSelection re-enables input.
     */
    static void refreshAfterDialog(VillageFragment fragment) {
        fragment.refreshBottomBar();
        fragment.clearSelection();
    }

    // The intro slide of the footer has ended; quest hints may show from now on.
    static void onFooterSlideFinished(VillageFragment fragment) {
        fragment.isAnimating = false;
    }

    // The top bar's other resource areas open the farms (food) view.
    private void rightClickAction() {
        ((OverviewController) controller).openFarms();
    }

    // A building timer that finished while the village was visible asks for one more reload.
    private void reloadIfNeeded() {
        if (needsRefresh) {
            needsRefresh = false;
            reloadVillage(false);
        }
    }

    /**
     * Only the temporary diamonds timer is cleared here.
     */
    private void cancelTimers() {
        if (cancelable != null) {
            cancelable.clear();
        }
    }

    // The notification widgets (invite, tavern, Fyber, caskets, acts) are updated from the model.
    private void updateWidgets() {
        // Needs a model, since updateMenuState reads it without a check.
        if (model != null) {
            updateMenuState();
        }
    }

    // The side widgets are bound again, so their labels are read in the new locale.
    private void updateWidgetTexts() {
        if (model != null && timers != null) {
            timers.showPanel(timers.leftPair, ((VillageEntity) model).leftWidgets, true);
            timers.showPanel(timers.rightPair, ((VillageEntity) model).rightWidgets, false);
        }
    }

    // The update message is shown in a notice dialog.
    private void showAppUpdateMessage(String message, boolean cancelable) {
        Bundle bundle = new Bundle();
        bundle.putString("msg_txt", message);
        ButtonDialog dialog = DialogFactory.createDialogOfClass(ButtonDialog.class, bundle, null);
        dialog.setCancelable(cancelable);
        dialog.show(mCallbackSafeFragmentManager, "update_app_dialog");
    }

    /**
     * Same effect as notifyListenerDone; called from updateBottomMenu.
     */
    protected final void notifyActsListener() {
        if (listener != null) {
            listener.onCancel();
        }
    }


    private ViewGroup rightContainer;
    private SparseArrayCompat<Texture> buildingNameTextures;
    private boolean forceReload;
    public int selectedIndex;
    /**
     * Static, so the quest navigation in applyParamsAndBuildMap is done once per process, not on
     * every refresh.
     */
    public static boolean navigationHandled;

    /**
     * Fills the menu badges from the tab bar: quests show "!" for any count, messages and the
     * other items show their number, and zero counts become INVISIBLE so the items keep their
     * layout size.
     */
    protected void updateTabBarBadges() {
        final VillageEntity.TabBar tabBar = ((VillageEntity) model).tabBar;
        if (tabBar != null) {
            if (tabBar != null) {
                int questCount = tabBar.questCount;
                TextView questBadgeTextView = (TextView) bottomBarMenu
                        .findMenuItem(1).findViewById(
                                R.id.bottom_bar_menu_item_badge);
                if (questCount > 0) {
                    questBadgeTextView.setText("!");
                    questBadgeTextView.setVisibility(View.VISIBLE);
                } else {
                    questBadgeTextView.setVisibility(View.INVISIBLE);
                }
            }
            int messageCount = tabBar.messageCount;
            if (messageCount > 0) {
                messageBadge.setText(String.valueOf(messageCount));
                messageBadge.setVisibility(View.VISIBLE);
            } else {
                messageBadge.setVisibility(View.INVISIBLE);
            }
            // The babysitter count badge on item 8 is set only while the application is not
            // initialized.
            if (!PelriRelV6App.isInitialized()) {
                setBadgeCount(tabBar.babysitterVisitCount, 8);
            }
            setBadgeCount(tabBar.sessionLogsCount, 0);
            setBadgeCount(tabBar.chestCount, 6);
        }
    }

    /**
     * A positive count shows as text, so 3 shows "3"; zero or a negative count hides the badge but
     * keeps its space.
     */
    private void setBadgeCount(int count, int menuItem) {
        TextView textView = (TextView) bottomBarMenu.findMenuItem(menuItem)
                .findViewById(R.id.bottom_bar_menu_item_badge);
        if (count > 0) {
            textView.setText(String.valueOf(count));
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Fills the top bar: wood, iron, stone and gold with their limit icons, the diamonds,
     * population, happiness, the village icon and name, and the barbarian threat helmet.
     */
    protected void updateResourcesView() {
        VillageEntity.Resources resources = ((VillageEntity) model).resources;
        if (resources != null) {
            if (resources != null) {
                updateResourceView(resources.wood, resources.woodLimitReached,
                        friendBadge, cornerIcon);
                updateResourceView(resources.iron, resources.ironLimitReached,
                        friendTimer, bannerIcon);
                updateResourceView(resources.stone, resources.stoneLimitReached,
                        goldLabel, fourthBadgeIcon);
                long gold = resources.gold;
                boolean goldLimitReached = resources.goldLimitReached;
                if (gold < 0) {
                    backgroundImage.setVisibility(View.VISIBLE);
                } else {
                    backgroundImage.setVisibility(View.GONE);
                }
                updateResourceView(gold, goldLimitReached, goldCountView,
                        backgroundImage);
                String diamonds = NumberFormatter
                        .formatObject(Integer.valueOf(resources.availableDiamonds));
                casketBadge.setText(diamonds);
            }
            // Without population the count shows "-" in the muted menu color and both population
            // warnings are hidden.
            boolean hasPopulation = resources.hasPopulation;
            if (!hasPopulation) {
                populationCountView.setText("-");
                populationCountView.setTextColor(getResources().getColor(
                        R.color.TextColorVillageMenus));

                hideThreatIcons();
            } else {
                int population = resources.population;
                final String text = NumberFormatter.formatNumber(population);

                // A reached limit shows the yellow icon and an early warning the green one; both
                // need a population above 0.
                if (resources.isPopulationLimitReached && population > 0) {
                    flagIcon.setVisibility(View.GONE);
                    crestIcon.setVisibility(View.VISIBLE);
                } else if (resources.maxPopulationEarlyWarning && population > 0) {
                    crestIcon.setVisibility(View.GONE);
                    flagIcon.setVisibility(View.VISIBLE);
                } else {
                    hideThreatIcons();
                }
                int color = getResources().getColor(R.color.TextColorWhite);
                populationCountView.setTextColor(color);
                populationCountView.setText(text);

                // Villages where a great temple can be built show "-" for population here, and for
                // happiness below.
                if (canBuildGreatTemple) {
                    populationCountView.setText("-");
                    populationCountView.setTextColor(getResources().getColor(
                            R.color.TextColorVillageMenus));
                }
            }
            boolean hasHappiness = resources.hasHappiness;
            if (!hasHappiness) {
                happinessContainer.setVisibility(View.GONE);
            } else {
                happinessContainer.setVisibility(View.VISIBLE);
                String happiness = resources.happiness;
                happinessCountView.setText(happiness);
                int icon = IconResolver.getHappinessIcon(resources.happinessLevel);
                happinessIcon.setImageResource(icon);
                int happinessTrend = resources.happinessTrend;
                // A positive trend shows the up arrow, a negative one the down arrow, and zero
                // hides the icon.
                if (happinessTrend > 0) {
                    happinessTrendIcon.setVisibility(View.VISIBLE);
                    happinessTrendIcon
                            .setImageResource(R.drawable.img_topbar_up_arr);
                }
                if (happinessTrend == 0) {
                    happinessTrendIcon.setVisibility(View.INVISIBLE);
                }
                if (happinessTrend < 0) {
                    happinessTrendIcon.setVisibility(View.VISIBLE);
                    happinessTrendIcon
                            .setImageResource(R.drawable.img_topbar_down_arr);
                }

                if (canBuildGreatTemple) {
                    happinessTrendIcon.setVisibility(View.INVISIBLE);
                    happinessCountView.setText("-");
                    happinessIcon.setImageResource(R.drawable.img_res_happiness_1);
                    hideThreatIcons();
                }
            }
        }
        // Type 1 shows a star and no name; any other type shows a shield and the village name.
        int villageType = ((VillageEntity) model).villageType;
        int iconResId = IconResolver.getTopbarIconWithFallback(villageType);

        firstBadgeIcon.setImageResource(iconResId);
        if (villageType == 1) {
            friendPlusIcon.setImageResource(R.drawable.star);
            casketTimer.setText(null);
        } else {
            friendPlusIcon.setImageResource(R.drawable.shield);
            String name = ((VillageEntity) model).name;
            casketTimer.setText(name);
        }
        updateInfoClickListener();

        int focus = ((VillageEntity) model).villageType;
        // Happiness clicks are disabled for village types 5, 7, 22, 8, 21, 10 and 4.
        if (focus != 5 && focus != 7 && focus != 22 && focus != 8 && focus != 21 && focus != 10 && focus != 4) {
            happinessContainer.setOnClickListener(topBarClickListener);
        } else {
            happinessContainer.setOnClickListener(null);
        }
        bottomContainer.setOnClickListener(topBarClickListener);
        topContainer.setOnClickListener(topBarClickListener);
        String nomadThreatLevel = ((VillageEntity) model).nomadThreatLevel;
        // A null or empty threat level hides the threat block and its divider.
        if (nomadThreatLevel == null
                || nomadThreatLevel
                .equals("")) {
            barbarianThreatLayout.setVisibility(View.GONE);
            if (barbarianDivider != null) {
                barbarianDivider.setVisibility(View.GONE);
            }
        } else {
            int helmet = IconResolver.getBarbarianHelmet(nomadThreatLevel);
            barbarianThreatIcon.setImageResource(helmet);
            barbarianThreatLayout.setVisibility(View.VISIBLE);
            if (barbarianDivider != null) {
                barbarianDivider.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Shared click listener for the top bar; the happiness block opens the houses and the diamonds
     * block the economy.
     */
    protected View.OnClickListener topBarClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The top info, top (location) and right containers all lead to rightClickAction. Ids
            // with no case are ignored.
            int id = v.getId();
            if (id == R.id.village_top_info_container) {
                rightClickAction();
            } else if (id == R.id.village_location_layout) {
                rightClickAction();
            } else {
                switch (id) {
                    default:
                        break;
                    case R.id.village_right_container: {
                        rightClickAction();
                        break;
                    }
                    case R.id.village_happiness_layout: {
                        ((OverviewController) controller).openHouses();
                        break;
                    }
                    case R.id.village_diamonds_layout: {
                        ((OverviewController) controller).openEconomy();
                        break;
                    }
                }
            }
        }
    };

    /**
     * In villages where the great temple can be built, the right container has no click action.
     */
    private void updateInfoClickListener() {
        if (canBuildGreatTemple) {
            rightContainer.setOnClickListener(null);
        } else {
            rightContainer.setOnClickListener(topBarClickListener);
        }
    }

    private void hideThreatIcons() {
        crestIcon.setVisibility(View.GONE);
        flagIcon.setVisibility(View.GONE);
    }

    /**
     * A reached limit only shows the warning icon and leaves the text color as it was; below the
     * limit the text turns white and the icon is hidden. Great temple villages always get white
     * text.
     */
    private void updateResourceView(long resourceValue, boolean isLimitReached,
                                    TextView resourceTextView, ImageView threatIcon) {
        resourceTextView.setText(NumberFormatter.formatNumber(resourceValue));
        if (isLimitReached) {
            threatIcon.setVisibility(View.VISIBLE);
        } else {
            int color = getResources().getColor(R.color.TextColorWhite);
            resourceTextView.setTextColor(color);
            threatIcon.setVisibility(View.GONE);
        }
        if (canBuildGreatTemple) {
            int color = getResources().getColor(R.color.TextColorWhite);
            resourceTextView.setTextColor(color);
        }
    }

    /**
     * Reads the update flags from params, rebuilds the map from the model's buildings unless
     * forceReload is set, then places the quest arrow for the stored navigation step.
     */
    private void applyParamsAndBuildMap() {
        if (model == null) {
            return;
        }
        Bundle s = params;
        if (params != null) {
            if (params.containsKey("is_partial_update")) {
                forceReload = s.getBoolean("is_partial_update");
            }
            if (params.containsKey("is_village_changed")) {
                dataLoaded = s.getBoolean("is_village_changed");
            }
            if (params.containsKey("is_update")) {
                isFirstRun = s.getBoolean("is_update");
            }
            // The navigate_to_centralization param stores a quest step at location 7 with type
            // "201", so the arrow points there.
            if (params.containsKey("navigate_to_centralization")) {
                QuestNavigationEntity questEntity = new QuestNavigationEntity();
                questEntity.location = 7;
                questEntity.navMethod = 1;
                questEntity.type = "201";
                new QuestArrowHelper();
                QuestArrowHelper.storeQuestData(questEntity, 0);
                QuestArrowHelper.resetTutorialFlags();
            }
        }
        if (!forceReload) {
            String backgroundImageUrl = ((VillageEntity) model).background;
            List<BuildingInfo> iobuildings = new LinkedList<>();
            // Each building becomes a BuildingInfo: a null or empty level becomes 0, and stage
            // must be numeric since it is parsed. A cached name texture is attached when the cache
            // exists, looked up by the mapped id.
            for (VillageEntity.BuildingsItem building : ((VillageEntity) model).buildings) {
                BuildingInfo b = new BuildingInfo();
                b.setId(building.buildingTypeId);
                b.setX(building.x);
                b.setY(building.y);
                b.setBadgeX(building.badgeX);
                b.setBadgeY(building.badgeY);
                int level = 0;
                if (building.level != null && !building.level.equals("")) {
                    level = Integer.parseInt(building.level);
                }
                b.setLevel(level);
                b.setImg(building.img);
                b.setStage(Integer.parseInt(building.stage));
                b.setResearchTimeLeft(building.researchTimeLeft);
                b.setBuildTimeLeft(building.timeLeft);
                b.setNotClickable(building.isNotClickable);
                if (buildingNames != null) {
                    Texture tex = buildingNames.get(mapBuildingId(building.buildingTypeId));
                    b.setBuildingName(tex);
                }
                iobuildings.add(b);
            }
            VillageModel ioCityModel = new VillageModel(
                    ((VillageEntity) model).rulesId,
                    ((VillageEntity) model).villageType, iobuildings,
                    backgroundImageUrl,
                    PelriRelV6App.canShowFlashAnimation());
            // When showVillage returns true and no clouds dialog is open, the clouds transition is
            // shown over the map.
            if (villageMapView.showVillage(ioCityModel)
                    && (getActivity().getSupportFragmentManager().findFragmentByTag("CloudsDialog") == null)) {
                TransitionDialog.newInstance(26, 26, 26, null).show(getActivity().getSupportFragmentManager(), "CloudsDialog");
            }
            if (dataLoaded) {
                dataLoaded = false;
            }
            if (isFirstRun) {
                isFirstRun = false;
            }
        }
        NavigationState nav = NavigationState.getInstance();
        // A quest step is handled once per process, and only in view mode 1. Steps that name menu
        // items scroll the menu or point the arrow, any other step id is treated as a building and
        // the map shows an arrow on it, and with no step all arrows are removed.
        if (nav.location > 0 && !navigationHandled && PelriRelV6App.getViewMode() == 1) {
            int id = nav.location;
            switch (id) {
                case 1105000:
                    showMenuItemAndScroll(2, cityMenuItem);
                    break;
                case 228000:
                case 240000:
                    showMenuItemAndScroll(3, allianceMenuItem);
                    break;
                case 321000:
                    navigateToMenuItem(id, 2, false);
                    break;
                case 1104000:
                    navigateToMenuItem(id, 3, false);
                    break;
                case 2505000:
                    navigateToMenuItem(id, 3, false);
                    break;
                case 375000:
                    showMenuItemAndScroll(5, headerBar);
                    break;
                case 421000:
                    navigateToMenuItem(id, 0, true);
                    break;
                // The government item may not be measured yet, so the arrow waits until the bottom
                // bar has a size.
                case 666:
                    ViewHolders.onSizeReady(bottomBarMenu, new ViewHolders.OnSizeListener() {
                        @Override
                        public void onSize(int w, int h) {
                            navigateToMenuItem(666, selectedIndex, false);
                        }
                    });
                    break;
                default:
                    villageMapView.showTutorialArrow(new Integer[]{id});
                    break;
            }
            navigationHandled = true;
        } else {
            villageMapView.showTutorialArrow(new Integer[]{0});
            QuestArrowHelper.dismissArrow(getActivity(), navHelper);
            navHelper.hideArrows();
            if (bottomBarMenu != null) {
                bottomBarMenu.setOnScrollChangedListener(null);
            }
        }
    }

    /**
     * Picks the arrow's anchor view from the quest id; menuItem is the index handed to the arrow
     * helper. Ids without a case show no arrow.
     */
    protected void navigateToMenuItem(int moneyQuest, int menuItem, boolean isFitHorizontal) {
        switch (moneyQuest) {
            case 666:
                navHelper.showQuestArrow(armyMenuItem, menuItem, 1,
                        mCallbackSafeFragmentManager, isFitHorizontal, false);
                break;
            case 375000:
                navHelper.showQuestArrow(headerBar, menuItem, 1,
                        mCallbackSafeFragmentManager, isFitHorizontal, false);
                break;
            case 228000:
                navHelper.showQuestArrow(allianceMenuItem, menuItem, 1,
                        mCallbackSafeFragmentManager, isFitHorizontal, false);
                break;
            case 1105000:
                navHelper.showQuestArrow(cityMenuItem, menuItem, 1,
                        mCallbackSafeFragmentManager, isFitHorizontal, false);
                break;
            case 2505000:
                navHelper.showQuestArrow(specialMenuItem, menuItem, 1,
                        mCallbackSafeFragmentManager, isFitHorizontal, false);
                break;
            case 1104000:
                navHelper.showQuestArrow(bottomContainer, menuItem, 1,
                        mCallbackSafeFragmentManager, isFitHorizontal, false);
                break;
            case 421000:
                navHelper.showQuestArrow(backgroundImage2, menuItem, 1,
                        mCallbackSafeFragmentManager, isFitHorizontal, false);
                break;
            case 321000:
                navHelper.showQuestArrow(happinessIcon, menuItem, 1,
                        mCallbackSafeFragmentManager, isFitHorizontal, false);
                break;
        }
    }

    /**
     * The listener removes itself the first time a scroll happens during the tutorial sequence
     * with the wanted item selected, so the arrow is requested once. The quest id that belongs to
     * the destination is passed on as the anchor selector.
     */
    protected void showMenuItemAndScroll(final int menuItemIndex, final View destinationForQuestArrow) {
        bottomBarMenu
                .setOnScrollChangedListener(new CustomHorizontalScrollView.OnScrollChangedListener() {

                    @Override
                    public void onScrolled(int l, int t, int oldl, int oldt) {
                        if (PelriRelV6App.isTutorialSequence && (selectedIndex == menuItemIndex)) {
                            bottomBarMenu.setOnScrollChangedListener(null);
                            navigateToMenuItem(questIdForMenuItem(destinationForQuestArrow),
                                    menuItemIndex, true);
                        }
                    }
                });
        // Scrolls the menu to the item; the listener above places the arrow once a scroll is
        // reported.
        bottomBarMenu.scrollToView(destinationForQuestArrow);
    }

    // Quest id whose case in navigateToMenuItem anchors the arrow on the given menu item.
    private int questIdForMenuItem(View menuItem) {
        if (menuItem == cityMenuItem) {
            return 1105000;
        }
        if (menuItem == allianceMenuItem) {
            return 228000;
        }
        if (menuItem == headerBar) {
            return 375000;
        }
        // Any other view yields 0, for which navigateToMenuItem shows no arrow.
        return 0;
    }


	private int currentStateId;
	private ImageView backgroundImage1;

	private List<Integer> buildingIds = Collections.emptyList();

	public interface VisibilityListener {
		void onShow();

		void onHide();
	}

	/**
	 * Opens the screen for a map building. It does nothing without a model, or while the root view
	 * is disabled or not yet laid out.
	 */
	public final void navigate(int id) {
		if (model == null) return;
		if (viewRoot != null && viewRoot.isEnabled() && ViewCompat.isLaidOut(viewRoot)) {
			NavigationState navigationState = NavigationState.getInstance();
			int npcId = 0;
			// Some quest steps choose a sub-tab: steps 3211 and 325 with param 2 give 1 and 3, and
			// steps 352 and 357 give 1; otherwise it is 0. The festivals case and the bank use
			// this value.
			if (navigationState.location > 0) {
				switch (navigationState.location) {
					case 3211:
						if (navigationState.param == 2) {
							npcId = 1;
						}
						break;
					case 325:
						if (navigationState.param == 2) {
							npcId = 3;
						}
						break;
					case 352:
					case 357:
						npcId = 1;
						break;
				}
			}
			// Hints are cleared, the UI hidden and arrows removed before any request starts.
			clearPendingCallbacks2();
			hideMenu();
			navHelper.hideArrows();
			switch (id) {
				case 5:
					dispatchAction(5, true, npcId);
					break;
				case 4:
					boolean collapseSoldiers = true;
					if (model != null && ((VillageEntity) model).holdings != null && ((VillageEntity) model).holdings.personal != null) {
						VillageEntity.Holdings.Personal personal = ((VillageEntity) model).holdings.personal;
						int iTotalPosts = (personal.colonies != null ? personal.colonies.length : 0)
								+ (personal.provinces != null ? personal.provinces.length : 0)
								+ (personal.militaryPosts != null ? personal.militaryPosts.length : 0)
								+ (personal.tradePosts != null ? personal.tradePosts.length : 0);

						// Soldiers are collapsed when colonies, provinces, military posts and
						// trade posts total 3 or fewer; 2 colonies and 1 province give 3 and
						// collapse, and a fourth post would not.
						collapseSoldiers = iTotalPosts <= 3;
					}
					dispatchAction(4, collapseSoldiers, npcId);
					break;
				case 6:
					dispatchAction(6, true, npcId);
					break;
				case 82:// CommandCenter
				case 27:
					int lastBuildingId = PelriRelV6App.getLastBuildingId();
					AsyncServiceCallbackForView commandCenterCallback = new OverviewController.CommandCenterCallback((OverviewController) controller, ((OverviewController) controller).listener, CommandCenterHomeView.class,
							lastBuildingId);
					// Coming from building 22 or 21 opens the command center in mode 2.
					if (lastBuildingId == 22 || lastBuildingId == 21) {
						commandCenterCallback.setMode(2);
					}
					AsyncServiceFactory.createAsyncService(CommandCenterAsyncService.class, commandCenterCallback).load();
					break;
				case 22:// Barracks
				case 25:
				case 26:
				case 23:
				case 24:
					Bundle barrackArgs = new Bundle();
					// The barracks type id goes into the bundle and is also the load argument.
					barrackArgs.putInt("barrack_type", id);
					AsyncServiceFactory.getHomeScreenService(new AsyncServiceCallbackForView(((OverviewController) controller).listener, BarracksHomeView.class, barrackArgs)).load(id);
					break;
				case 21:// MilitaryResearches
					((OverviewController) controller).loadBuildScreen(6, MilitaryResearchesPage.class);
					break;
				case 20:// MilitaryUniversity
					((OverviewController) controller).loadBuildScreen(2, MilitaryUniversityPage.class);
					break;
				case 11:
				case 80:
				case 34:
				case 16:
					// These four ids load development info for the given building.
					AsyncServiceFactory.getBuildScreenService(new OverviewController.DevelopmentInfoCallback((OverviewController) controller, ((OverviewController) controller).listener, null)).getDevelopmentInfo(id);
					break;
				case 90:// Great temple
					if (model != null) {
						// No temple info means the temple is not built yet. It can then only be
						// built when canBuildGreatTemple is set; elsewhere building 90 is the town hall.
						if (((VillageEntity) model).greatTempleInfo == null) {
							// build great temple

							if (canBuildGreatTemple) {
								AsyncServiceFactory.createAsyncService(BuildScreenAsyncService.class, new AsyncServiceCallbackForView(((OverviewController) controller).listener, TownHallPage.class)).load(0);
							} else {
								((OverviewController) controller).openTownHall();
							}
						} else {

							// upgrade great temple
							VillageEntity.GreatTempleInfo greatTempleInfo = ((VillageEntity) model).greatTempleInfo;
							// Upgrading needs rights; the dialog is filled with the wood, iron,
							// stone and gold costs, which the button listener also receives.
							if (greatTempleInfo.hasRights) {
								final int wood = greatTempleInfo.wood;
								final int iron = greatTempleInfo.iron;
								final int stone = greatTempleInfo.stone;
								final int gold = greatTempleInfo.gold;
								Bundle arguments1 = GreatTempleDialog.createArguments(wood, iron, stone, gold);
								ButtonDialog confirmDialog = DialogFactory.createDialogOfClass(GreatTempleDialog.class, arguments1, new ButtonDialog.ButtonClickListener() {
									@Override
									public void onButtonClick(ButtonDialog dialog, Bundle bundle, int buttonId) {
										new VillageGreatTempleDialogListener(VillageFragment.this, wood, iron, stone, gold).onButtonClick(dialog, bundle, buttonId);
									}
								});
								confirmDialog.addCloseCallback(new ButtonDialog.DismissCallback() {
									@Override
									public void onClosed() {
									}
								});
								confirmDialog.show(getFragmentManager(), "GREAT_TEMPLE_DIALOG");
							} else {
								showMessage(getString(R.string.great_temple_dont_have_rights));
							}
						}
					}
					break;
				case 12:// PalaceView
					AsyncServiceFactory.createAsyncService(PalaceHomeAsyncService.class, new AsyncServiceCallbackForView(((OverviewController) controller).listener, PalaceView.class)).load();
					break;
				case 1:// Resources
				case 2:
				case 3:
					AsyncServiceFactory.getCurrentProvinceResourceService(new AsyncServiceCallbackForView(((OverviewController) controller).listener, ResourcesTabsView.class)).load();
					break;
				case 7:// University
					((OverviewController) controller).loadBuildScreen(1, UniversityPage.class);
					break;
				case 8:// EconomyResearches
					((OverviewController) controller).loadBuildScreen(5, EconomyResearchesPage.class);
					break;
				case 15:// RoadItinerariesView
					AsyncServiceFactory.createAsyncService(RoadItinerariesAsyncService.class, new AsyncServiceCallbackForView(((OverviewController) controller).listener, CommercialItineraryView.class)).loadCommercialItinerary();
					break;
				case 9:// Festivals
					Bundle args = new Bundle();
					args.putInt("arg_selected_tab", npcId);
					FestivalsAsyncService festivalAsyncService = AsyncServiceFactory.createAsyncService(FestivalsAsyncService.class, new AsyncServiceCallbackForView(((OverviewController) controller).listener, FestivalTabsView.class, args));
					// npcId 1 loads small gradual, 2 big instant, 3 big gradual, and anything else
					// small instant.
					switch (npcId) {
						case 1:
							festivalAsyncService.loadSmallGradual(2);
							break;
						case 2:
							festivalAsyncService.loadBigInstant(1);
							break;
						case 3:
							festivalAsyncService.loadBigGradual(2);
							break;
						default:
							festivalAsyncService.loadSmallInstant(1);
							break;
					}
					break;
				case 10:// Market
					// The market is opened directly, with a custom call naming it first.
					final ViewRequest request = new ViewRequest<>(MarketFragment.class, null);
					((OverviewController) controller).listener.onCustomCall(MarketFragment.class.getCanonicalName(), null);
					((OverviewController) controller).listener.onResult(request);
					break;
				case 156:// Crafting View
					AsyncServiceFactory.createAsyncService(CraftingAsyncService.class, new AsyncServiceCallbackForView(((OverviewController) controller).listener, CraftingTabsView.class)).loadCrafing();
					break;
				case 91:
					dispatchAction(91, true, npcId);
					break;
				case 92:
					dispatchAction(92, true, npcId);
					break;
				case 93:
					dispatchAction(93, true, npcId);
					break;
				case 94:// Wonders list
					AsyncServiceFactory.createAsyncService(WondersListAsyncService.class, new AsyncServiceCallbackForView(((OverviewController) controller).listener, WondersListView.class)).load();
					break;
				case 41:// Imperial Road
				case 42:
				case 43:
				case 44:
					Bundle bundleImpRoadView = new Bundle();
					bundleImpRoadView.putInt("ID_CONTROLLER", id);
					ImperialRoadAsyncService asyncServiceImpRoad = AsyncServiceFactory.createAsyncService(ImperialRoadAsyncService.class, new AsyncServiceCallbackForView(((OverviewController) controller).listener, ImperialRoadScreen.class, bundleImpRoadView));
					asyncServiceImpRoad.load(id);

					break;
				default:
					// An unknown building id restores the UI and input and returns before
					// notifyListenerDone and the quest check.
					refreshDialogs();
					enableRootView();
					return;
			}

			notifyListenerDone();

			int autoNavigate = NavigationState.getInstance().location;
			if (autoNavigate > 0) {
				// The next step id is the building id followed by "000", so building 12 gives
				// 12000. Step 2505000 counts as next when the quest override is active.
				int nextStep = Integer.valueOf(id + "000");
				if (autoNavigate == 2505000 && PelriRelV6App.isQuestOverrideActive()) {
					nextStep = 2505000;
				}
				// The quest arrow is cleared unless it points at this target and no other screen holds it
				if (autoNavigate != id && autoNavigate != nextStep || BarracksHomeView.alreadyShown || TownHallFragment.hasAutoOpened
						|| MarketFragment.initialized || PremiumHomeView.promotionShown || CommandCenterHomeView.hasShownIntro
						|| TavernHomeView.navigationHandled || VillageMenuView.hasShownMenu || PalaceView.hasShownPrompt) {
					QuestArrowHelper.resetTutorialFlags();
				}
			}
		}
	}

	/**
	 * arg1 is used only by holdings, and arg2 only by holdings and the bank. An action not listed
	 * here does nothing.
	 */
	private void dispatchAction(int action, boolean arg1, int arg2) {
		// Each case asks OverviewController to open one screen.
		switch (action) {
			case 4:
				((OverviewController) controller).openDepotStationTransport(arg1, arg2);
				break;
			case 5:
				((OverviewController) controller).openWarehouse();
				break;
			case 6:
				((OverviewController) controller).loadResourcePacks2(0);
				break;
			case 91:
				((OverviewController) controller).openBank(arg2);
				break;
			case 92:
				((OverviewController) controller).openTempleChest();
				break;
			case 93:
				((OverviewController) controller).openTavern();
				break;
		}
	}


    private int bottomBarHeight;
    private int topBarHeight;

    /**
     * Runs a menu or footer action by id, hiding the UI first. Cases that show a dialog restore
     * the UI themselves when the dialog cannot be shown, and unknown ids restore it at once.
     */
    protected void handleAction(int actionId) {
        hideMenu();
        switch (actionId) {

        case 0:
            ((OverviewController) controller).openActivityLog(false);
            break;
        case 1:
            ((OverviewController) controller).openQuests(-1, null);
            break;
        case 2:
            Bundle params = new Bundle();
            // The premium screen is told whether the second purchase bonus applies.
            params.putBoolean("has_promotion_bonus",
                    ((VillageEntity) model).hasSecondPurchaseBonus);
            ((OverviewController) controller).loadPremiumHome(params);
            break;
        case 3:

            // With an alliance the alliance home loads directly; otherwise the controller's
            // openAlliance is used.
            if (((VillageEntity) model).hasAlliance) {
                Class<AllianceHomeAsyncService> serviceClass3 = AllianceHomeAsyncService.class;
                OverviewController controller3 = (OverviewController) this.controller;
                AllianceHomeAsyncService asyncService3 = AsyncServiceFactory
                        .createAsyncService(serviceClass3,
                                new AsyncServiceCallbackForView(controller3.listener,
                                        AllianceHomeView.class));
                asyncService3.loadAlliance();
            } else {
                ((OverviewController) controller).openAlliance();
            }
            break;
        case 4:
            OverviewController village2 = (OverviewController) controller;
            ViewRequest<?> viewRequest = new ViewRequest<>(RankingMenuFragment.class,
                    new RankingHomeEntity());
            village2.listener.onResult(viewRequest);
            break;
        case 5:
            OverviewController controller5 = (OverviewController) this.controller;
            Bundle bundle = new Bundle();
            bundle.putBoolean("is_own_profile", true);
            AsyncServiceCallbackForView cbForView = new AsyncServiceCallbackForView(
                    controller5.listener, ProfileView.class, bundle);
            ProfileAsyncService service = AsyncServiceFactory
                    .createAsyncService(ProfileAsyncService.class, cbForView);
            service.loadMyProfile();
            break;
        case 6:
            Class<InventoryAsyncService> serviceClass6 = InventoryAsyncService.class;
            OverviewController controller6 = (OverviewController) this.controller;
            InventoryAsyncService asyncService6 = AsyncServiceFactory
                    .createAsyncService(serviceClass6,
                            new AsyncServiceCallbackForView(controller6.listener,
                                    InventoryTabsFragment.class));
            asyncService6.loadInventory();
            break;
        case 7:
            OverviewController village1 = (OverviewController) controller;
            ViewRequest<?> politicsPageRequest = new ViewRequest<>(PoliticsHomeView.class, null);
            village1.listener.onCustomCall(PoliticsHomeView.class.getCanonicalName(), null);
            village1.listener.onResult(politicsPageRequest);
            break;
        case 8:
            Class<SettingsAsyncService> serviceClass8 = SettingsAsyncService.class;
            OverviewController controller8 = (OverviewController) this.controller;
            SettingsAsyncService asyncService8 = AsyncServiceFactory
                    .createAsyncService(serviceClass8,
                            new AsyncServiceCallbackForView(controller8.listener,
                                    SettingsView.class));
            asyncService8.load();
            break;
        case 9:
            // Village animations pause while the realm chooser loads; the params and
            // supportedViews are passed on.
            pauseVillage();
            Class<ChooseRealmAsyncService> serviceClass9 = ChooseRealmAsyncService.class;
            OverviewController controller9 = (OverviewController) this.controller;
            Bundle bundle1 = this.params;
            Map<String, Map<String, String>> supportedViews = this.supportedViews;
            ChooseRealmAsyncService asyncService9 = AsyncServiceFactory.createAsyncService(
                    serviceClass9,
                    new AsyncServiceCallbackForView(controller9.listener, ChooseRealmFragment.class,
                            bundle1));
            asyncService9.load(supportedViews);
            break;
        case 10:
            logout(false);
            break;
        case 11:
            Class<HelpAsyncService> serviceClass = HelpAsyncService.class;
            OverviewController controller1 = (OverviewController) this.controller;
            HelpAsyncService asyncService = AsyncServiceFactory
                    .createAsyncService(serviceClass,
                            new AsyncServiceCallbackForView(controller1.listener,
                                    HelpHomeView.class, null));
            asyncService.load();
            break;
        case 12:
            Class<ThroneHallAsyncService> serviceClass2 = ThroneHallAsyncService.class;
            OverviewController controller2 = (OverviewController) this.controller;
            ThroneHallAsyncService asyncService2 = AsyncServiceFactory
                    .createAsyncService(serviceClass2,
                            new AsyncServiceCallbackForView(controller2.listener,
                                    ThroneHallView.class));
            asyncService2.load();
            break;
        case 13:
            // Without a clouds dialog, the transition starts and opens the global map at its end;
            // with one already open, the UI is restored instead.
            if(getActivity().getSupportFragmentManager().findFragmentByTag("CloudsDialog") == null) {
				showCloudsDialog(null);
			} else {
				refreshDialogs();
				enableRootView();
			}
            break;
        case 14:
            Class<MessagesHomeAsyncService> serviceClass5 = MessagesHomeAsyncService.class;
            OverviewController controller4 = (OverviewController) this.controller;
            MessagesHomeAsyncService asyncService5 = AsyncServiceFactory
                    .createAsyncService(serviceClass5,
                            new AsyncServiceCallbackForView(controller4.listener,
                                    MessagesHomeView.class));
            asyncService5.load();
            break;
        case 15:
            ((OverviewController) this.controller).loadHotOffers2();
            break;
        case 16:
            // Blinks the diamond icon: a fade in from 0.2 to 1 over 300 ms, then after a 500 ms
            // pause a fade back to 0.2 over 700 ms, 1.5 s in total.
            AlphaAnimation alphaAnimation = new AlphaAnimation(0.2f, 1.0f);
            alphaAnimation.setDuration(300);
            alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    AlphaAnimation alphaAnimation1 = new AlphaAnimation(1.0f, 0.2f);
                    alphaAnimation1.setStartOffset(500);
                    alphaAnimation1.setDuration(700);
                    diamondIcon.startAnimation(alphaAnimation1);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            diamondIcon.startAnimation(alphaAnimation);

            break;
        case 17:
            // The holdings dialog gets the bar heights as minimum padding; if it cannot be shown,
            // the UI comes back.
            if (!showDialog("HoldingsDialog", buildPaddingArgs(null))) {
                refreshDialogs();
                enableRootView();
            }
            break;
        case 23:
        case 25:
            // Incoming attacks and personal missions share the missions dialog.
            Bundle params_ = buildPaddingArgs(null);
            MissionsDialog dialog = (MissionsDialog) getDialog("MissionsDialog");
            // The listener is set before showing, so the missions view's layout passes reach the
            // data listeners.
            dialog.listener3 = new VillageMissionsDialogListener(this);
            if (!showDialog("MissionsDialog", params_)) {
            	enableRootView();
            	refreshDialogs();
            }
            break;
        case 24:
            // Alliance attacks open the same dialog on its alliance tab.
            Bundle params2 = new Bundle();
            params2.putBoolean("open_alliance_tab", true);
            buildPaddingArgs(params2);
            if (!showDialog("MissionsDialog", params2)) {
                refreshDialogs();
                enableRootView();
            }
            break;
        case 28:
            ((OverviewController) controller).openActivityLog(false);
            break;
        case 29:
            ((OverviewController) this.controller).openArmyBattle();
            break;
        case 30:
            // The governments screen is told the current government id.
            int currentGovernment = ((VillageEntity) model).governmentId;
            Class<GovernmentsAsyncService> serviceClass11 = GovernmentsAsyncService.class;
            OverviewController controller11 = (OverviewController) this.controller;
            Bundle bundle11 = new Bundle();
            bundle11.putInt("currentGovernment", currentGovernment);
            GovernmentsAsyncService asyncService11 = AsyncServiceFactory.
                    createAsyncService(serviceClass11, new
                            AsyncServiceCallbackForView(controller11.listener, GovernmentsView.class, bundle11));
            asyncService11.loadGovernments();
            break;
        // This id loads realm info through OverviewController.RealmInfoCallback rather than a callback that opens a
        // view.
        case 131:
            Class<CalendarService> serviceClass111 = CalendarService.class;
            OverviewController controller111 = (OverviewController) this.controller;
            CalendarService asyncService111 = AsyncServiceFactory
                    .createAsyncService(serviceClass111,
                            new OverviewController.RealmInfoCallback(controller111, controller111.listener));
            asyncService111.loadRealmInfo();
            break;
        default:
        	enableRootView();
        	refreshDialogs();
            break;
        }
        notifyListenerDone();

        // A pending quest step is kept only when the action matches it: alliance (3) for 228000 or
        // 240000, premium (2) for 1105000 and help (11) for 375000. Any other action resets the
        // tutorial flags.
        int stepId = NavigationState.getInstance().location;

        if (stepId > 0) {
            int actionId1 = actionId;
            // the quest arrow stays only when the action is the one the current step asks for
            if ((actionId1 == 3 && (stepId == 228000
            																				|| stepId == 240000)) ||
            	(actionId1 == 2 &&
            				stepId == 1105000) ||
            	(actionId1 == 11 &&
            				stepId == 375000)) {
            	return;
            }
            QuestArrowHelper.resetTutorialFlags();
        }
    }

    /**
     * With a bundle, the end of the transition opens the map screen with that bundle. Without one,
     * it opens the global map view (openGlobalMap). The done flag makes repeated onDone calls act
     * only once.
     */
    private void showCloudsDialog(final Bundle bundle)
    {
    	// Village animations pause during the clouds transition.
    	pauseVillage();
    	TransitionDialog.newInstance(0, 20, 20, new BaseDialog.DoneCallback() {
			boolean done = false;
			@Override
			public final void onDone() {
				if(!done) {
					done = true;
					if(bundle != null) {
						FragmentActivity activity = VillageFragment.this.getActivity();
						// If the fragment is detached by the time the animation ends, the activity
						// is null and nothing is opened. The return still skips
						// openGlobalMap.
						if (activity != null && activity instanceof MainGameActivity) {
							((MainGameActivity) activity).showMapScreen(bundle);
						}
		                return;
					}
					VillageFragment.openGlobalMap(VillageFragment.this);
				}
			}
		}).show(getActivity().getSupportFragmentManager(), "CloudsDialog");
    }
    
    /**
     * Adds the top and bottom bar heights as minimum paddings. Heights are measured on first use
     * and cached, and a 0 height from a bar not yet laid out is measured again next time; bars of
     * 120 and 90 px put 120 and 90 into the bundle.
     */
    protected Bundle buildPaddingArgs(Bundle bundle) {
        if(bundle == null) {
        	bundle = new Bundle();
        }
        if(topBarHeight == 0) {
        	topBarHeight = getView().findViewById(R.id.village_top_bar).getHeight();
        }
        if(bottomBarHeight == 0) {
        	bottomBarHeight = getView().findViewById(R.id.village_bottom_bar).getHeight();
        }
        bundle.putInt("MINIMUM_PADDING_TOP_KEY", topBarHeight);
        bundle.putInt("MINIMUM_PADDING_BOTTOM_KEY", bottomBarHeight);

        return bundle;
    }

    /**
     * Becoming visible reloads only when a building timer asked for it and this view's first
     * refresh has not run yet.
     */
    public final void onVisibilityChanged(boolean visible) {
        if (visible) {
            if (allowReload) {
                reloadIfNeeded();
            }
        }
    }

    protected final void notifyListenerDone() {
        if (this.listener != null) {
            this.listener.onCancel();
        }
    }

    /**
     * Called when returning with a result bundle. The pending delayedTask is removed first. A
     * bundle with both x and y goes to the map screen through the clouds transition; anything else
     * refreshes the village.
     */
    @Override
    public final void onResult(Bundle data) {
        if(handler != null && delayedTask != null) {
	    	handler.removeCallbacks(delayedTask);
	    }
        if(data != null && data.containsKey("x") && data.containsKey("y")) {
        	hideMenu();
        	pauseVillage();
        	showCloudsDialog(data);
        	return;
        }
        handleArguments(data);
        updateCurrentVillage();
    	isLoading = false;
        refreshContent();
        // An error_msg in the bundle is shown in an error dialog after the refresh.
        if(data != null && data.containsKey("error_msg")) {
            showErrorDialog(data.getString("error_msg"));
        }
        // Phones resume the map here; tablets do it in onUiHidden.
        if(villageMapView != null && !DisplayUtils.isTablet(getActivity())) {
			villageMapView.resumeVillage();
		}
        dataLoaded = true;
    }

    @Override
    public final void updateTitle() {
        // Ads are paused whenever the title updates; resume actions run only when nothing is on
        // the back stack.
        super.updateTitle();
        AdManager.onPause();
        if(isBackStackEmpty()) {
        	runResumeActions();
        }
    }

    protected void runResumeActions() {
    	// Unpauses animations, restarts a village building tutorial step, shows a pending reward
    	// toast, logs the login event and, after 300 ms, brings the hidden views back.
    	IOVillage.setIsAnimationPaused(false);
    	if(villageMapView != null && isInTutorial && model != null) {
        	GlobalData gd = ((VillageEntity)model).globalData;
        	if(gd != null) {
        		TutorialData td = gd.tutorialData;
            	if(td != null) {
            		TutorialStepAction step = TutorialSteps.getStep(td.stepName);
            		if(step != null && step instanceof VillageBuildingTutorialStep2) {
            			((VillageBuildingTutorialStep2)step).start((VillageBuildingTutorialStep)td, VillageFragment.this);
            		} 
            	}
        	}
        }
    	if(isRewardPending && messageText != null) {
    		CustomToast.show(getActivity(), messageText);
    		isRewardPending = false;
    	}
        // the login event is sent at most once every 12 hours
        long now = System.currentTimeMillis();
        // 43,200,000 ms is 12 hours; a resume 13 hours after the last logged one logs again, while
        // one after 2 hours does not.
        if(now > (lastLoginTime + 43200000L)) {
        	lastLoginTime = now;
        	EventLogger.logEvent("login", new JSONObject());
        }
		// The task is built once and reused, so removeCallbacks in onResult and
		// clearPendingCallbacks can find it. It acts only while some view is still hidden; after
		// they enter, the pending quest arrow is placed and onUiHidden runs.
		if(delayedTask == null) {
			delayedTask = new Runnable() {
				@Override
				public final void run() {
                    if(hidingHelper != null && !hidingHelper.isAllShown()) {
                        hidingHelper.enterAll(new UIHidingHelper.EndCallback() {
                            @Override
                            public final void onEnd() {
                                VillageFragment.openPendingAction(VillageFragment.this);
                                VillageFragment.this.onUiHidden();
                            }
                        });
                    }
				}
			};
		}
        handler.postDelayed(delayedTask, 300L);
        refreshDialogs();
        enableRootView();
    }

	/**
	 * Restores the UI after returning: tablets resume the map, hidden views enter, input comes
	 * back, widget clicks are allowed, the village reloads with the map rebuilt, the limit offers
	 * are checked and guestFlag is cleared.
	 */
	@Override
    public final void onUiHidden() {
		if(villageMapView != null && DisplayUtils.isTablet(getActivity())) {
			villageMapView.resumeVillage();
		}
        hidingHelper.enterAll(null);
        enableRootView();
        firstLoad = true;
        reloadVillage(false);
        checkLimitStartOffers();
        guestFlag = false;
    }

	/**
	 * Requests a new village load unless params hold skip_village_reload, which this call
	 * consumes, so the next call loads again. forceReload is stored for applyParamsAndBuildMap,
	 * where true keeps the current map.
	 */
	final void reloadVillage(boolean forceReload) {
		if (params == null || !params.containsKey("skip_village_reload"))
			((OverviewController) controller).openVillage(null);
		if (params != null)
			params.remove("skip_village_reload");
		this.forceReload = forceReload;
		isFirstRun = false;
	}


    protected AnimationLayerImageView chestAnimationView;
    protected int villageMode;
    private ImageView badgeImage;
    private View footerView;
    private View widgetsPanel;
    private CountdownManager secondaryTimer;
    private Runnable updateTask;
    private boolean hasPendingToast;
    private String pendingToastText;
    private CountdownManager primaryTimer;
    private ImageView indicatorImage;
    private ButtonDialog promoDialog;
    protected View mapContainer;
    protected ImageView iconImage;
    protected View.OnClickListener widgetClickListener = new VillageClickListener(this);
    /**
     * Starts true and is set false by beforeCoveredBy once another screen is about to cover the
     * village.
     */
    boolean mapActive = true;
    /**
     * Starts as an immutable empty list, so the loop in onStop() does nothing until this is reassigned.
     */
    private List<Integer> pendingLoginTypes = Collections.emptyList();

    /**
     * Handles service results in a fixed order: partner message, registration, then, only while no
     * register dialog is open, missions, activity log, building info, build prices, request
     * results and premium offers. Loading is cleared first for every result, and each handled type
     * returns.
     */
    @Override
    public final <E extends Serializable, C extends Controller> void onResult(Object result, Bundle bundle) {
        hideLoadingIndicator();
        isLoading = false;
        if (result != null && result instanceof ViberMessageEntity) {
            showEntityMessages((BaseEntity) result);
            setLoadingVisible(false);
            dismissGuestRegisterDialog();
            guestFlag = false;
            ((VillageEntity) model).guestRegisterMessage = null;
            return;
        }
        if (result instanceof RegisterNewPlayerEntity) {
            RegisterNewPlayerEntity entity = (RegisterNewPlayerEntity) result;
            // A successful registration stores social login 4 and drops the guest username. The
            // village reopens with JUST_REGISTERED unless the entity carries a message of type 3,
            // 5, 6, 7 or 9; its messages are shown either way.
            if (entity.success) {
                Prefs.saveSocialLogin(4);
                Prefs.remove("org.pelrirel.android.v6.GUEST_USERNAME");
                dismissGuestRegisterDialog();
                if (!BaseViewFragment.hasMessageOfType(entity, new int[]{3, 5, 6, 7, 9})) {
                    if (params == null) {
                        params = new Bundle();
                    }
                    params.putBoolean("JUST_REGISTERED", true);
                    ((OverviewController) controller).openVillage(params);
                }
            }
            showEntityMessages(entity);
            return;
        }
        if (hasRegisterDialog()) {
            return;
        }
        if (result instanceof MissionsEntity) {
            // An error shows the messages and hides loading; a good result updates the missions
            // dialog if it exists.
            MissionsEntity entity = (MissionsEntity) result;
            if (entity.hasError()) {
                showEntityMessages(entity);
                setLoadingVisible(false);
                return;
            }
            MissionsDialog missionsDialog = (MissionsDialog) getDialog("MissionsDialog");
            if (missionsDialog != null) {
                missionsDialog.setEntity(entity);
            }
            return;
        }
        if (result instanceof ActivityLogEntity) {
            ActivityLogEntity entity = (ActivityLogEntity) result;
            if (entity.hasError()) {
                return;
            }
            ButtonDialog logDialog = DialogFactory.createDialogOfClass(ActivityLogFragment.class,
                    new Bundle(), null);
            ((ActivityLogFragment) logDialog).activityLog = entity;
            logDialog.show(mCallbackSafeFragmentManager, "activity_log_dialog");
            return;
        }
        if (result instanceof BuildingInfoEntity) {
            BuildingInfoEntity entity = (BuildingInfoEntity) result;
            // If the info dialog cannot be shown, dialogs are refreshed and loading is hidden.
            BuildInfoDialog infoDialog = BuildInfoDialog.setListener(entity);
            infoDialog.listener = new VillageBuildInfoButtonListener(this, entity);
            infoDialog.addCloseCallback(new VillageBuildInfoCloseCallback(this));
            if (!showDialogInstance(infoDialog, "building_info_dialog", null)) {
                refreshDialogs();
                setLoadingVisible(false);
            }
            return;
        }
        if (result instanceof BuildScreenPricesEntity) {
            BuildScreenPricesEntity entity = (BuildScreenPricesEntity) result;
            BaseController pricesController = (BuildBaseController) ControllerFactory.createDialogController(BuildPricesDialog.class);
            // The prices controller reports to the same listener that getActivity() returns.
            pricesController.listener = (Controller.ControllerListener) getActivity();
            ButtonDialog pricesDialog = DialogFactory.createConfiguredEntityDialog(BuildPricesDialog.class,
                    entity, pricesController, bundle, null);
            pricesDialog.addCloseCallback(new VillagePricesDialogCloseCallback(this));
            if (!showDialogInstance(pricesDialog, "BuildScreenPricesDialog", null)) {
                refreshDialogs();
                setLoadingVisible(false);
            }
            return;
        }
        if (result instanceof RequestResultEntity) {
            RequestResultEntity entity = (RequestResultEntity) result;
            // Results marked with registrationRewardClaimedKey only hide loading.
            if (bundle != null && bundle.containsKey(registrationRewardClaimedKey)) {
                setLoadingVisible(false);
                return;
            }
            // The first message of a successful result becomes a toast, shown now if resumed and
            // otherwise stored for runResumeActions.
            if (entity.success && entity.messages != null && entity.messages.length > 0) {
                ContextWrapper context = getActivity();
                if (context == null) {
                    // Falls back to the application context when getActivity() returns null.
                    context = PelriRelV6App.getInstance();
                }
                Message message = entity.messages[0];
                if (isResumed()) {
                    CustomToast.show(context, message.text);
                    return;
                }
                // Shown later, once the view can display it
                messageText = message.text;
                isRewardPending = true;
            }
            return;
        }
        // A premium offer opens only while nothing is on the back stack, after clearing pending
        // hints.
        if (result instanceof PremiumSpecialOfferEntity && isBackStackEmpty()) {
            clearPendingCallbacks2();
            showPromoDialog(DialogFactory.createEntityDialog(SpecialOfferDialog.class,
                    (PremiumSpecialOfferEntity) result));
        }
    }

    /**
     * Shows a promo dialog once the village is ready to be covered by it. Closing the dialog
     * clears promoDialog and calls onResult(null), which refreshes the village. Nothing happens
     * without a fragment manager.
     */
    private void showPromoDialog(ButtonDialog dialog) {
        FragmentManager fragmentManager = mCallbackSafeFragmentManager;
        if (fragmentManager != null) {
            promoDialog = dialog;
            dialog.addCloseCallback(new ButtonDialog.DismissCallback() {
                @Override
                public final void onClosed() {
                    VillageFragment.this.promoDialog = null;
                    VillageFragment.this.onResult(null);
                }
            });
            // Showing goes through beforeCoveredBy so the map is paused and the UI hidden before
            // the dialog appears.
            beforeCoveredBy(SpecialOfferDialog.class.getCanonicalName(),
                    new MvcView.ActionCallback() {
                @Override
                public final void onAction() {
                    dialog.show(fragmentManager, "tag_promo_dialog");
                    VillageFragment.this.setLoadingVisible(false);
                }
            });
        }
    }

    /**
     * True while a dialog tagged "registerDialog" exists.
     */
    private boolean hasRegisterDialog() {
        FragmentManager fragmentManager = this.mCallbackSafeFragmentManager;
        return (fragmentManager == null ? null : fragmentManager.findFragmentByTag("registerDialog")) != null;
    }

    @Override
    public final void onDestroyView() {
        // Timers and side-widget pairs are stopped before super.onDestroyView() runs.
        if (primaryTimer != null) {
            primaryTimer.clear();
        }
        if (secondaryTimer != null) {
            secondaryTimer.clear();
        }
        if (timers != null) {
            SideWidgetLayout layout = timers;
            if (layout.leftPair != null) {
                layout.leftPair.cancelAll();
            }
            if (layout.rightPair != null) {
                layout.rightPair.cancelAll();
            }
        }
        super.onDestroyView();
    }

    @Override
    public final void onStop() {
        super.onStop();
        for (Integer loginType : pendingLoginTypes) {
            AuthenticationHelper.getLoginProvider(UserSingleton.LoginType.fromId(loginType));
        }
    }

    @Override
    public void onCovered() {
        // Ads are stopped and this fragment's callbacks cleared when another screen covers this one.
        AdManager.onStop();
        clearPendingCallbacks();
        super.onCovered();
    }

    /**
     * Pauses animations, clears quest hints, removes the update and delayed tasks and clears the
     * temporary diamonds timer.
     */
    protected void clearPendingCallbacks() {
        pauseAnimations();
        clearPendingCallbacks2();
        if (handler != null) {
            if (updateTask != null) {
                handler.removeCallbacks(updateTask);
            }
            if (delayedTask != null) {
                handler.removeCallbacks(delayedTask);
            }
        }
        cancelTimers();
    }

    /**
     * Handles widget and icon clicks. Nothing happens while isLoading is set; most cases set it,
     * so further clicks wait for onResult, while the chest cases leave it false because they only
     * open a dialog.
     */
    @Override
    public void onClick(View view) {
        if (!isLoading) {
            clearPendingCallbacks2();
            int id = view.getId();
            long noTimeLeft = 0L;
            switch (id) {
                case org.kingdomsonline.android.cafebazaar.R.id.chat_msg:
                    {
                        OverviewController controller = (OverviewController) this.controller;
                        int chatTab = ChatRegistry.getLastReadTabIndex();
                        Bundle bundle;
                        // Tab 0 sends no bundle, so the chat opens on its default tab.
                        if (chatTab != 0) {
                            bundle = new Bundle();
                            bundle.putInt("arg_selected_tab", chatTab);
                        } else {
                            bundle = null;
                        }
                        // The request carries the tab argument to the chat view.
                        ViewRequest request = new ViewRequest<>(ChatFragment.class, null, bundle);
                        controller.listener.onResult(request);
                        isLoading = true;
                        break;
                    }
                case org.kingdomsonline.android.cafebazaar.R.id.temp_diamonds_group:
                    {
                        Class serviceClass = PremiumAsyncService.class;
                        OverviewController controller = (OverviewController) this.controller;
                        ((PremiumAsyncService) AsyncServiceFactory.createAsyncService(serviceClass,
                                new OverviewController.VaultCallback(controller, controller.listener))).loadVault();
                        isLoading = true;
                        break;
                    }
                case org.kingdomsonline.android.cafebazaar.R.id.village_fyber_widget:
                    {
                        OverviewController controller = (OverviewController) this.controller;
                        PelriRelV6App.getInstance();
                        String deviceId = AppInfo.getDeviceId();
                        AsyncServiceFactory.createAsyncService(FyberAsyncService.class,
                                new AsyncServiceCallbackForView(controller.listener,
                                FyberView.class, null))
                                .loadFyberData(1, 1, deviceId, AdManager.getActiveId());
                        isLoading = true;
                        break;
                    }
                case org.kingdomsonline.android.cafebazaar.R.id.village_news:
                    ((OverviewController) this.controller)
                            .openNews(((VillageEntity) model).hasNews);
                    isLoading = true;
                    break;
                case org.kingdomsonline.android.cafebazaar.R.id.village_polls:
                    {
                        boolean isPollSmallScreen = ((VillageEntity) model).isPollSmallScreen;
                        ((OverviewController) this.controller).openPolls(isPollSmallScreen);
                        isLoading = true;
                        break;
                    }
                case org.kingdomsonline.android.cafebazaar.R.id.village_widget_tavern:
                    ((OverviewController) this.controller).openTavern();
                    isLoading = true;
                    break;
                case org.kingdomsonline.android.cafebazaar.R.id.widget_add_friend:
                    // For Store.VIBER with an active partner invite, version 2 calls
                    // openViber(true) and version 3 loads the invite list, provided the version is
                    // not 1 and a partner user id is stored; otherwise the chest value is
                    // requested with 10.0. Other stores show invite friends on tab 1 when invites
                    // exist, or start the login provider's login.
                    if (ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.VIBER) && isPartnerInviteActive()) {
                        int version = ((VillageEntity) model).signWithPartnerData.widgetsConfigs.invite.version;
                        if (version != 1 && !Prefs.getPartnerUserId().equals("")) {
                            if (version == 2) {
                                ((OverviewController) this.controller).openViber(true);
                            } else if (version == 3) {
                                Class serviceClass = ViberAsyncService.class;
                                OverviewController controller = (OverviewController) this.controller;
                                ((ViberAsyncService) AsyncServiceFactory.createAsyncService(serviceClass,
                                        new AsyncServiceCallbackForView(controller.listener,
                                        InviteView.class, null))).loadInviteList(0);
                            }
                        } else {
                            Class serviceClass = CommonAsyncService.class;
                            OverviewController controller = (OverviewController) this.controller;
                            ((CommonAsyncService) AsyncServiceFactory.createAsyncService(serviceClass,
                                    new ChestValueCallback(controller, controller.listener))).getChestValue(10.0F);
                        }
                    } else {
                        UserSingleton.LoginType loginType = UserSingleton.getInstance().loginType;
                        OverviewController controller = (OverviewController) this.controller;
                        LoginProvider loginProvider = AuthenticationHelper.getLoginProvider(loginType);
                        boolean hasInvites = ((VillageEntity) model).hasInvites;
                        if (hasInvites) {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("arg_has_invites", hasInvites);
                            bundle.putInt("arg_selected_tab", 1);
                            AsyncServiceFactory.createAsyncService(CommonAsyncService.class,
                                    new AsyncServiceCallbackForView(controller.listener,
                                    InviteFriendsView.class, bundle)).getChestValue(2.0F);
                        } else if (loginProvider != null) {
                            if (controller.listener != null) {
                                controller.listener.onServiceCallStart();
                            }
                            loginProvider.login(null, new OverviewController.LoginAuthenticationCallback(controller));
                        }
                    }
                    isLoading = true;
                    break;
                case org.kingdomsonline.android.cafebazaar.R.id.village_red_casket_widget_icon:
                    {
                        // Only a shown timer's text is parsed as the remaining time.
                        long timeLeft = redCasketTimer.getVisibility() == View.VISIBLE
                                ? TimeUtil.parseTimeToSeconds(redCasketTimer.getText().toString()).longValue() : noTimeLeft;
                        isLoading = false;
                        showOnlineRewardDialog(((VillageEntity) model).redChest.onlineRewardId, timeLeft);
                        break;
                    }
                case org.kingdomsonline.android.cafebazaar.R.id.village_blue_casket_widget_icon:
                    {
                        long timeLeft = blueCasketTimer.getVisibility() == View.VISIBLE
                                ? TimeUtil.parseTimeToSeconds(blueCasketTimer.getText().toString()).longValue() : noTimeLeft;
                        isLoading = false;
                        showOnlineRewardDialog(((VillageEntity) model).blueChest.onlineRewardId, timeLeft);
                        break;
                    }
                case org.kingdomsonline.android.cafebazaar.R.id.acts_of_rule_holder:
                    {
                        Class serviceClass = ActsOfRulingService.class;
                        OverviewController controller = (OverviewController) this.controller;
                        ((ActsOfRulingService) AsyncServiceFactory.createAsyncService(serviceClass,
                                new AsyncServiceCallbackForView(controller.listener,
                                ActsOfRulingPagerView.class))).loadActsOfRuling(1);
                        isLoading = true;
                        break;
                    }
                default:
                    break;
            }
            // The widgets are refreshed after every click that got past isLoading, whatever its
            // id.
            updateWidgets();
            // The tutorial moves on after a click, except at step 2505000 when the tavern was tapped
            int tutorialStep = NavigationState.getInstance().location;
            if (tutorialStep > 0 && (tutorialStep != 2505000
                    || view.getId() != org.kingdomsonline.android.cafebazaar.R.id.village_widget_tavern)) {
                QuestArrowHelper.clearQuestData();
            }
        }
    }

    /**
     * Ids hidden by hideMenu and beforeCoveredBy: mission icons (26), notification icons (20), 21,
     * and 22, which is the tutorial button when it is registered.
     */
    @Override
    public Integer[] getHidingViewIds() {
        return new Integer[]{26, 20, 21, 22};
    }

    /**
     * Menu labels and side widgets are bound again so they use the new locale.
     */
    @Override
    public void onLocaleChanged(Locale locale) {
        super.onLocaleChanged(locale);
        updateTexts();
        updateWidgetTexts();
    }

    protected void updateTexts() {
        globalLabel.setText(org.kingdomsonline.android.cafebazaar.R.string.menu_item_global);
        labelPanelRight.setText(org.kingdomsonline.android.cafebazaar.R.string.menu_item_messages);
        bottomBarMenu.setMenuItemText(org.kingdomsonline.android.cafebazaar.R.string.menu_item_activity_log, 0);
        bottomBarMenu.setMenuItemText(org.kingdomsonline.android.cafebazaar.R.string.menu_item_quests, 1);
        bottomBarMenu.setMenuItemText(org.kingdomsonline.android.cafebazaar.R.string.menu_item_premium, 2);
        bottomBarMenu.setMenuItemText(org.kingdomsonline.android.cafebazaar.R.string.menu_item_alliance, 3);
        bottomBarMenu.setMenuItemText(org.kingdomsonline.android.cafebazaar.R.string.menu_item_rankings, 4);
        bottomBarMenu.setMenuItemText(org.kingdomsonline.android.cafebazaar.R.string.menu_item_profile, 5);
        bottomBarMenu.setMenuItemText(org.kingdomsonline.android.cafebazaar.R.string.menu_item_inventory, 6);
        bottomBarMenu.setMenuItemText(org.kingdomsonline.android.cafebazaar.R.string.menu_item_politics, 7);
        bottomBarMenu.setMenuItemText(org.kingdomsonline.android.cafebazaar.R.string.menu_item_settings, 8);
        bottomBarMenu.setMenuItemText(org.kingdomsonline.android.cafebazaar.R.string.menu_item_help, 11);
        bottomBarMenu.setMenuItemText(org.kingdomsonline.android.cafebazaar.R.string.menu_item_change_realm, 9);
        bottomBarMenu.setMenuItemText(org.kingdomsonline.android.cafebazaar.R.string.menu_item_logout, 10);
    }

    /**
     * A player who rated the app claims the rating reward; otherwise the chosen rating is sent
     * with unlockScreenKey set.
     */
    @Override
    public final void onRated(int rating, boolean appRated) {
        if (appRated) {
            Class serviceClass = CommonAsyncService.class;
            OverviewController controller = (OverviewController) this.controller;
            ((CommonAsyncService) AsyncServiceFactory.createAsyncService(serviceClass, new OverviewController.AppRatedRewardCallback(controller, controller.listener)))
                    .claimAppRatedReward();
            return;
        }
        OverviewController controller = (OverviewController) this.controller;
        Bundle bundle = new Bundle();
        bundle.putBoolean(unlockScreenKey, true);
        AsyncServiceFactory.createAsyncService(CommonAsyncService.class, new OverviewController.RatingCallback(controller, controller.listener, bundle))
                .sendRateSelected(rating);
    }

    /**
     * Called before another screen covers the village: rotations stop and mapActive clears. If the
     * covering screen is the village or map class, callback runs at once. Otherwise the map pauses
     * and goes to background unless a tint is running, and callback runs after the views finish
     * hiding, or at once when exitViews returns false.
     */
    @Override
    public final void beforeCoveredBy(String tag, MvcView.ActionCallback callback) {
        super.beforeCoveredBy(tag, callback);
        if (timers != null) {
            timers.cancelCallbacks();
        }
        mapActive = false;
        if (!tag.equals(ActivityRouting.getVillageClass().getCanonicalName())
                && !tag.equals(ActivityRouting.getMapClass().getCanonicalName())) {
            pauseVillage();
            if (villageMapView != null && !villageMapView.isTintInProgress()) {
                villageMapView.onBackgroundVillage();
            }
            UIHidingHelper.EndCallback hideCallback = new UIHidingHelper.EndCallback() {
                @Override
                public final void onEnd() {
                    if (callback != null) {
                        callback.onAction();
                    }
                }
            };
            if (!hidingHelper.exitViews(hideCallback, getHidingViewIds())) {
                hideCallback.onEnd();
            }
        } else if (callback != null) {
            callback.onAction();
        }
    }



	private static final String DIALOG_CLOUDS = "CloudsDialog";
	private static final String THREE_DAY_REWARD_DIALOG = "ThreeDaysRewardDialog";
	protected ImageView globalMapImage;
	protected View itemShopButton;
	protected TextView globalMapLabel;
	protected View globalMapContainer;
	protected View allianceButton;
	protected View secondaryButton;
	protected View questsButton;
	View toggleButton;
	protected View.OnClickListener buttonClickListener = new VillageActionClickListener(this);
	private ImageView portraitImage;
	private View askForHelpButton;
	private long lastBackPressTime;
	protected ImageView eventImage;
	private TextView infoLabel;
	private TextView infoValueLabel;
	private CountdownManager countdownManager;
	private ImageButton actionButton;
	private SparseArrayCompat<Texture> buildingNames;
	boolean needsRefresh;
	public ActionListener actionListener;
	private View backgroundView;
	private View loadingView;
	private View loadingBackground;
	private View tempDiamondsView;

	/**
	 * Shows the three-days reward dialog in the child fragment manager. On close the UI comes
	 * back, and the village reopens unless the reward was claimed with its timer not yet elapsed.
	 * Button 113 dismisses the dialog.
	 */
	public final void showThreeDaysReward(final ThreeDaysRewardWidget widget) {
		ThreeDaysRewardDialog dialog = ThreeDaysRewardDialog.newInstance(widget);
		dialog.addCloseCallback(new ButtonDialog.DismissCallback() {
			@Override
			public final void onClosed() {
				refreshDialogs();
				enableRootView();
			}
		});
		dialog.addCloseCallback(new ButtonDialog.DismissCallback() {
			@Override
			public final void onClosed() {
				if (!widget.isClaimed || widget.timerElapsed) {
					((OverviewController) controller).openVillage(null);
				}
			}
		});
		dialog.listener = new ButtonDialog.ButtonClickListener() {
			@Override
			public final void onButtonClick(ButtonDialog b, Bundle bundle, int buttonId) {
				switch (buttonId) {
					case 113:
						b.dismiss();
						break;
				}

			}
		};
		dialog.show(getChildFragmentManager(), THREE_DAY_REWARD_DIALOG);
	}
	private boolean pendingResume;
	private ButtonDialog activeDialog;
	private int stateCode;

	@Override
	public void onTintEnd() {
		// Passes the end of a tint on to the map view.
		if (villageMapView != null) {
			villageMapView.onTintFinished();
		}
	}

	/**
	 * The map engine callback is moved onto the UI thread, since navigate touches views.
	 */
	@Override
	public void onBuildingTap(final int buildingId) {
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				navigate(buildingId);
			}
		});
	}

	@Override
	public void onBuildingTimerFinished(int buildingId, boolean isVisible) {
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The village reloads only when isVisible() holds, and it is flagged as needing a refresh
				// first.
				if (isVisible()) {
					needsRefresh = true;
					reloadVillage(false);
				}
			}
		});
	}

	/**
	 * Runs on the UI thread: clears the app-initialized flag, hides the loading views, dismisses
	 * the clouds transition or marks its dismissal as pending, then tells the map view that the
	 * village has loaded.
	 */
	@Override
	public void onVillageLoaded() {
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				DispatcherActivity.clearAppInitialized();
				loadingView.setVisibility(View.GONE);
				loadingBackground.setVisibility(View.GONE);
				if (getActivity() != null && getActivity().getSupportFragmentManager() != null) {
					TransitionDialog dialog = (TransitionDialog) getActivity().getSupportFragmentManager()
							.findFragmentByTag(DIALOG_CLOUDS);
					if (dialog != null) {
						if (villageMapView != null) {
							// People loading stays paused while the clouds dialog animates out and
							// resumes only in its ready callback.
							villageMapView.setPausePeopleLoad(true);
						}
						dialog.dismissWithCallback(new BaseDialog.ReadyCallback() {
							@Override
							public void onReady() {
								dismissCloudsDialog(VillageFragment.this);
								if (villageMapView != null) {
									villageMapView.setPausePeopleLoad(false);
								}
							}
						});
					} else {
						TransitionDialog.setDismissPending();
					}
				} else {
					TransitionDialog.setDismissPending();
				}
				if (villageMapView != null) {
					villageMapView.onVillageLoaded();
				}
			}
		});
	}

	/**
	 * Request 777 reopens a screen named by view_initializer while nothing is on the back stack,
	 * loading the video offer data or the wheel of fortune with the extras. Request 2103 stores a
	 * returned non-empty token and continues sign-in. Other codes go to the active dialog and to
	 * each listened login type.
	 */
	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 777) {
			if (data != null && isBackStackEmpty()) {
				String initializer = data.getStringExtra("view_initializer");
				if (initializer != null) {
					Bundle args = data.getExtras();
					args.putString("view_initializer", initializer);
					args.putBoolean("handled_by_village", true);
					if (initializer.equals(FyberView.class.getCanonicalName())) {
						OverviewController controller = (OverviewController) this.controller;
						PelriRelV6App.getInstance();
						VillageFyberResultCallback listener = new VillageFyberResultCallback(this);
						String userId = AppInfo.getUserId();
						AsyncServiceFactory.createAsyncService(FyberAsyncService.class,
								new OverviewController.FyberCallback(controller, controller.listener, args, listener))
								.loadFyberData(1, 1, userId, AdManager.getActiveId());
					} else if (initializer.equals(DailyQuestListener.class.getCanonicalName())) {
						OverviewController controller = (OverviewController) this.controller;
						VillageWheelOfFortuneResultCallback listener = new VillageWheelOfFortuneResultCallback(this);
						AsyncServiceFactory.createAsyncService(WheelOfFortuneAsyncService.class,
								new OverviewController.WheelOfFortuneCallback(controller, controller.listener, args, listener))
								.load();
					}
				}
			}
		} else if (requestCode == 2103) {
			if (resultCode == Activity.RESULT_OK) {
				String token = data.getExtras().getString("token_extra", "");

				if (token != null && !token.equals("")) {
					Prefs.setViberToken(token);
					Prefs.setViberSignIn(true);
					Prefs.setViberForceSignIn(true);
					OverviewController controller = (OverviewController) this.controller;
					UserData userData = new UserData();
					userData.token = token;
					userData.accepted = 1;
					AsyncServiceFactory.createAsyncService(ViberAsyncService.class,
							new OverviewController.ViberConnectCallback(controller, controller.listener))
							.continueWithViber(userData);
				}
			}

		} else {

			if (activeDialog != null) {
				activeDialog.onActivityResult(requestCode, resultCode, data);
			}

			for (Integer loginType : loginTypes) {
				AuthenticationHelper.handleLoginType(UserSingleton.LoginType.fromValue(loginType));
			}
		}
	}

	/**
	 * A missing fragment manager counts as an empty back stack.
	 */
	private boolean isBackStackEmpty() {
		FragmentManager fm = getFragmentManager();
		return (fm != null ? fm.getBackStackEntryCount() : 0) == 0;
	}

	@Override
	public boolean onVillageResume() {
		return isBackStackEmpty();
	}

	@Override
	public final LockStateListener createFeatureLockManager() {
		return new LockedFeatureBinder();
	}

	/**
	 * Applies feature locks to the footer and top bar: locked items get lock visuals and a lock
	 * dialog, unlocked ones get buttonClickListener.
	 */
	protected final class LockedFeatureBinder extends BottomBarLockView {

		private View padlockCircle;

		@Override
		public final void refresh() {
			padlockCircle = globalMapContainer.findViewById(R.id.padlock_circle);
		}

		@Override
		public final void applyLock(LevelsReward feature, GlobalData.LockedFeatureInfo info, boolean isLocked) {
			// Each call handles one feature, but the shop item is updated on every call, locked
			// when the village has no item shop or during the tutorial.
			switch (feature) {
				case GLOBAL_MAP:
					applyLockToImage(globalMapImage, isLocked);
					applyLockToTextView(globalMapLabel, isLocked);
					setViewLocked(padlockCircle, isLocked);
					if (isLocked) {
						showLockDialog(feature, info, getFragmentManager(), globalMapContainer, globalMapImage);
						globalMapImage.setOnTouchListener(new View.OnTouchListener() {
							@Override
							public final boolean onTouch(View v, MotionEvent event) {
								// Only a release inside the view's bounds
								// counts as a click.
								if (event.getAction() == MotionEvent.ACTION_UP) {
									// Only a release strictly inside the bounds clicks: on a 100 ×
									// 80 view an up at (50, 40) clicks, while one at (120, 40)
									// does not. Every event is consumed, so the locked icon gets
									// no other touch handling.
									if (event.getX() > 0 && event.getX() < v.getWidth()) {
										if (event.getY() > 0 && event.getY() < v.getHeight()) {
											v.performClick(); // Performs the
																// same
																// function as a
																// regular
																// click
										}
									}
								}
								// Any action that is not ACTION_UP should be
								// consumed.
								return true;
							}
						});
					} else {
						globalMapImage.setOnClickListener(buttonClickListener);
					}
					break;
				case THRONE_HALL:
					if (isLocked) {
						showLockDialog(feature, info, getFragmentManager(), throneHallView);
					} else {
						// Unlocking attaches the action listener, then updateInfoClickListener
						// applies the great temple rule to the right container again.
						throneHallView.setOnClickListener(buttonClickListener);
						updateInfoClickListener();
					}
					break;
				case RANKING:
					setupBottomBarItem(rankingButton, isLocked, feature, info, getFragmentManager(), buttonClickListener);
					break;
				case JOIN_ALLIANCE:
					setupBottomBarItem(allianceButton, isLocked, feature, info, getFragmentManager(), buttonClickListener);
					break;
				case ASK_FOR_HELP:
					setupBottomBarItem(askForHelpButton, isLocked, feature, info, getFragmentManager(), buttonClickListener);
					break;
				case QUESTS:
					setupBottomBarItem(questsButton, isLocked, feature, info, getFragmentManager(), buttonClickListener);
					break;
				default:
					break;
			}

			GlobalData.LockedFeatureInfo itemShopInfo = new GlobalData.LockedFeatureInfo();
			itemShopInfo.title = getString(R.string.shop);
			itemShopInfo.description = getString(R.string.profile_desctioption_upload_img_notice);
			setupBottomBarItem(itemShopButton, (!((VillageEntity) model).hasItemShop) || isInTutorial, feature,
					itemShopInfo, getFragmentManager(), buttonClickListener);
		}

		@Override
		public final LevelsReward[] loadRewards() {
			// The six features this binder locks; the shop is handled separately in applyLock.
			return new LevelsReward[]{LevelsReward.GLOBAL_MAP, LevelsReward.QUESTS, LevelsReward.ASK_FOR_HELP,
					LevelsReward.RANKING, LevelsReward.JOIN_ALLIANCE, LevelsReward.THRONE_HALL};
		}
	}

	@Override
	public final boolean hasTitleBar() {
		return true;
	}

	/**
	 * The village cannot be cancelled or dismissed the way a dialog can.
	 */
	public final boolean isCancelable() {
		return false;
	}

	public final boolean isDismissible() {
		return false;
	}

	@Override
	public final String getTitle() {
		return null;
	}

	/**
	 * The temporary diamonds timer hides its group and clears its manager, and the chest timers
	 * hide their text. All three then reload the village keeping the map; other ids are ignored.
	 */
	@Override
	public final void onTimerFinished(int id) {
		switch (id) {
			case R.id.temp_diamonds_time:
				if (bottomCurtain == null) {
					return;
				}
				bottomCurtain.setVisibility(View.GONE);
				if (cancelable != null) {
					cancelable.clear();
				}
				break;

			case R.id.village_red_casket_timer:
				if (redCasketTimer == null) {
					return;
				}
				redCasketTimer.setVisibility(View.GONE);
				break;
			case R.id.village_blue_casket_timer:
				if (blueCasketTimer == null) {
					return;
				}
				blueCasketTimer.setVisibility(View.GONE);
				break;
			default:
				return;
		}
		reloadVillage(true);
	}

	public final IOVillageView getVillageMapView() {
		return villageMapView;
	}

	/**
	 * Back handling: a first press shows a toast, and a second one within 1000 ms moves the task
	 * to the back. Presses at 0 and 0.8 s leave the app; presses at 0 and 1.5 s only show the
	 * toast twice.
	 */
	@Override
	public final void reloadData() {
		long now = System.currentTimeMillis();
		if (now - lastBackPressTime > 1000) {
			lastBackPressTime = now;
			CustomToast.show(getActivity(), R.string.exit_app_notify_text, 1);
		} else {
			getActivity().moveTaskToBack(true);
		}
	}

	public final void reloadBuildingNames() {
		// The cache is detached at once so new requests build fresh textures; the old ones are
		// disposed on the libGDX render thread through Gdx.app.postRunnable, which then restores
		// the setting for showing names.
		final SparseArrayCompat<Texture> textures = buildingNames;
		buildingNames = null;
		MapCacheHolder.clearMapCache();

		Gdx.app.postRunnable(new Runnable() {
			@Override
			public final void run() {
				disposeBuildingNames(textures);
				IOVillage.setShouldShowBuildingsNames(BuildingLabelUtil.areBuildingNamesShown());
			}
		});
	}

	/**
	 * Textures are cached by mapped id, so buildings that share a label share one texture; 42 and
	 * 43 both use 41's. displayMode matters only when a texture is created.
	 */
	@Override
	public Texture requestBuildingName(int buildingId, int displayMode) {
		Texture result = null;
		int modId = mapBuildingId(buildingId);
		if (buildingNames != null) {
			result = buildingNames.get(modId);
		}
		if (result == null) {
			result = BuildingLabelUtil.createLabelTexture(getActivity(), modId, displayMode);
			if (buildingNames == null) {
				buildingNames = new SparseArrayCompat<Texture>();
			}
			buildingNames.put(modId, result);
		}
		return result;
	}

	/**
	 * The cache is dropped before disposal, so requestBuildingName builds new textures instead of
	 * returning disposed ones.
	 */
	@Override
	public void willDispose() {
		SparseArrayCompat<Texture> textures = buildingNames;
		buildingNames = null;
		disposeBuildingNames(textures);
	}

	private void disposeBuildingNames(SparseArrayCompat<Texture> buildingNames) {
		// Names are switched off and cleared from the map before their textures are disposed.
		IOVillage.setShouldShowBuildingsNames(false);
		if (villageMapView != null && villageMapView.village != null) {
			villageMapView.village.clearBuildingsNames();
		}
		if (buildingNames != null) {
			for (int i = 0; i < buildingNames.size(); i++) {
				buildingNames.get(buildingNames.keyAt(i)).dispose();
			}
			buildingNames.clear();
		}
	}

	static void openViberSignIn(VillageFragment fragment) {
		// Starts the sign-in activity, marked as called from inside the app.
		Intent intent = new Intent(fragment.getActivity(), ViberIntentHandlerActivity.class);
		intent.putExtra("called_from_inside_extra", true);
		fragment.startActivity(intent);
	}

	static void animateToggleButton(VillageFragment fragment) {
		// One pulse rotates by 45° and grows to 1.25 times over 300 ms; the attached listener
		// handles what follows.
		fragment.friendPlusView.animate().setDuration(300L).rotationBy(45.0F).scaleX(1.25F).scaleY(1.25F)
				.setInterpolator(new LinearInterpolator()).setListener(new ToggleButtonAnimatorListener(fragment));
	}

	// Opens the screen that belongs to a stored pending action, if there is one.
	static void openPendingAction(VillageFragment fragment) {
		// Maps the stored step to a menu arrow: 240000 uses the same anchor as 228000, each uses
		// index 0 and fits horizontally, and other steps do nothing.
		NavigationState holder = NavigationState.getInstance();
		if (holder.location > 0) {
			int actionId = holder.location;
			if (actionId == 666) {
				fragment.navigateToMenuItem(666, 0, true);
			} else if (actionId == 228000 || actionId == 240000) {
				fragment.navigateToMenuItem(228000, 0, true);
			} else if (actionId == 375000) {
				fragment.navigateToMenuItem(375000, 0, true);
			} else if (actionId == 1105000) {
				fragment.navigateToMenuItem(1105000, 0, true);
			}
		}
	}

	static void openGlobalMap(VillageFragment fragment) {
		// Opens the global map with the alliance flag and unread message count; without a model
		// they are false and 0.
		Serializable model = fragment.model;
		int unreadMessages = 0;
		boolean hasAlliance;
		if (model != null) {
			hasAlliance = ((VillageEntity) fragment.model).hasAlliance;
			VillageEntity.TabBar tabBar = ((VillageEntity) fragment.model).tabBar;
			if (tabBar != null) {
				unreadMessages = tabBar.messageCount;
			}
		} else {
			hasAlliance = false;
		}
		OverviewController controller = (OverviewController) fragment.controller;
		Bundle bundle = new Bundle();
		bundle.putBoolean("has_alliance", hasAlliance);
		bundle.putInt("unread_messages", unreadMessages);
		ViewRequest transition = new ViewRequest<>(GlobalMapView.class, null, bundle);
		controller.listener.onResult(transition);
	}

	static void dismissCloudsDialog(VillageFragment fragment) {
		FragmentActivity activity = fragment.getActivity();
		if (activity != null) {
			FragmentManager fm = activity.getSupportFragmentManager();
			if (fm != null) {
				TransitionDialog dialog = (TransitionDialog) fm.findFragmentByTag(DIALOG_CLOUDS);
				if (dialog != null) {
					// People loading is paused here; the caller resumes it.
					if (fragment.villageMapView != null) {
						fragment.villageMapView.setPausePeopleLoad(true);
					}
					dialog.dismissWithTransition();
				}
			}
		}
	}

	static void openWorldBoss(VillageFragment fragment, WorldBoss boss) {
		if (boss != null) {
			// Status 1 or 3 loads the active boss, 2 the upcoming one, and 4 shows a failure
			// dialog; other values do nothing.
			int timeStatus = boss.timeStatus;
			Bundle bundle = new Bundle();
			bundle.putInt("world_boss_time_status", timeStatus);
			switch (timeStatus) {
				case 1:
				case 3: {
					OverviewController controller = (OverviewController) fragment.controller;
					AsyncServiceFactory.createAsyncService(WorldBossAsyncService.class,
							new AsyncServiceCallbackForView(controller.listener, WorldBossFragment.class, bundle))
							.loadActiveWorldBoss(1, 1);
					return;
				}
				case 2: {
					OverviewController controller = (OverviewController) fragment.controller;
					AsyncServiceFactory.createAsyncService(WorldBossAsyncService.class,
							new AsyncServiceCallbackForView(controller.listener, WorldBossFragment.class, bundle))
							.loadUpcomingWorldBoss();
					return;
				}
				case 4:
					fragment.showErrorDialog(fragment.getString(R.string.service_call_failed));
					break;
				default:
					break;
			}
		}
	}

	static void openHolidayEvent(VillageFragment fragment, HolidayEvent event) {
		if (event != null) {
			// Types 1 and 2 load the same event rules into different screens; other types do
			// nothing.
			switch (event.type) {
				case 1: {
					OverviewController controller = (OverviewController) fragment.controller;
					AsyncServiceFactory.createAsyncService(SpecialEventAsyncService.class,
							new AsyncServiceCallbackForView(controller.listener, HalloweenEventFragment.class, null))
							.loadSpecialEventRules();
					return;
				}
				case 2: {
					OverviewController controller = (OverviewController) fragment.controller;
					AsyncServiceFactory.createAsyncService(SpecialEventAsyncService.class,
							new AsyncServiceCallbackForView(controller.listener, WinterEventTabs.class, null))
							.loadSpecialEventRules();
					break;
				}
				default:
					break;
			}
		}
	}

	static void showDynamicPromotion(VillageFragment fragment, DynamicPromotionData data) {
		fragment.showPromoDialog(DialogFactory.createEntityDialog(DynamicPromotionDialog.class, data));
	}

	// Maps a building to the building whose name label is drawn for it.
	private static int mapBuildingId(int buildingId) {
		// For example 82 becomes 27, 43 becomes 41 and 80 becomes 92; all other ids stay
		// unchanged.
		switch (buildingId) {
			case 82:
				buildingId = 27;
				break;
			case 42:
			case 43:
			case 44:
				buildingId = 41;
				break;
			case 80:
				buildingId = 92;
				break;
			default:
				break;
		}
		return buildingId;
	}

	@Override
	public int getLayoutId() {
		return R.layout.view_village;
	}



    public int state;

	/**
	 * Runs the two side widget columns; each pair has two slots that swap places when the widget
	 * rotates. The delays below are in milliseconds.
	 */
	final class SideWidgetLayout {
		static final int ANIMATION_CHANGE_DELAY = 800;
		static final int HIDE_DELAY = 250;
		static final int SHOW_DELAY = 250;
		static final int SLIDE_OUT_DELAY = 500;
		WidgetPair leftPair;
		WidgetPair rightPair;
		int slotIndex;
		int margin;
		int widgetSize;
		int widgetHeight;

		int chestPaddingTop;
		int diamondsPaddingTop;
		int textPaddingTop;

		private SideWidgetLayout() {
		}

		final void showPanel(final WidgetPair pair, VillageEntity.WidgetPanel panel, boolean resumed) {
			// Any earlier rotation or slide-in for this pair is cancelled first. An empty panel
			// hides the column and removes its hiding id.
			pair.handler.removeCallbacksAndMessages(null);
			if (panel == null || panel.widgets == null || panel.widgets.length == 0) {
				hidingHelper.removeView(pair.container.getId());
				pair.container.setVisibility(View.GONE);
				return;
			}

			int enterAnimationId;
			if (pair.gravity == Gravity.LEFT) {
				enterAnimationId = R.anim.item_left_enter_animation;
			} else {
				enterAnimationId = R.anim.item_right_enter_animation;
			}

			int exitAnimationId;
			if (pair.gravity == Gravity.LEFT) {
				exitAnimationId = R.anim.item_left_exit_animation;
			} else {
				exitAnimationId = R.anim.item_right_exit_animation;
			}

			hidingHelper.registerView(pair.container.getId(), pair.container, enterAnimationId, exitAnimationId, getActivity());

			final VillageWidget[] widgets = panel.widgets;

			long startDelay = 0L;
			long changeDelay = 0L;
			VillageWidget firstWidget = null;

			// A single widget is shown without rotation. With more, rotation starts at
			// widgetStartIndex: switchSeconds 10 and initialSwitchSecondsOffset 3 give a change
			// every 10000 ms, the first after 7000 ms, or 7800 ms when the first widget has to
			// slide in.
			if (widgets.length == 1) {
				pair.widgetIndex = 0;
				firstWidget = widgets[pair.widgetIndex];
			} else {
				final VillageEntity.WidgetConfig config = panel.config;
				pair.widgetIndex = config.widgetStartIndex;

				changeDelay = config.switchSeconds * 1000L;
				startDelay = changeDelay - (config.initialSwitchSecondsOffset * 1000L);

				firstWidget = widgets[pair.widgetIndex];
				if (!matchesSlot(pair, firstWidget)) {
					startDelay += ANIMATION_CHANGE_DELAY;
				}

				Runnable switchTask = new WidgetRotationTask(this, pair, widgets, resumed, changeDelay);
				pair.handler.postDelayed(switchTask, startDelay);
			}

			pair.container.setVisibility(View.VISIBLE);

			// A slot already showing the same type, or an empty slot, is rebound in place;
			// otherwise the widget slides in after 800 ms.
			if (matchesSlot(pair, firstWidget)) {
				bindWidget(pair.current, firstWidget);
			} else {
				Runnable slideInTask = new WidgetShowTask(this, pair, firstWidget, resumed);
				pair.handler.postDelayed(slideInTask, ANIMATION_CHANGE_DELAY);
			}
		}

		/**
		 * An empty slot, whose type is null, matches any widget.
		 */
		boolean matchesSlot(WidgetPair pair, VillageWidget target) {
			return pair.current.type == null || target.getWidgetType() == pair.current.type;
		}

		/**
		 * One of a pair's two views, with its timer and bonus texts and a countdown whose end
		 * reloads the village.
		 */
		final class WidgetSlot {
			URLImageView image;
			TextView         timerView;
			CountdownManager fader;
			CountdownManager.TickListener fadeListener;
			int              viewId;
			VillageWidget.Type type;
			TextView         diamondsView;
			TextView         chestView;

			private WidgetSlot() {
			}

			public final void cancelFade() {
				if (fader != null) {
					fader.clear();
				}
			}
		}

		/**
		 * enterX and exitX are the x positions a slot slides to when it is shown and when it is
		 * hidden.
		 */
		final class WidgetPair {
			View        container;
			WidgetSlot  current;
			WidgetSlot  previous;
			int         widgetIndex;
			Handler     handler;
			float       enterX;
			float       exitX;
			int         gravity;

			private WidgetPair() {
			}

			public final void cancelAll() {
				if (current != null) {
					current.cancelFade();
				}
				if (previous != null) {
					previous.cancelFade();
				}
			}
		}

		/**
		 * margin receives the slot offset and appSize the widget padding. With margin 40, padding
		 * 8 and widgetSize 100, the left pair gets enterX 40 and exitX −140; the right pair gets
		 * enterX 8 and exitX 8 + 100 + 80 = 188.
		 */
		final WidgetPair createPair(View parent, int containerId, int currentId, int previousId, int margin, int appSize, boolean leftSide) {
			WidgetPair pair = new WidgetPair();

			pair.enterX = (leftSide ? margin : appSize);
			pair.exitX = (leftSide ? -(margin + widgetSize) : appSize + widgetSize + (margin * 2));

			pair.container = parent.findViewById(containerId);

			pair.current = createSlot(pair.container, currentId);
			pair.previous = createSlot(pair.container, previousId);

			pair.gravity = leftSide ? Gravity.LEFT : Gravity.RIGHT;

			// The spare slot is hidden once laid out, so only the current slot shows at first.
			ViewUtils.runOnGlobalLayout(pair.previous.image, new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					hideSlot(pair, pair.previous);
				}
			});

			pair.handler = new Handler(Looper.getMainLooper());

			return pair;
		}

		private WidgetSlot createSlot(View holder, int id) {
			WidgetSlot slot = new WidgetSlot();

			slot.image = (URLImageView) holder.findViewById(id);
			slot.image.setVisibility(View.GONE);

			slot.timerView = (TextView) slot.image.findViewById(R.id.village_widget_timer);
			slot.timerView.setVisibility(View.GONE);

			slot.diamondsView = (TextView) slot.image.findViewById(R.id.village_widget_diamonds);
			slot.diamondsView.setVisibility(View.GONE);

			slot.chestView = (TextView) slot.image.findViewById(R.id.village_widget_chest);
			slot.chestView.setVisibility(View.GONE);

			// When a widget's countdown ends, it fades out if widget clicks are allowed, and the
			// village reloads keeping the map.
			slot.fadeListener = new CountdownManager.TickListener() {
				@Override
				public void onTimerFinished(int id) {
					if (firstLoad) {
						slot.image.animate()
								.setDuration(200L)
								.alpha(0);
					}
					reloadVillage(true);
				}
			};

			slot.fader = new CountdownManager(slot.fadeListener);
			slot.fader.useLongFormat = false;

			slot.viewId = id;

			return slot;
		}

		// Shrinks the slot back to normal size and slides it out of the screen.
		final void hideSlot(final WidgetPair pair, final WidgetSlot slot) {
			// The slot shrinks to 0.7 over 250 ms, grows back to 1 over another 250 ms and is then
			// made GONE; the 500 ms slide to exitX runs alongside.
			slot.image.animate()
					.setInterpolator(new DecelerateInterpolator())
					.setDuration(HIDE_DELAY)
					.setListener(new AnimatorListenerAdapter() {
						@Override
						public void onAnimationEnd(Animator animation) {
							super.onAnimationEnd(animation);
							slot.image.animate()
									.setInterpolator(new AccelerateInterpolator())
									.setDuration(SHOW_DELAY)
									.setListener(new AnimatorListenerAdapter() {
										@Override
										public void onAnimationEnd(Animator animation) {
											super.onAnimationEnd(animation);
											slot.image.setVisibility(View.GONE);
										}
									})
									.scaleX(1.0f)
									.scaleY(1.0f);
						}
					})
					.scaleX(0.7f)
					.scaleY(0.7f);

			ObjectAnimator slideOut = ObjectAnimator.ofFloat(slot.image, View.X, slot.image.getX(), pair.exitX);
			slideOut.setInterpolator(new AccelerateDecelerateInterpolator());
			slideOut.setDuration(SLIDE_OUT_DELAY).start();
		}

		private void bindWidget(WidgetSlot slot, final VillageWidget widget) {
			// The slot remembers the widget type so matchesSlot can compare the next widget
			// against it.
			slot.type = widget.getWidgetType();

			if (slot.image.getAlpha() < 1) {
				slot.image.animate()
						.setDuration(200L)
						.alpha(1)
						.start();
			}

			slot.fader.removeTimer(slot.viewId);

			// A timer shows only when the widget has one and time is left; 45 s becomes 45000 ms.
			long timeLeft = widget.getTimeLeft() * 1000L;
			if (widget.hasTimer() && timeLeft > 0) {
				slot.fader.addTimer(new CountdownManager.CountdownEntry(timeLeft, slot.viewId, slot.timerView));
				int leftPadding = 0;
				int rightPadding = 0;
				// Holiday and world boss widgets get wider timer padding, then fall through to
				// hide the bonus texts like the other types. A purchase promotion without bonus
				// percents leaves those texts as they were.
				switch (widget.getWidgetType()) {
					case PURCHASE_PROMOTION:
						final PromotionData sale = (PromotionData) widget;
						if (sale.bonusPercent != null) {
							bindBonus(slot, sale.bonusPercent);
						}
						break;
					case HOLIDAY_EVENT:
					case WORLD_BOSS:
						leftPadding = getResources().getDimensionPixelOffset(R.dimen.village_widget_timer_padding_left_boss);
						rightPadding = getResources().getDimensionPixelOffset(R.dimen.village_widget_timer_padding_right_boss);
					default:
						hideExtras(slot);
						break;
				}
				slot.timerView.setPadding(leftPadding, 0, rightPadding, 0);
				slot.timerView.setVisibility(View.VISIBLE);
			} else {
				slot.timerView.setVisibility(View.GONE);
			}

			final URLImageView img = slot.image;
			img.setVisibility(View.VISIBLE);

			final String imageUrl = widget.getImageUrl();
			// An image URL is loaded at widget size; a tournament without one uses its built-in
			// drawable.
			if (imageUrl != null) {
				img.loadImageResized(imageUrl,
						widgetSize, widgetHeight, getActivity());
			} else if (widget.getWidgetType() == VillageWidget.Type.TOURNAMENT) {
				img.setImageResourceId(R.drawable.widget_tournament);
			}

			img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				    // Clicks do nothing unless firstLoad holds; otherwise a sound plays and the
				    // widget type picks the screen, with any unlisted type opening the premium
				    // special offer.
				    if (getFragment().firstLoad) {
				        getFragment().playSound();
                    } else {
				        return;
                    }

					switch (widget.getWidgetType()) {
						case TOURNAMENT:
							org.pelrirel.android.v6.mvc.service.tournaments.TournamentsService
									tournamentsService = AsyncServiceFactory.createAsyncService(org.pelrirel.android.v6.mvc.service.tournaments.TournamentsService.class,
									new org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView(((OverviewController) getFragment().controller).listener, TournamentsView.class));
							tournamentsService.loadTournaments();
							break;
						case PURCHASE_PROMOTION:
                        case SPECIAL_START_OFFER:
                            if (widget.getWidgetType() == VillageWidget.Type.SPECIAL_START_OFFER) {
                                ((OverviewController) getFragment().controller).openPremiumSpecialOffer();
                            } else {
                                ((OverviewController) getFragment().controller).openBuyDiamonds();
                            }
							break;
						case NEWS:
							((OverviewController) getFragment().controller).openNews(true);
							break;
						case HOLIDAY_EVENT:
							openHolidayEvent(getFragment(), (HolidayEvent) widget);
						    break;
                        case THREE_DAYS_REWARD:
                            showThreeDaysReward((ThreeDaysRewardWidget)widget);
                            break;
                        case DYNAMIC_OFFER:
                            showDynamicPromotion(getFragment(), (DynamicPromotionData)widget);
						    break;
						case SPECIAL_START_OFFER_NEW:
							// Opening the newer start offer from its widget also marks it shown,
							// so checkLimitStartOffers will not open it again.
							limitStartOfferNewShown= true;
                            ((OverviewController) getFragment().controller).openSpecialOffers();
							break;
                        case EMAIL_CONFIRMATION:
							OverviewController controller = (OverviewController) getFragment().controller;
							final OverviewController.ConfirmEmailCallback callback = new OverviewController.ConfirmEmailCallback(controller, controller.listener);
							final ConfirmEmailAsyncService confirmEmailAsyncService = AsyncServiceFactory.createAsyncService(ConfirmEmailAsyncService.class, callback);
							confirmEmailAsyncService.confirmEmail();
                            break;
                        case PIVACY_SETTINGS_REWARD:
                            OverviewController privacyController = (OverviewController) getFragment().controller;
                            PrivacySettingsWidget privacyWidget = (PrivacySettingsWidget) widget;
                            if (privacyController.listener != null) {
                                MarketingEntity entity = new MarketingEntity();
                                entity.privacySettingsWidget = privacyWidget;
                                ViewRequest request = new ViewRequest<>(MarketingView.class, entity);
                                privacyController.listener.onResult(request);
                            }
                            break;
						case WAR_CHILD_PROMO:
                            OverviewController controlle = (OverviewController) getFragment().controller;
                            WarChildAsyncService warChildAsyncService = AsyncServiceFactory.createAsyncService(WarChildAsyncService.class, new AsyncServiceCallbackForView(controlle.listener, WarChildView.class));
                            warChildAsyncService.loadWarChildPromo();
                            break;
						case CUSTOM_OFFER:
                            OverviewController controller1 = (OverviewController) getFragment().controller;
                            WinterOfferAsyncService winterOfferAsyncService = AsyncServiceFactory.createAsyncService(WinterOfferAsyncService.class, new AsyncServiceCallbackForView(controller1.listener, WinterOfferView.class));
                            winterOfferAsyncService.loadWinterOffer(ReleaseConfigurations.currentStore.paymentProviderId);
                            break;
						case WORLD_BOSS:
						    openWorldBoss(getFragment(), (WorldBoss)widget);
						    break;
						default:
						    ((OverviewController) getFragment().controller).openPremiumSpecialOffer();
							break;
					}
				}
			});
		}

		private void hideExtras(WidgetSlot slot) {
			slot.chestView.setVisibility(View.GONE);
			slot.diamondsView.setVisibility(View.GONE);
		}

		/**
		 * With both texts, the diamonds go left and the chest right, with a smaller right margin
		 * for texts over two characters: "150%" gets dp8 and "5%" gets dp18. With one text it goes
		 * through bindChestText, and with none both are hidden.
		 */
		private void bindBonus(WidgetSlot slot, final PromotionData.BonusPercent bonusPercent) {
			if (bonusPercent.chest != null && bonusPercent.diamonds != null) {
				final FrameLayout.LayoutParams diamondsParams = new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.WRAP_CONTENT,
						FrameLayout.LayoutParams.WRAP_CONTENT);
				diamondsParams.leftMargin = getResources().getDimensionPixelSize(R.dimen.dp10);
				slot.diamondsView.setLayoutParams(diamondsParams);

				slot.diamondsView.setText(bonusPercent.diamonds);
				slot.diamondsView.setPadding(0, diamondsPaddingTop, 0, 0);
				slot.diamondsView.setVisibility(View.VISIBLE);

				slot.chestView.setText(bonusPercent.chest);
				final FrameLayout.LayoutParams chestParams = new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.WRAP_CONTENT,
						FrameLayout.LayoutParams.WRAP_CONTENT);
				chestParams.gravity = Gravity.RIGHT;
				if (slot.chestView.getText().toString().length() > 2) {
					chestParams.rightMargin =
							getResources().getDimensionPixelSize(R.dimen.dp8);
				} else {
					chestParams.rightMargin =
							getResources().getDimensionPixelSize(R.dimen.dp18);
				}
				slot.chestView.setLayoutParams(chestParams);
				slot.chestView.setPadding(0, chestPaddingTop, 0, 0);
				slot.chestView.setVisibility(View.VISIBLE);
			} else if (bonusPercent.diamonds != null) {
				bindChestText(slot, bonusPercent.diamonds);
			} else if (bonusPercent.chest != null) {
				bindChestText(slot, bonusPercent.chest);
			} else {
				slot.diamondsView.setVisibility(View.GONE);
				slot.chestView.setVisibility(View.GONE);
			}
		}

		/**
		 * A single bonus text sits on the left at 13 sp, padded by dp15 when longer than two
		 * characters and by dp25 otherwise.
		 */
		private void bindChestText(WidgetSlot slot, String percent) {
			slot.diamondsView.setVisibility(View.GONE);
			slot.chestView.setText(percent);

			final FrameLayout.LayoutParams chestParams = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT);
			chestParams.gravity = Gravity.LEFT;
			slot.chestView.setLayoutParams(chestParams);

			if (slot.chestView.getText().toString().length() > 2) {
				slot.chestView.setPadding(
						getResources().getDimensionPixelOffset(R.dimen.dp15),
						textPaddingTop, 0, 0);
			} else {
				slot.chestView.setPadding(
						getResources().getDimensionPixelOffset(R.dimen.dp25),
						textPaddingTop, 0, 0);
			}
			slot.chestView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
			slot.chestView.setVisibility(View.VISIBLE);
		}

		// Swaps the pair's slots: the shown one slides out, the hidden one pops in with the new widget.
		void switchWidget(SideWidgetLayout layout, WidgetPair pair, VillageWidget widget) {
			// The spare slot becomes visible above the current one; devices without automatic
			// relayout get an explicit layout pass.
			pair.previous.image.setVisibility(View.VISIBLE);
			pair.previous.image.bringToFront();
			if (!DeviceUtil.supportsAutoRelayout()) {
				pair.container.requestLayout();
				pair.container.invalidate();
			}
			WidgetSlot oldSlot = pair.current;
			WidgetSlot newSlot = pair.previous;
			layout.hideSlot(pair, oldSlot);
			newSlot.image.animate()
					.setInterpolator(new DecelerateInterpolator())
					.setDuration(SHOW_DELAY)
					.setListener(new WidgetAnimationListener(layout, newSlot))
					.scaleX(1.3f)
					.scaleY(1.3f);
			ObjectAnimator slideIn = ObjectAnimator.ofFloat(newSlot.image, View.X, newSlot.image.getX(), pair.enterX);
			slideIn.setInterpolator(new AccelerateDecelerateInterpolator());
			slideIn.setDuration(SLIDE_OUT_DELAY).start();
			// The slots swap after both animations have started, so bindWidget fills the slot now
			// being shown.
			pair.current = newSlot;
			pair.previous = oldSlot;
			layout.bindWidget(newSlot, widget);
		}

		/**
		 * Removes every pending rotation and slide-in on both columns; both pairs must exist, and
		 * the callers only reach here once timers, and with it both pairs, has been built in
		 * onViewReady.
		 */
		public final void cancelCallbacks() {
			leftPair.handler.removeCallbacksAndMessages(null);
			rightPair.handler.removeCallbacksAndMessages(null);
		}

		final VillageFragment getFragment() {
			return VillageFragment.this;
		}
	}

	public interface StateListener {
		void onStart();

		void onStop();
	}
}
