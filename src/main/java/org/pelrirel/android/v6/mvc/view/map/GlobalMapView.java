/*
 * Shows the isometric world map with a footer menu, mission icons and zoom, navigation and
 * barbarian widgets, and turns taps on tiles and widgets into controller requests. On a first
 * load, refreshContent asks the controller for map images. The GlobalMapImagesEntity result
 * becomes a type-keyed image table and a tap on a start coordinate. Block ids then come in through
 * load2, the BlocksLoader callback registered on the map view, and go to the controller. A
 * GlobalMapEntity result fills the blocks, badges and timers and unlocks the UI, while a
 * ControllerRequest result opens an entity dialog. Most user actions lock the root view first, and
 * the result or dialog-close path unlocks it. The paused flag keeps that unlock from happening
 * while another view covers this one.
 */
package org.pelrirel.android.v6.mvc.view.map;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.activity.DispatcherActivity;
import org.pelrirel.android.v6.activity.MainGameActivity;
import org.pelrirel.android.v6.authentication.UserSingleton;
import org.pelrirel.android.v6.custom.observer.GlobalLayoutListenerRegistrar;
import org.pelrirel.android.v6.custom.view.CustomToast;
import org.pelrirel.android.v6.custom.view.HorizontalScrollMenu;
import org.pelrirel.android.v6.custom.view.global.map.FlagImageResolver;
import org.pelrirel.android.v6.custom.view.global.map.IsometricGlobalMapView;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.MissionsDialog;
import org.pelrirel.android.v6.dialog.TransitionDialog;
import org.pelrirel.android.v6.featurelock.BottomBarLockView;
import org.pelrirel.android.v6.featurelock.LockStateListener;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ControllerFactory;
import org.pelrirel.android.v6.mvc.controller.ControllerRequest;
import org.pelrirel.android.v6.mvc.controller.DialogController;
import org.pelrirel.android.v6.mvc.controller.holding.HoldingController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.GlobalData;
import org.pelrirel.android.v6.mvc.entity.map.GlobalMapEntity;
import org.pelrirel.android.v6.mvc.entity.map.GlobalMapImagesEntity;
import org.pelrirel.android.v6.mvc.entity.missions.MissionsAbstractEntity;
import org.pelrirel.android.v6.mvc.entity.missions.MissionsSummary;
import org.pelrirel.android.v6.mvc.service.annotation.ViewForked;
import org.pelrirel.android.v6.mvc.view.BaseDialogView;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.mvc.view.MvcView;
import org.pelrirel.android.v6.mvc.view.UIHidingHelper;
import org.pelrirel.android.v6.mvc.view.chat.ChatRegistry;
import org.pelrirel.android.v6.mvc.view.settings.OtherSettingsView;
import org.pelrirel.android.v6.util.ActivityRouting;
import org.pelrirel.android.v6.util.DisplayUtils;
import org.pelrirel.android.v6.util.IconResolver;
import org.pelrirel.android.v6.util.LevelsReward;
import org.pelrirel.android.v6.util.Prefs;
import org.kingdomsonline.android.cafebazaar.R;

/**
 * Implements the map view's loader, tap, navigation and timer callbacks, the dialog button and
 * argument callbacks, and the holding controller's callback. onViewReady registers this object
 * with mapView, and onDestroyView clears those registrations.
 */
@ViewForked(org.pelrirel.android.v6.mvcfork.mapsearch.GlobalMapView.class)
public class GlobalMapView extends BaseDialogView<Serializable, HoldingController> implements
		IsometricGlobalMapView.BlocksLoader, IsometricGlobalMapView.TileTapListener,
		IsometricGlobalMapView.NavigationListener, IsometricGlobalMapView.TimerFinishedListener, ButtonDialog
		.ButtonClickListener, ButtonDialog.ArgumentsCallback, HoldingController.Callback {

	private static final String TAG = "GlobalMapView";

	/**
	 * One listener shared by the footer menu items, the empire and messages icons, the mission
	 * layouts, the zoom button and the barbarian widget, which dispatches on each view's tag. It
	 * is built in onViewReady before setupFooter runs, so menu items are created with a non-null
	 * listener.
	 */
	protected View.OnClickListener clickListener;
	protected View bookmarksButton;
	private View castlesButton;
	public IsometricGlobalMapView mapView;
	/**
	 * Set by onDataLoaded only when the entity's globalData carries tutorialData. Otherwise it
	 * keeps its previous value, which may be null.
	 */
	public GlobalMapEntity mapEntity;

	private HorizontalScrollMenu menuBar;

	/**
	 * Blocks from the last GlobalMapEntity. load2 hands them back to the map view when the same
	 * block ids are requested again.
	 */
	private HashSet<GlobalMapEntity.BlocksItem> blocks;
	private TextView empireLabel;
	protected ImageView empireIcon;
	private ImageView messagesIcon;
	protected TextView messagesBadge;
	protected ImageView barbarianSearchWidget;

	private ImageView zoomButton;

	/**
	 * Ids of the last block request, compared as a set in load2 and also passed to releaseVassal.
	 */
	Set<Integer> blockIds;
	private RelativeLayout incomingAttacksLayout;
	private RelativeLayout allianceAttacksLayout;
	private RelativeLayout personalMissionsLayout;
	private TextView incomingAttacksBadge;
	private TextView allianceAttacksBadge;
	private TextView personalMissionsBadge;
	private TextView incomingAttacksTimer;
	private TextView allianceAttacksTimer;
	private TextView personalMissionsTimer;
	private FrameLayout navigationWidget;
	private ImageView navigationIcon;
	private TextView navigationDistance;
	private ImageView navigationHoldingIcon;
	/**
	 * Time of the last village toast in reloadData, used to tell whether a second call comes
	 * within a second.
	 */
	private long lastVillageToastTime;
	/**
	 * Stays false until the first GlobalMapEntity result or dismissAllDialogs. While it is false,
	 * showVillageDialog only unlocks the UI instead of opening the village.
	 */
	private boolean villageChecked;
	/**
	 * Set in beforeCoveredBy and cleared in refreshDialogs. While it is true, this class's
	 * enableRootView leaves the UI locked.
	 */
	private boolean paused;

	private View progressBar;


	@Override
	public final void onTileTap(IsometricGlobalMapView.TileTapIsometricPoint touchPoint, Object data) {
		// The tap data must be a FlagImageResolver, which carries the layer, ownership flags,
		// construction time and grid position used below.
		FlagImageResolver tile = (FlagImageResolver) data;
		playSound();

		long now = System.currentTimeMillis();
		// Ignore taps that follow each other within a second
		if ((now - lastTapTime) < 1000L) {
			// The time is recorded even for an ignored tap, so a run of quick taps stays ignored.
			// With taps at 0, 800 and 1600 ms, only the first is handled, because each gap after
			// it is 800 ms.
			lastTapTime = now;
			enableRootView();
			return;
		}
		lastTapTime = now;

		int type = tile.layer;
		String holdingName = tile.data;
		String subId = tile.subId;

		// Accepted ranges are y from -1010 to 1010 and x from 0 to 2020, both inclusive. An
		// out-of-range tile returns before disableRootView, so the lock state is left as it was.
		int y = tile.gridY;
		int x = tile.gridX;

		// Check x and y range
		if (y > 1010 || y < -1010) {
			return;
		}

		if (x > 2020 || x < 0) {
			return;
		}

		disableRootView();

		// Every case that calls the controller returns with the UI still locked, and the result
		// path unlocks it later. Unknown types fall through to enableRootView().
		switch (type) {
			// For layers 1 and 2, ownership picks the view: one's own holding, a holding of one's
			// own alliance, or anyone else's. The layer number is passed on as the holding type.
			case 1:
				if (tile.isOwn) {
					controller.showMyHolding(1, holdingName, x, y);
				} else if (tile.isOwnAlliance) {
					controller.showAllyEnemyHolding(1, holdingName, x, y);
				} else {
					controller.showEnemyHolding(1, holdingName, x, y);
				}
				return;
			case 2:
				if (tile.isOwn) {
					controller.showMyHolding(2, holdingName, x, y);
				} else if (tile.isOwnAlliance) {
					controller.showAllyEnemyHolding(2, holdingName, x, y);
				} else {
					controller.showEnemyHolding(2, holdingName, x, y);
				}
				return;
			case 3:
				if (tile.isOwn) {
					// A non-zero construction time on one's own holding of types 3 to 5 opens the
					// under-construction view instead of the holding.
					if (tile.constructionTime != 0) {
						controller.showUnderConstruction(3, holdingName, x, y);
					} else {
						controller.showMyHolding(3, holdingName, x, y);
					}
				} else if (tile.isOwnAlliance) {
					controller.showAllyEnemyHolding(3, holdingName, x, y);
				} else {
					controller.showEnemyHolding(3, holdingName, x, y);
				}
				return;
			case 4:
				if (tile.isOwn) {
					if (tile.constructionTime != 0) {
						controller.showUnderConstruction(4, holdingName, x, y);
					} else {
						controller.showMyHolding(4, holdingName, x, y);
					}
				} else if (tile.isOwnAlliance) {
					controller.showAllyEnemyHolding(4, holdingName, x, y);
				} else {
					controller.showEnemyHolding(4, holdingName, x, y);
				}
				return;
			case 5:
				if (tile.isOwn) {
					if (tile.constructionTime != 0) {
						controller.showUnderConstruction(5, holdingName, x, y);
					}
					else {
						controller.showMyHolding(5, holdingName, x, y);
					}
				}
				else if (tile.isOwnAlliance) {
					controller.showAllyEnemyHolding(5, holdingName, x, y);
				}
				else {
					controller.showEnemyHolding(5, holdingName, x, y);
				}
				return;
			// Layer 6 uses the vassal variants of the same three-way ownership choice.
			case 6:
				if (tile.isOwn) {
					controller.showMyVassal(holdingName, x, y);
				} else if (tile.isOwnAlliance) {
					controller.showAllyVassal(holdingName, x, y);
				} else {
					controller.showEnemyVassal(holdingName, x, y);
				}
				return;
			// Layers 7 and 8 also pass the tile's subId to the controller.
			case 7:
				controller.showNpc(holdingName, x, y, subId);
				return;
			case 8:
				controller.showBarbarianCamp(holdingName, x, y, subId);
				return;
			// In the special view mode only a message is shown. super.enableRootView() unlocks
			// even while paused, which this class's own enableRootView does not.
			case 9:
				if (PelriRelV6App.isSpecialViewMode(PelriRelV6App.getViewMode())) {
					showMessage(getString(R.string.boss_attack_from_alliance_holding));
					enableRootView();
					super.enableRootView();
					return;
				}
				controller.showWorldBossDetails(holdingName, x, y);
				return;
			// Terrain uses the screen touch point rather than the tile's grid x and y.
			case 10:
				int touchPx = touchPoint.x;
				int touchPy = touchPoint.y;
				controller.showTerrain(holdingName, touchPx, touchPy);
				return;
			// Alliance muster and castle tiles open their views whatever the tile's ownership
			// flags are.
			case 21:
				controller.showAllyMuster(holdingName, x, y);
				return;
			case 22:
				controller.showAllyCastles(holdingName, x, y);
				return;
			default:
				break;
		}
		enableRootView();
	}

	/**
	 * animDuration drives the footer margin animations in setupFooter and animateFooterPanel.
	 */
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		animDuration = getResources().getInteger(R.integer.village_side_elements_initial_anim_duration);
	}

	@Override
	public int getLayoutId() {
		return R.layout.view_global_map;
	}

	/**
	 * The layout is inflated without a parent, and the root stays locked until a first result or
	 * other path unlocks it.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
		ViewGroup v = (ViewGroup) inflater.inflate(R.layout.view_global_map, null);
		initViews(v);
		invokeInitUI(v);
		disableRootView();
		if (onViewCreatedListener != null) {
			onViewCreatedListener.onReload();
		}
		return v;
	}

	@Override
	public final String getTitle() {
		return null;
	}

	/**
	 * Registers this view as the controller's update callback before any request can be made from
	 * the widgets set up below.
	 */
	@Override
	public void onViewReady(View view) {
		controller.updateCallback = this;

		// Each click plays a sound and locks the UI. Integer cases that return leave it locked for
		// the controller or dialog path to unlock, while cases 6 and 7 toggle the map locally and
		// unlock through the enableRootView after the switch. The tags come from setupFooter (1,
		// 2, 3, 5, 6, 7, 14), the mission layouts (23, 24, 25) and the barbarian widget (742).
		clickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Object tag = v.getTag();
				playSound();
				disableRootView();
				if (tag instanceof Integer) {
					switch ((Integer)tag) {
						case 1:
							showVillageDialog();
							return;
						case 741:
							// Tab index 0 sends no params. Any other index is passed as
							// "arg_selected_tab"; for example, index 2 opens the chat with that
							// tab selected.
							int index = ChatRegistry.getLastReadTabIndex();
							Bundle chatParams = null;

							if (index != 0) {
								chatParams = new Bundle();
								chatParams.putInt("arg_selected_tab", index);
							}
							controller.viewChat(chatParams);
							return;
						case 2:
							loadMapSearch();
							return;
						// The incoming-attacks and personal-missions layouts open the missions
						// dialog with padding only. The alliance layout (24) also sets
						// "open_alliance_tab".
						case 23:
						case 25:
							openMissionsDialog(addPaddingExtras(null));
							return;
						case 24:
							Bundle bundle = new Bundle();
							bundle.putBoolean("open_alliance_tab", true);
							addPaddingExtras(bundle);
							openMissionsDialog(bundle);
							return;
						case 14:
							controller.messages();
							return;
						case 3:
							controller.influenceCastlesList();
							return;
						case 5:
							controller.bookmarks();
							return;
						case 6:
							mapView.toggleOverlays();
							break;
						case 7:
							mapView.toggleTileTypes();
							break;
						case 742:
							controller.loadBarbarianDetails(1, "ASC");
							return;
						default:
							break;
					}
					enableRootView();
				}
				else if (tag instanceof IsometricGlobalMapView.ZoomState) {
					IsometricGlobalMapView.ZoomState zoom = IsometricGlobalMapView.ZoomState.next((IsometricGlobalMapView.ZoomState)tag);
					updateZoomButton(zoom);
					if (zoom != null) {
						// Save zoom state preference
						PelriRelV6App app = PelriRelV6App.getInstance();
						if (app != null) {
							SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
							SharedPreferences.Editor editor = prefs.edit();
							editor.putInt("pref_global_map_zoom", zoom.id);
							editor.commit();
						}
					}
					mapView.setZoomState(zoom);
					enableRootView();
				}
			}
		};

		setupFooter(view);

		mapView = (IsometricGlobalMapView) view.findViewById(R.id.map_main_view);
		mapView.setBlocksLoader(this);
		mapView.setGlobalMapOnTileTapListener(this);
		mapView.setOnGlobalMapTimerFinishedListener(this);
		mapView.setOnGlobalMapNavigationWidgetListener(this);

		// Incoming attacks, alliance attacks, personal missions
		View missionsView = view.findViewById(R.id.global_map_mission_icons);
		// Key 26 is the id that getHidingViewIds reports.
		hidingHelper.registerView(26, missionsView,
				R.anim.item_left_enter_animation, R.anim.item_left_exit_animation, getActivity());
		incomingAttacksLayout = (RelativeLayout) view.findViewById(R.id.global_map_incoming_attacks_layout);
		incomingAttacksBadge = (TextView) view.findViewById(R.id.global_map_incoming_attacks_badge);
		incomingAttacksTimer = (TextView) view.findViewById(R.id.global_map_incoming_attacks_timer);
		// The tags route clicks to cases 23 to 25, but a layout only gets the click listener from
		// updateAttackLayout when its count is above zero.
		incomingAttacksLayout.setTag(23);
		allianceAttacksLayout = (RelativeLayout) view.findViewById(R.id.global_map_alliance_attacks_layout);
		allianceAttacksBadge = (TextView) view.findViewById(R.id.global_map_alliance_attacks_badge);
		allianceAttacksTimer = (TextView) view.findViewById(R.id.global_map_alliance_attacks_timer);
		allianceAttacksLayout.setTag(24);
		personalMissionsLayout = (RelativeLayout) view.findViewById(R.id.global_map_personal_missions_layout);
		personalMissionsBadge = (TextView) view.findViewById(R.id.global_map_personal_missions_badge);
		personalMissionsTimer = (TextView) view.findViewById(R.id.global_map_personal_missions_timer);
		personalMissionsLayout.setTag(25);

		// Progress bar
		progressBar = view.findViewById(R.id.map_progress_bar);

		zoomButton = (ImageView) view.findViewById(R.id.global_map_widget_zoom);
		// The initial zoom state is read per user from Prefs before the button gets its listener.
		updateZoomButton(Prefs.getGlobalMapZoom(UserSingleton.getInstance().userId));
		zoomButton.setOnClickListener(clickListener);

		// Navigation widget
		navigationWidget = (FrameLayout) view.findViewById(R.id.global_map_navigation_widget);
		navigationHoldingIcon = (ImageView) view.findViewById(R.id.global_map_navigation_holding_icon);
		navigationDistance = (TextView) view.findViewById(R.id.global_map_navigation_distance);
		navigationIcon = (ImageView) view.findViewById(R.id.global_map_navigation_icon);
		// Taps the map at the two values stored from the last GlobalMapEntity's cityX and cityY,
		// which re-centres the map on that position.
		navigationIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int wx = PelriRelV6App.getHoldingsType();
				int wy = PelriRelV6App.getSelectedHoldingId();
				mapView.handleTap(wx, wy);
			}
		});

		// Tag 742 makes a click request barbarian details with 1 and "ASC". updateBarbarianWidget
		// shows or hides the widget from the map data.
		barbarianSearchWidget = (ImageView) view.findViewById(R.id.barbarian_search_widget);
		barbarianSearchWidget.setOnClickListener(clickListener);
		barbarianSearchWidget.setTag(742);
		animateBarbarianWidget();

		// Creates the missions dialog under the tag that openMissionsDialog and onResult use to
		// look it up.
		createDialog(MissionsDialog.class, "MissionsDialog", model);
	}

	/**
	 * Uses the widget's resource id as its hiding-helper key, unlike the fixed small keys used for
	 * the footer parts.
	 */
	protected void animateBarbarianWidget() {
		hidingHelper.registerView(R.id.barbarian_search_widget, barbarianSearchWidget, R.anim.item_right_enter_animation,
				R.anim.item_right_exit_animation, getActivity());
	}

	/**
	 * Only ZOOM_OUT and ZOOM_IN pick a drawable; any other state leaves resId at 0.
	 */
	private void updateZoomButton(IsometricGlobalMapView.ZoomState zoom) {
		zoomButton.setTag(zoom);
		int resId = 0;
		switch (zoom) {
			case ZOOM_OUT:
				resId = R.drawable.widget_global_map_zoom_out;
				break;
			case ZOOM_IN:
				resId = R.drawable.widget_global_map_zoom_in;
				break;
		}
		zoomButton.setImageResource(resId);
	}

	/**
	 * Creates a bundle when given null. The top padding is 150 dp converted to pixels, and the
	 * bottom padding is the menu bar height.
	 */
	private Bundle addPaddingExtras(Bundle bundle) {
		if (bundle == null) {
			bundle = new Bundle();
		}
		bundle.putInt("MINIMUM_PADDING_TOP_KEY", DisplayUtils.dpToPx(150.0F, getActivity()));
		bundle.putInt("MINIMUM_PADDING_BOTTOM_KEY", getMenuBarHeight());
		return bundle;
	}

	/**
	 * Returns 0 when menuBar is not set yet, and also before layout, when getHeight() is still 0.
	 */
	protected int getMenuBarHeight() {
		return menuBar != null ? menuBar.getHeight() : 0;
	}

	/**
	 * The listener is reassigned on each open, so dialog changes are forwarded to
	 * notifyDataListeners. If the dialog cannot be shown, the UI is unlocked, and the super call
	 * unlocks even while paused.
	 */
	final void openMissionsDialog(Bundle bundle) {
		((MissionsDialog) getDialog("MissionsDialog")).listener3 = new MissionsDialog.Listener() {
			@Override
			public void onChanged(BaseViewFragment<? extends Serializable, ? extends Controller> fragment) {
				notifyDataListeners(fragment);
			}
		};
		if (!showDialog("MissionsDialog", bundle)) {
			enableRootView();
			super.enableRootView();
		}
	}

	/**
	 * Detaching every listener stops the map view from calling back into this fragment after its
	 * view is gone.
	 */
	@Override
	public final void onDestroyView() {
		if (mapView != null) {
			mapView.setBlocksLoader(null);
			mapView.setGlobalMapOnTileTapListener(null);
			mapView.setOnGlobalMapTimerFinishedListener(null);
			mapView.setOnGlobalMapNavigationWidgetListener(null);
			// Loads and timers are stopped and the state is reset before super.onDestroyView(). Setting
			// firstLoad makes the next refreshContent fetch the map images again.
			mapView.cancelBlocksLoad();
			mapView.resetState();
			mapView.stopTimers();
		}
		firstLoad = true;
		super.onDestroyView();
	}

	/**
	 * If the village cannot be opened, both unlock calls run so the UI is freed even while paused.
	 * Otherwise block loading and drawing stop before the transition dialog appears.
	 */
	private void showVillageDialog() {
		// only load and show the village if the clouds dialog is not already shown
		if (villageChecked && getActivity().getSupportFragmentManager().findFragmentByTag("CloudsDialog") == null) {
			mapView.cancelBlocksLoad();
			mapView.stopDrawThread();
			hideLoadingIndicator();
			// The handled flag makes villageCurrent and resetState run once even if onDone fires
			// more than once.
			TransitionDialog.newInstance(0, 17, 17, new BaseDialog.DoneCallback() {
				boolean handled = false;
				@Override
				public void onDone() {
					if (!handled) {
						handled = true;
						controller.villageCurrent();
						mapView.resetState();
					}
				}
			}).show(getActivity().getSupportFragmentManager(), "CloudsDialog");
		}
		else {
			super.enableRootView();
			enableRootView();
		}
	}

	public final void loadMapSearch() {
		controller.mapSearch();
	}

	/**
	 * Hiding-helper keys 1 to 4 cover the footer scroll area, its centre and the two side panels.
	 * The menu tags 2, 3, 5, 6 and 7 are matched in clickListener. The castles button and messages
	 * badge start from the "has_alliance" and "unread_messages" params and are updated later from
	 * map results.
	 */
	protected void setupFooter(View view) {
		menuBar = (HorizontalScrollMenu) view.findViewById(R.id.menu_bar);

		View footerScrollView = menuBar.findViewById(R.id.scroll_view);
		hidingHelper.registerView(1, footerScrollView,
				R.anim.footer_enter_animation, R.anim.footer_exit_animation, getActivity());
		View footerCenter = menuBar.findViewById(R.id.footer_center);
		hidingHelper.registerView(2, footerCenter, R.anim
						.footer_enter_animation,
				R.anim.footer_exit_animation, getActivity());

		createMenuItem(R.string.global_map_search, R.drawable.img_menu_search, 2);
		castlesButton = createMenuItem(R.string.global_map_castles, R.drawable.img_menu_castles, 3);
		setCastlesVisible(params != null && params.getBoolean("has_alliance"));
		bookmarksButton = createMenuItem(R.string.global_map_bookmarks, R.drawable.img_menu_bookmarks, 5);
		createMenuItem(R.string.global_map_boards, R.drawable.img_menu_boards, 6);
		createMenuItem(R.string.global_map_zones, R.drawable.img_menu_own, 7);

		empireIcon = (ImageView) menuBar.findViewById(R.id.footer_left_icon_empire);
		empireIcon.setTag(1);
		empireIcon.setOnClickListener(clickListener);
		addPressEffect(empireIcon);
		empireIcon.setVisibility(View.VISIBLE);
		empireLabel = (TextView) menuBar.findViewById(R.id.label_empire);
		empireLabel.setVisibility(View.VISIBLE);
		messagesIcon = (ImageView) menuBar.findViewById(R.id.footer_right_icon_msg);
		messagesIcon.setTag(14);
		messagesIcon.setOnClickListener(clickListener);
		addPressEffect(messagesIcon);
		messagesBadge = (TextView) menuBar.findViewById(R.id.messages_badge);
		updateMessagesBadge(params != null ? params.getInt("unread_messages") : 0);

		// Left panel
		footerLeftPanel = menuBar.findViewById(R.id.footer_left_panel);
		final View leftOrnament = menuBar.findViewById(R.id.footer_side_ornament_left);
		ViewTreeObserver leftObserver = footerLeftPanel.getViewTreeObserver();
		GlobalLayoutListenerRegistrar leftLayoutRegistrar = new GlobalLayoutListenerRegistrar
				(leftObserver);
		leftLayoutRegistrar.addListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			private boolean started = false;

			@Override
			public void onGlobalLayout() {
				int targetMargin = -leftOrnament.getWidth();
				if (!started && targetMargin != 0) {
					final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)
							footerLeftPanel.getLayoutParams();

					ValueAnimator animator = ValueAnimator.ofInt(params.leftMargin, targetMargin);
					animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
						@Override
						public void onAnimationUpdate(ValueAnimator valueAnimator) {
							params.leftMargin = (Integer) valueAnimator.getAnimatedValue();
							footerLeftPanel.requestLayout();
						}
					});
					animator.setInterpolator(new DecelerateInterpolator());
					animator.setDuration(animDuration);
					animator.start();
					started = true;
				}
				// Removing a listener from a ViewTreeObserver that is no longer alive throws, so a
				// registrar on a live observer is used in that case.
				GlobalLayoutListenerRegistrar actualLayoutRegistrar = leftLayoutRegistrar
						.observer.isAlive() ? leftLayoutRegistrar : new GlobalLayoutListenerRegistrar
						(footerRightPanel.getViewTreeObserver());
				actualLayoutRegistrar.removeListener(this);
			}
		});
		hidingHelper.registerView(3, footerLeftPanel, R.anim
						.item_left_enter_animation, R.anim.item_left_exit_animation,
				getActivity());


		// Right panel
		footerRightPanel = menuBar.findViewById(R.id.footer_right_panel);
		hidingHelper.registerView(4, footerRightPanel, R.anim
						.item_right_enter_animation,
				R.anim.item_right_exit_animation, getActivity());
		final View rightOrnament = menuBar.findViewById(R.id.footer_side_ornament_right);
		ViewTreeObserver rightObserver = footerRightPanel.getViewTreeObserver();
		GlobalLayoutListenerRegistrar rightLayoutRegistrar = new GlobalLayoutListenerRegistrar
				(rightObserver);
		rightLayoutRegistrar.addListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			private boolean started = false;

			@Override
			public void onGlobalLayout() {
				int targetMargin = -rightOrnament.getWidth();
				if (!started && targetMargin != 0) {
					final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)
							footerRightPanel.getLayoutParams();

					ValueAnimator animator = ValueAnimator.ofInt(params.rightMargin, targetMargin);
					animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
						@Override
						public void onAnimationUpdate(ValueAnimator valueAnimator) {
							params.rightMargin = (Integer) valueAnimator.getAnimatedValue();
							footerRightPanel.requestLayout();
						}
					});
					animator.setInterpolator(new DecelerateInterpolator());
					animator.setDuration(animDuration);
					animator.start();
					started = true;
				}
				GlobalLayoutListenerRegistrar actualLayoutRegistrar = rightLayoutRegistrar
						.observer.isAlive() ? rightLayoutRegistrar : new GlobalLayoutListenerRegistrar
						(footerRightPanel.getViewTreeObserver());
				actualLayoutRegistrar.removeListener(this);
			}
		});
	}

	/**
	 * Each menu item gets its tag and the shared clickListener, so clickListener must already be
	 * set.
	 */
	private View createMenuItem(int labelResId, int iconResId, int tag) {
		return menuBar.addMenuItem(labelResId, iconResId, tag, clickListener);
	}

	/**
	 * True at start and again after onDestroyView, so the next refreshContent fetches the map
	 * images again.
	 */
	private boolean firstLoad = true;

	/**
	 * A first load locks the UI and requests images, and the images result then taps the start
	 * position. Later calls only consume a pending x/y tap. firstLoad is cleared either way, and
	 * the navigation holding icon is refreshed on every call.
	 */
	@Override
	public void refreshContent() {
		if (firstLoad) {
			disableRootView();
			controller.loadMapImages();
		}
		else if (params != null && params.containsKey("x") && params.containsKey("y")) {
			int wx = params.getInt("x");
			int wy = params.getInt("y");
			// Only x and y are consumed; other pending params ("freeVassal", "error_msg") stay.
			params.remove("x");
			params.remove("y");
			mapView.handleTap(wx, wy);
		}
		firstLoad = false;
		navigationHoldingIcon.setImageResource(IconResolver.getTopbarIconWithFallback(PelriRelV6App
				.getViewMode()));
	}

	/**
	 * An empty set unlocks and sends no request. Ids are compared as sets, so {1,2} after {2,1}
	 * reuses the stored blocks unless forceRefresh is set. The new ids are stored before the
	 * request is sent.
	 */
	@Override
	public final void load2(Set<Integer> blockIds, boolean forceRefresh) {
		if (blockIds.isEmpty()) {
			enableRootView();
			return;
		}

		// Skip loading the same data
		if (this.blockIds != null && !forceRefresh && this.blockIds.equals(blockIds)) {
			mapView.setNewBlocks(blocks);
			if (!paused) {
				enableRootView();
			}
			return;
		}
		this.blockIds = blockIds;

		Log.d(TAG, "loading blocks: " + blockIds);
		hideLoadingIndicator();

		controller.loadGlobalMap(blockIds);
	}

	/**
	 * Results are checked type by type. A BaseEntity has its messages shown first, and
	 * GlobalMapEntity and GlobalMapImagesEntity results return at the end of their branches.
	 */
	@Override
	public final <E extends Serializable, C extends Controller> void onResult(Object result, Bundle extras) {
		hideLoadingIndicator();
		if (result != null) {
			if (result instanceof BaseEntity) {
				BaseEntity ent = (BaseEntity) result;
				showEntityMessages(ent);
			}
			if (result instanceof MissionsAbstractEntity) {
				MissionsAbstractEntity missionsSummary = (MissionsAbstractEntity) result;
				// Summaries of types 3, 5, 6, 7 or 9 go through showEntityMessages. Any other summary is
				// passed to the missions dialog, if one exists.
				boolean alreadyUpdated = BaseViewFragment.hasMessageOfType(missionsSummary, new int[]{3, 5, 6, 7, 9});
				if (alreadyUpdated) {
					showEntityMessages(missionsSummary);
				}
				else {
					MissionsDialog missionsDialog = (MissionsDialog) getDialog("MissionsDialog");
					if (missionsDialog != null) {
						missionsDialog.setEntity(missionsSummary);
					}
				}
			}
			// cityX and cityY are stored app-wide. The navigation icon and a later images result
			// without params read them back as the tap position.
			if (result instanceof GlobalMapEntity) {
				GlobalMapEntity mapData = (GlobalMapEntity) result;
				PelriRelV6App.setHoldingsType(mapData.cityX);
				PelriRelV6App.setSelectedHoldingId(mapData.cityY);
				mapView.notifyNavigation();

				if (mapData != null) {
					MissionsSummary missions = mapData.getMissions();
					int attacks = 0;
					int allianceAttacks = 0;
					int personalAttacks = 0;
					long attacksTimer = 0;
					long allianceAttacksTimer = 0;
					long personalAttacksTimer = 0;

					if (missions != null) {
						attacks = missions.getIncommingAttacks();
						if (missions.getAllianceItems() != null) {
							allianceAttacks = missions.getAllianceItems().length;
						}
						if (missions.getPersonalItems() != null) {
							// Incoming attacks are subtracted from the personal item count. For
							// example, 5 personal items with 2 incoming attacks gives a personal
							// badge of 3. Without personal items the count stays 0.
							personalAttacks = missions.getPersonalItems().length - attacks;
						}
						MissionsDialog missionsDialog = (MissionsDialog) getDialog("MissionsDialog");
						if (missionsDialog != null) {
							missionsDialog.setEntity(mapData);
						}

						// Time 1 feeds incoming attacks, time 3 alliance attacks and time 2
						// personal missions.
						attacksTimer = missions.getPlaceholderTime1();
						allianceAttacksTimer = missions.getPlaceholderTime3();
						personalAttacksTimer = missions.getPlaceholderTime2();
					}

					// Update views
					updateAttackLayout(attacks, attacksTimer, 80, incomingAttacksLayout, incomingAttacksBadge, incomingAttacksTimer);
					updateAttackLayout(allianceAttacks, allianceAttacksTimer, 81, allianceAttacksLayout, allianceAttacksBadge, this.allianceAttacksTimer);
					updateAttackLayout(personalAttacks, personalAttacksTimer, 82, personalMissionsLayout, personalMissionsBadge, personalMissionsTimer);
				}

				// Kept so that load2 can reuse the blocks when the same ids are requested again.
				blocks = mapData.blocks;
				mapView.setNewBlocks(blocks);

				showEntityMessages(mapData);
				onDataLoaded(mapData);
				updateMessagesBadge(mapData.unreadMessagesCount);
				setCastlesVisible(mapData.hasAlliance);
				updateBarbarianWidget(mapData);
				enableRootView();

				// On the first map load, redraw the map once the clouds dialog is ready
				if (!villageChecked) {
					// Setting villageChecked here also allows later empire-icon clicks to open the
					// village. The draw thread is stopped before the clouds dialog is dismissed
					// and restarted once it is ready.
					villageChecked = true;
					FragmentActivity fa = getActivity();
					if (fa != null) {
						TransitionDialog td = (TransitionDialog) fa.getSupportFragmentManager().findFragmentByTag("CloudsDialog");
						if (td != null) {
							if (mapView != null) {
								mapView.stopDrawThread();
							}
							td.dismissWithCallback(new BaseDialog.ReadyCallback() {
								@Override
								public void onReady() {
									if (mapView != null) {
										mapView.startDrawThread();
									}
								}
							});
						}
					}
				}
				return;
			}
			// Images are keyed by item type, and a later item of the same type replaces an earlier
			// one.
			if (result instanceof GlobalMapImagesEntity) {
				GlobalMapImagesEntity imagesEntity = (GlobalMapImagesEntity) result;
				SparseArray<GlobalMapImagesEntity.ObjectsItem> imagesMap = new SparseArray<GlobalMapImagesEntity.ObjectsItem>();
				if (imagesEntity.objects != null) {
					for (GlobalMapImagesEntity.ObjectsItem i : imagesEntity.objects) {
						imagesMap.put(i.type, i);
					}
				}

				mapView.setImagesMap(imagesMap);

				int x,y;

				// Pending x/y params win over the stored position. The whole params bundle is then
				// dropped, not only x and y.
				if (params != null && params.containsKey("x") && params.containsKey("y")) {
					x = params.getInt("x");
					y = params.getInt("y");
					params = null;
				}
				else {
					x = PelriRelV6App.getHoldingsType();
					y = PelriRelV6App.getSelectedHoldingId();
				}

				// The loading bar appears only if nothing hides it within 500 ms of this call.
				showLoadingIndicator();
				mapView.handleTap(x, y);
				return;
			}
			// A dialog controller is built for the requested view class and wired to the activity
			// as its listener and to this view as its callback and dialog. The activity must
			// implement Controller.ControllerListener for the cast to succeed.
			if (result instanceof ControllerRequest) {
				ControllerRequest controllerRequest = (ControllerRequest) result;
				Class viewClass = controllerRequest.viewClass;

				DialogController controller = (DialogController) ControllerFactory.createDialogController(viewClass);

				controller.listener = (Controller.ControllerListener) getActivity();
				controller.updateCallback = this;
				controller.dialog = this;

				Serializable dialogEntity = controllerRequest.entity;
				BaseEntity be = (BaseEntity) dialogEntity;
				showEntityMessages(be);

				// Handle possible errors
				boolean hasErrors = hasBlockingMessage(be);
				// With a blocking message, no dialog is opened.
				if (!hasErrors) {
					if (controllerRequest.bundle == null) {
						controllerRequest.bundle = new Bundle();
					}

					Bundle args = controllerRequest.bundle;

					// putAll lets extras overwrite request keys of the same name. For example, a
					// request "x"=1 with extras "x"=2 gives the dialog 2.
					if (extras != null) {
						args.putAll(extras);
					}
					FragmentManager mgr = this.getFragmentManager();
					if (mgr == null) {
						enableRootView();
						return;
					}

					FragmentTransaction ft = mgr.beginTransaction();

					// Any dialog already tagged "dialog" is removed in the same transaction, so
					// only one entity dialog is shown at a time.
					Fragment prev = mgr.findFragmentByTag("dialog");
					if (prev != null) {
						ft.remove(prev);
					}

					ButtonDialog dialog = DialogFactory.createConfiguredEntityDialog(viewClass, dialogEntity, controller, args, this);
					// The handled flag makes a close unlock the UI only once.
					dialog.addCloseCallback(new ButtonDialog.DismissCallback() {
						private boolean handled = false;

						@Override
						public void onClosed() {
							if (!handled) {
								enableRootView();
								handled = true;
							}
						}
					});
					dialog.setArgsListener(this);
					// Showing the dialog after the state has been saved throws
					// IllegalStateException. It is logged, and the UI is unlocked.
					try {
						dialog.show(ft, "dialog");
					} catch (IllegalStateException e) {
						Log.e(TAG, "dialog show failed", e);
						enableRootView();
					}
				}
			}
		}
	}

	/**
	 * The widget is visible exactly when the entity reports barbarian search and gone otherwise.
	 * The null check covers calls before onViewReady has found the widget.
	 */
	protected void updateBarbarianWidget(GlobalMapEntity entity) {
		if (barbarianSearchWidget != null) {
			if (entity.hasBarbarianSearch) {
				barbarianSearchWidget.setVisibility(View.VISIBLE);
			}
			else {
				barbarianSearchWidget.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * onUiHidden also calls this with the current model, so the tutorial-data check runs again
	 * there.
	 */
	@Override
	public final void onDataLoaded(Serializable result) {
		if (result instanceof GlobalMapEntity) {
			GlobalMapEntity mapEntity = (GlobalMapEntity) result;
			GlobalData gd = mapEntity.globalData;
			if (gd != null) {
				if (gd.tutorialData != null) {
					this.mapEntity = mapEntity;
				}
			}
		}
		super.onDataLoaded(result);
	}

	/**
	 * Paths that must unlock while paused call super.enableRootView() directly instead.
	 */
	@Override
	public final void enableRootView() {
		// keep the UI locked while paused
		if (!paused) {
			super.enableRootView();
		}
	}

	/**
	 * Relies on mapView having been set in onViewReady.
	 */
	@Override
	public final void onStop() {
		super.onStop();
		mapView.stopTimers();
		mapView.pause();
	}

	/**
	 * Asks the map view to reload blocks with true, then handles pending params. The "freeVassal"
	 * key is removed as soon as the release or confirmation dialog is issued, so a dialog
	 * dismissed without confirming is not shown again. The "error_msg" key is removed before
	 * display, so each message is shown once.
	 */
	private void processPendingParams() {
		mapView.loadBlocks(true);

		if (params != null) {
			if (params.containsKey("freeVassal")) {
				final int vassalId = params.getInt("vassalId");
				if (OtherSettingsView.isConfirmationsEnabled()) {
					DialogFactory.createConfirmationDialog(
							R.string.vassal_free_message,
							new ButtonDialog.ButtonClickListener() {
								@Override
								public void onButtonClick(ButtonDialog buttonDialog, Bundle bundle, int buttonId) {
									// Only button id 111 releases the vassal, using the current
									// block ids.
									if (buttonId == 111) {
										controller.releaseVassal(vassalId, blockIds);
									}
								}
							}).show(getFragmentManager(), "");

				} else {
					controller.releaseVassal(vassalId, blockIds);
				}
				params.remove("freeVassal");
			}

			if (params.containsKey("error_msg")) {
				String message = params.getString("error_msg");
				params.remove("error_msg");
				showMessage(message);
			}
		}
	}

	@Override
	public final boolean hasTitleBar() {
		return false;
	}

	/**
	 * Pending params are handled only while the fragment is added and visible.
	 */
	@Override
	public final void onTimerFinished() {
		boolean alreadyLoadedData = isAdded();
		if (alreadyLoadedData && isVisible()) {
			processPendingParams();
		}
	}

	/**
	 * Brings back any footer or widget elements that the hiding helper still holds hidden.
	 */
	@Override
	public final void updateTitle() {
		super.updateTitle();
		if (hidingHelper != null && !hidingHelper.isAllShown()) {
			hidingHelper.enterAll(null);
		}
	}

	@Override
	public final void showLoadingIndicator() {
		if (progressBar != null) {
			// The progress bar appears only if no result arrives within 500 ms. hideLoadingIndicator()
			// cancels this pending runnable and hides the bar.
			progressBar.postDelayed(showProgressRunnable, 500);
		}
	}

	/**
	 * Also cancels a still-pending show, so a result within 500 ms never makes the bar flash.
	 */
	@Override
	public final void hideLoadingIndicator() {
		super.hideLoadingIndicator();
		if (progressBar != null) {
			progressBar.removeCallbacks(showProgressRunnable);
			progressBar.setVisibility(View.GONE);
		}
	}

	private Runnable showProgressRunnable = new Runnable() {
		@Override
		public void run() {
			if (progressBar != null) {
				progressBar.setVisibility(View.VISIBLE);
			}
		}
	};

	/**
	 * Time of the last tile tap. onTileTap updates it on every tap, including ignored ones.
	 */
	private long lastTapTime = 0L;

	/**
	 * The view stays visible while other views cover it.
	 */
	@Override
	public final boolean isHiddenWhenCovered() {
		return false;
	}

	/**
	 * A count of zero or less makes the badge INVISIBLE, which keeps its layout space, unlike the
	 * GONE used for the attack badges.
	 */
	private void updateMessagesBadge(int unreadMessagesCount) {
		if (unreadMessagesCount > 0) {
			messagesBadge.setText(String.valueOf(unreadMessagesCount));
			messagesBadge.setVisibility(View.VISIBLE);
		}
		else {
			messagesBadge.setVisibility(View.INVISIBLE);
		}
	}

	private void setCastlesVisible(boolean bShow) {
		if (castlesButton != null) {
			if (!bShow) {
				castlesButton.setVisibility(View.GONE);
			}
			else {
				castlesButton.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * A count of 1 shows the layout and timer without a number, and 2 or more also shows the
	 * number. A count of zero or less removes the click listener and hides everything. A finished
	 * countdown handles pending params if the view is still added and visible.
	 */
	private void updateAttackLayout(int badge, long timerValue, int timerId, RelativeLayout mLayout, TextView badgeText, TextView timerView) {
		if (badge > 0) {
			if (badge > 1) {
				badgeText.setText(String.valueOf(badge));
				badgeText.setVisibility(View.VISIBLE);
			}
			else {
				badgeText.setVisibility(View.GONE);
			}
			timerView.setVisibility(View.VISIBLE);
			mLayout.setVisibility(View.VISIBLE);
			mLayout.setOnClickListener(clickListener);
			startCountdown(timerValue, timerId, timerView, new CountdownListener() {
				@Override
				public void onFinished() {
					boolean alreadyLoadedData = isAdded();
					if (alreadyLoadedData && isVisible()) {
						processPendingParams();
					}
				}
			});
		}
		else {
			mLayout.setOnClickListener(null);
			badgeText.setVisibility(View.GONE);
			timerView.setVisibility(View.GONE);
			mLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * The draw thread restarts when the UI is hidden. A pending "arg_open_village_on_refresh"
	 * opens the village once and skips pending params. Otherwise processPendingParams runs.
	 */
	@Override
	public final void onUiHidden() {
		if (mapView != null) {
			mapView.startDrawThread();
		}
		onDataLoaded(model);
		if (params != null && params.containsKey("arg_open_village_on_refresh")) {
			disableRootView();
			showVillageDialog();
			params.remove("arg_open_village_on_refresh");
			return;
		}
		processPendingParams();
	}

	/**
	 * Duration for the footer margin animations, read from a resource in onCreate.
	 */
	int animDuration;
	View footerLeftPanel;
	View footerRightPanel;

	/**
	 * 26 is the key of the mission icons registered in onViewReady.
	 */
	@Override
	public final Integer[] getHidingViewIds() {
		return new Integer[] {
				26
		};
	}

	/**
	 * In a tutorial, draw notifications are switched off and one redraw is posted before drawing
	 * stops. Any open entity dialog is dismissed allowing state loss. The UI stays locked until
	 * refreshDialogs.
	 */
	@Override
	public final void beforeCoveredBy(final String viewName, final MvcView.ActionCallback callback) {
		super.beforeCoveredBy(viewName, callback);

		// "paused" keeps enableRootView() from unlocking until refreshDialogs() clears it.
		paused = true;

		if (mapView != null) {
			if (isInTutorial) {
				mapView.setShouldSkipNotifyForDraw(true);
				mapView.postInvalidate();
			}
			mapView.cancelBlocksLoad();
			mapView.stopDrawThread();
		}

		FragmentManager fm = this.getFragmentManager();
		if (fm != null) {
			android.support.v4.app.DialogFragment fragment = (android.support.v4.app.DialogFragment) fm.findFragmentByTag("dialog");
			if (fragment != null) {
				try {
					fragment.dismissAllowingStateLoss();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				}
			}
		}

		hideLoadingIndicator();
		disableRootView();

		// Going to another view in MainGameActivity slides both footer panels back, and going to
		// DispatcherActivity hides all elements first. Every other case, including a
		// MainGameActivity target when a footer panel is missing, calls the callback at once.
		final Class activityClass = ActivityRouting.getActivityClass(viewName);
		if (!getClass().getCanonicalName().equals(viewName)
				&& MainGameActivity.class.equals(activityClass)
				&& footerLeftPanel != null && footerRightPanel != null) {
			animateFooterPanel(footerRightPanel, false, null);
			// Both footer panels animate their margins back to 0 over the same duration. Only the
			// left panel's end triggers onAction(), so navigation continues once both have slid.
			animateFooterPanel(footerLeftPanel, true, new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animator) {
					super.onAnimationEnd(animator);
					if (callback != null) {
						callback.onAction();
					}
				}
			});
		}
		else if (DispatcherActivity.class.equals(activityClass)) {
			UIHidingHelper.EndCallback endCallback = new UIHidingHelper.EndCallback() {
				@Override
				public void onEnd() {
					if (callback != null) {
						callback.onAction();
					}
				}
			};

			// exitAll returning false means nothing was animated. The end callback is then called
			// directly so that callback.onAction() still runs.
			if (!hidingHelper.exitAll(endCallback)) {
				endCallback.onEnd();
			}
		}
		else {
			if (callback != null) {
				callback.onAction();
			}
		}
	}

	/**
	 * Clears paused before unlocking so that enableRootView takes effect. Drawing resumes 300 ms
	 * later through a post on the map view.
	 */
	@Override
	public final void refreshDialogs() {
		super.refreshDialogs();
		paused = false;
		enableRootView();
		if (mapView != null) {
			mapView.setShouldSkipNotifyForDraw(false);
			mapView.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (mapView != null) {
						mapView.startDrawThread();
					}
				}
			}, 300L);
		}
	}

	/**
	 * Animates the chosen margin from its current value to 0, reversing the slide done in
	 * setupFooter. For example, a leftMargin of -40 returns to 0 with an accelerating curve over
	 * animDuration.
	 */
	private void animateFooterPanel(View panel, boolean fromLeft, Animator.AnimatorListener listener) {
		final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)
				panel.getLayoutParams();

		ValueAnimator animator;
		if (fromLeft) {
			animator = ValueAnimator.ofInt(params.leftMargin, 0);
		}
		else {
			animator = ValueAnimator.ofInt(params.rightMargin, 0);
		}
		final boolean left = fromLeft;
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator valueAnimator) {
				if (left) {
					params.leftMargin = (Integer) valueAnimator.getAnimatedValue();
				} else {
					params.rightMargin = (Integer) valueAnimator.getAnimatedValue();
				}
				panel.requestLayout();
			}
		});
		if (listener != null) {
			animator.addListener(listener);
		}
		animator.setInterpolator(new AccelerateInterpolator());
		animator.setDuration(animDuration);
		animator.start();
	}

	/**
	 * The lock manager handles only the bookmarks reward, applied to bookmarksButton.
	 */
	@Override
	public final LockStateListener createFeatureLockManager() {
		return new LevelRewardHandler();
	}

	@Override
	public final void onNavigate(Point target, Point current) {

		// The distance is Euclidean and truncated; for example, dx 6 and dy 8 give 10, which shows
		// the widget. Below 10 the widget is hidden. Visibility is only set when it changes.
		int dx = current.x - target.x;
		int dy = current.y - target.y;

		int distance = (int)Math.sqrt(dx*dx + dy*dy);

		if (distance >= 10) {
			if (navigationWidget.getVisibility() != View.VISIBLE) {
				navigationWidget.setVisibility(View.VISIBLE);
			}
			navigationDistance.setText(String.format("%1$d\nim", distance));

			// Takes atan2 of dy and the negated dx, converts it to degrees and adds 45 and 360
			// before the modulo, giving a value from 0 to 360. For example, current (10,0) and
			// target (0,0) give 180 + 45 + 360 = 585, which becomes 225.
			float angle = (float) ((Math.atan2(current.y - target.y, -(current.x - target.x)) * (180.0 / Math.PI) + 45.0 + 360.0) % 360.0);
			navigationIcon.setRotation(angle);
		}
		else {
			if (navigationWidget.getVisibility() != View.GONE) {
				navigationWidget.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Marking the village as checked lets showVillageDialog open it even before the first map
	 * result.
	 */
	@Override
	public final void dismissAllDialogs() {
		super.dismissAllDialogs();
		villageChecked = true;
	}

	/**
	 * Button clicks reaching this listener do nothing.
	 */
	@Override
	public final void onButtonClick(ButtonDialog dialog, Bundle arg, int result) {

	}

	/**
	 * Does nothing while the clouds dialog is shown. The first call, or any call more than a
	 * second after the last toast, shows a toast, and a call within that second opens the village.
	 * For example, calls at 0 and 600 ms give a toast and then the village.
	 */
	@Override
	public final void reloadData() {
		TransitionDialog td = (TransitionDialog) getActivity().getSupportFragmentManager().findFragmentByTag("CloudsDialog");
		if (td == null) {
			long now = System.currentTimeMillis();
			if (now - lastVillageToastTime > 1000) {
				lastVillageToastTime = now;
				CustomToast.show((Context)getActivity(), R.string.open_village_notify_text, 1);
			} else {
				showVillageDialog();
			}
		}
	}

	/**
	 * Loads only the BOOKMARKS reward and applies its lock to the bookmarks menu item with the
	 * shared click listener. Other rewards are ignored, and refresh does nothing.
	 */
	final class LevelRewardHandler extends BottomBarLockView {

		@Override
		public final LevelsReward[] loadRewards() {
			return new LevelsReward[] {LevelsReward.BOOKMARKS,};
		}

		@Override
		public final void applyLock(LevelsReward reward, GlobalData.LockedFeatureInfo info, boolean applyBranding) {
			switch (reward) {
				case BOOKMARKS:
					setupBottomBarItem(bookmarksButton, applyBranding, reward, info, getFragmentManager(), clickListener);
					break;
				default:
					break;
			}
		}

		@Override
		public final void refresh() {
		}
	}
}
