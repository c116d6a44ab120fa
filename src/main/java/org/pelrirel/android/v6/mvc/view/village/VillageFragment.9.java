package org.pelrirel.android.v6.mvc.view.village;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.f.n;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.activity.DispatcherActivity;
import org.pelrirel.android.v6.activity.ViberIntentHandlerActivity;
import org.pelrirel.android.v6.authentication.AuthenticationHelper;
import org.pelrirel.android.v6.authentication.UserSingleton;
import org.pelrirel.android.v6.authentication.data.UserData;
import org.pelrirel.android.v6.config.AppConfig;
import org.pelrirel.android.v6.custom.view.CustomHorizontalScrollView;
import org.pelrirel.android.v6.custom.view.CustomToast;
import org.pelrirel.android.v6.custom.view.isometricMap.IsometricMapView;
import org.pelrirel.android.v6.deeplink.pending.PendingActionHolder;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.TransitionDialog;
import org.pelrirel.android.v6.featurelock.BottomBarLockView;
import org.pelrirel.android.v6.featurelock.LockStateListener;
import org.pelrirel.android.v6.mvc.controller.ViewTransition;
import org.pelrirel.android.v6.mvc.controller.alliance2.OverviewController;
import org.pelrirel.android.v6.mvc.controller.listener.ControllerListeners;
import org.pelrirel.android.v6.mvc.entity.GlobalData;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.entity.village.widgets.DynamicPromotionData;
import org.pelrirel.android.v6.mvc.entity.village.widgets.HolidayEvent;
import org.pelrirel.android.v6.mvc.entity.village.widgets.ThreeDaysRewardWidget;
import org.pelrirel.android.v6.mvc.entity.village.widgets.WorldBoss;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.annotation.ControllerForked;
import org.pelrirel.android.v6.mvc.service.annotation.ViewForked;
import org.pelrirel.android.v6.mvc.service.dailyquests.WheelOfFortuneAsyncService;
import org.pelrirel.android.v6.mvc.service.events.SpecialEventAsyncService;
import org.pelrirel.android.v6.mvc.service.fyber.FyberAsyncService;
import org.pelrirel.android.v6.mvc.service.viber.ViberAsyncService;
import org.pelrirel.android.v6.mvc.service.worldboss.WorldBossAsyncService;
import org.pelrirel.android.v6.mvc.view.BaseDialogView;
import org.pelrirel.android.v6.mvc.view.dailyquests.WheelOfFortuneView;
import org.pelrirel.android.v6.mvc.view.fyber.FyberOffersView;
import org.pelrirel.android.v6.mvc.view.map.GlobalMapView;
import org.pelrirel.android.v6.mvc.view.offers.DynamicPromotionDialog;
import org.pelrirel.android.v6.mvc.view.offers.ThreeDaysRewardDialog;
import org.pelrirel.android.v6.mvc.view.rate.RateUsDialog;
import org.pelrirel.android.v6.mvc.view.specialevent.SeasonalEventRulesView;
import org.pelrirel.android.v6.mvc.view.specialevent.SpecialEventRulesView;
import org.pelrirel.android.v6.mvc.view.worldboss.WorldBossView;
import org.pelrirel.android.v6.mvcfork.alliance.create2.CreateAllianceController;
import org.pelrirel.android.v6.timer.CountdownManager;
import org.pelrirel.android.v6.util.AppInfo;
import org.pelrirel.android.v6.util.BuildingLabelUtil;
import org.pelrirel.android.v6.util.LevelsReward;
import org.pelrirel.android.v6.util.Prefs;
import org.pelrirel.android.v6.util.ResourceCache;
import org.pelrirel.village.IOVillage;
import org.pelrirel.village.platform.IOListener;
import org.kingdomsonline.android.cafebazaar.R;

@ControllerForked(CreateAllianceController.class)
@ViewForked(org.pelrirel.android.v6.mvcfork.village.VillageFragment.class)
public class VillageFragment extends BaseDialogView implements View.OnClickListener,
		IsometricMapView.OnTileTapListener<Integer>, CountdownManager.TickListener, ControllerListeners.Callback,
		RateUsDialog.Listener, IOListener {

	/**
	 * Tag under which the clouds TransitionDialog is looked up in the activity's fragment manager.
	 */
	private static final String DIALOG_CLOUDS = "CloudsDialog";
	private static final String THREE_DAY_REWARD_DIALOG = "ThreeDaysRewardDialog";
	protected ImageView globalMapImage;
	protected View itemShopButton;
	protected TextView globalMapLabel;
	protected TextView redCasketTimer;
	protected TextView blueCasketTimer;
	protected View globalMapContainer;
	protected View allianceButton;
	protected View secondaryButton;
	protected View questsButton;
	protected View rankingButton;
	View toggleButton;
	private ViewGroup throneHallView;
	public View contentView;
	protected View.OnClickListener buttonClickListener = new ViewClickListener(this);
	protected IOVillageView villageView;
	private ImageView portraitImage;
	private View askForHelpButton;
	private long lastBackPressTime;
	protected ImageView eventImage;
	private TextView infoLabel;
	private TextView infoValueLabel;
	private CountdownManager countdownManager;
	private Runnable delayedTask;
	CustomHorizontalScrollView.OnScrollChangedListener scrollListener;
	private ImageButton actionButton;
	private ImageView bannerImage;
	private n<Texture> buildingNames;
	boolean needsRefresh;
	public ActionListener actionListener;
	private View backgroundView;
	private View loadingView;
	private View loadingBackground;
	private View tempDiamondsView;

	public interface ActionListener {
		void onConfirm();

		void onCancel();
	}

	public final void showThreeDaysReward(final ThreeDaysRewardWidget widget) {
		ThreeDaysRewardDialog dialog = ThreeDaysRewardDialog.newInstance(widget);
		dialog.addCloseCallback(new ButtonDialog.DismissCallback() {
			@Override
			public final void onClosed() {
				onRewardClaimed();
				refreshRewardState();
			}
		});
		// This is a second close callback, run alongside the first. It reopens the village when
		// the reward was not claimed or its timer has elapsed.
		dialog.addCloseCallback(new ButtonDialog.DismissCallback() {
			@Override
			public final void onClosed() {
				if (!widget.isClaimed || widget.timerElapsed) {
					((OverviewController) controller).openVillage(null);
				}
			}
		});
		dialog.buttonListener = new ButtonDialog.ButtonClickListener() {
			@Override
			public final void onButtonClick(ButtonDialog b, Bundle bundle, int buttonId) {
				// Only button 113 dismisses the dialog. Other button ids are ignored.
				switch (buttonId) {
					case 113:
						b.dismiss();
						break;
				}

			}
		};
		dialog.show(l(), THREE_DAY_REWARD_DIALOG);
	}

	public int villageMode;
	private List<Integer> loginTypes = Collections.emptyList();
	private boolean pendingResume;
	private ButtonDialog activeDialog;
	private int stateCode;

	@Override
	public void onTintEnd() {
		if (villageView != null) {
			villageView.onTintFinished();
		}
	}

	@Override
	public void onBuildingTap(final int buildingId) {
		// The work is posted to the UI thread because it changes Android views.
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
				// The village reloads only when q() holds, and it is flagged as needing a refresh
				// first.
				if (q()) {
					needsRefresh = true;
					reloadVillage(false);
				}
			}
		});
	}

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
						if (villageView != null) {
							// Input stays blocked while the clouds dialog animates out and is
							// unblocked only in its ready callback.
							villageView.setInputBlocked(true);
						}
						dialog.dismissWithCallback(new BaseDialog.ReadyCallback() {
							@Override
							public void onReady() {
								clearCloudsDialog(VillageFragment.this);
								if (villageView != null) {
									villageView.setInputBlocked(false);
								}
							}
						});
					} else {
						// When no clouds dialog is found, TransitionDialog.setDismissPending() is
						// called instead.
						TransitionDialog.setDismissPending();
					}
				} else {
					TransitionDialog.setDismissPending();
				}
				if (villageView != null) {
					villageView.onVillageLoaded();
				}
			}
		});
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results for 777 are acted on only when data is present and the back stack is empty.
		// Flags are added to the returned extras before they are passed on.
		if (requestCode == 777) {
			if (data != null && isBackStackEmpty()) {
				String initializer = data.getStringExtra("view_initializer");
				if (initializer != null) {
					Bundle args = data.getExtras();
					args.putString("view_initializer", initializer);
					args.putBoolean("handled_by_village", true);
					if (initializer.equals(FyberOffersView.class.getCanonicalName())) {
						OverviewController controller = (OverviewController) this.controller;
						PelriRelV6App.getInstance();
						FyberOffersListener listener = new FyberOffersListener(this);
						String userId = AppInfo.getUserId();
						AsyncServiceFactory.createAsyncService(FyberAsyncService.class,
								new OverviewController.FyberCallback(controller, controller.viewCallback, args, listener))
								.loadFyberData(1, 1, userId, AppConfig.getAppId());
					} else if (initializer.equals(WheelOfFortuneView.class.getCanonicalName())) {
						OverviewController controller = (OverviewController) this.controller;
						WheelOfFortuneListener listener = new WheelOfFortuneListener(this);
						AsyncServiceFactory.createAsyncService(WheelOfFortuneAsyncService.class,
								new OverviewController.WheelCallback(controller, controller.viewCallback, args, listener))
								.load();
					}
				}
			}
		} else if (requestCode == 2103) {
			if (resultCode == Activity.RESULT_OK) {
				String token = data.getExtras().getString("token_extra", "");

				// The extra defaults to "", so a missing or empty token does nothing.
				if (token != null && !token.equals("")) {
					Prefs.setViberToken(token);
					Prefs.setViberSignIn(true);
					Prefs.setViberForceSignIn(true);
					OverviewController controller = (OverviewController) this.controller;
					UserData userData = new UserData();
					userData.token = token;
					userData.accepted = 1;
					AsyncServiceFactory.createAsyncService(ViberAsyncService.class,
							new OverviewController.ViberCallback(controller, controller.viewCallback))
							.continueWithViber(userData);
				}
			}

		} else {

			// Any other request code goes to the active dialog, and then every stored login type
			// is handled again. With the default empty list the loop does nothing.
			if (activeDialog != null) {
				activeDialog.onActivityResult(requestCode, resultCode, data);
			}

			for (Integer loginType : loginTypes) {
				AuthenticationHelper.handleLoginType(UserSingleton.LoginType.fromValue(loginType));
			}
		}
	}

	private boolean isBackStackEmpty() {
		FragmentManager fm = mFragmentManager;
		// A missing fragment manager counts as an empty back stack.
		return (fm != null ? fm.getBackStackEntryCount() : 0) == 0;
	}

	@Override
	public boolean onVillageResume() {
		// Resuming the village is allowed only when no other view is stacked on top of it.
		return isBackStackEmpty();
	}

	@Override
	public final LockStateListener createLockStateListener() {
		return new LockedFeatureBinder();
	}

	protected final class LockedFeatureBinder extends BottomBarLockView {

		private View padlockCircle;

		@Override
		public final void refresh() {
			padlockCircle = globalMapContainer.findViewById(R.id.padlock_circle);
		}

		@Override
		public final void applyLock(LevelsReward feature, GlobalData.LockedFeatureInfo info, boolean isLocked) {
			switch (feature) {
				case GLOBAL_MAP:
					applyLockToImage(globalMapImage, isLocked);
					applyLockToTextView(globalMapLabel, isLocked);
					setViewLocked(padlockCircle, isLocked);
					if (isLocked) {
						showLockDialog(feature, info, mFragmentManager, globalMapContainer, globalMapImage);
						// While the map is locked, every touch is consumed. Only a release inside
						// the bounds reaches performClick, which runs whatever click handling the
						// view has.
						globalMapImage.setOnTouchListener(new View.OnTouchListener() {
							@Override
							public final boolean onTouch(View v, MotionEvent event) {
								// Only a release inside the view's bounds
								// counts as a click.
								if (event.getAction() == MotionEvent.ACTION_UP) {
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
						// Unlocking puts the map's normal click listener back.
						globalMapImage.setOnClickListener(buttonClickListener);
					}
					break;
				case THRONE_HALL:
					if (isLocked) {
						showLockDialog(feature, info, mFragmentManager, throneHallView);
					} else {
						updateInfoClickListener();
					}
					break;
				case RANKING:
					setupBottomBarItem(rankingButton, isLocked, feature, info, mFragmentManager, buttonClickListener);
					break;
				case JOIN_ALLIANCE:
					setupBottomBarItem(allianceButton, isLocked, feature, info, mFragmentManager, buttonClickListener);
					break;
				case ASK_FOR_HELP:
					setupBottomBarItem(askForHelpButton, isLocked, feature, info, mFragmentManager, buttonClickListener);
					break;
				case QUESTS:
					setupBottomBarItem(questsButton, isLocked, feature, info, mFragmentManager, buttonClickListener);
					break;
				default:
					break;
			}

			// The item shop lock is applied on every call, whatever feature is passed. It is
			// locked when the village has no item shop or the tutorial is running.
			GlobalData.LockedFeatureInfo itemShopInfo = new GlobalData.LockedFeatureInfo();
			itemShopInfo.title = getString(R.string.shop);
			itemShopInfo.description = getString(R.string.profile_desctioption_upload_img_notice);
			setupBottomBarItem(itemShopButton, (!((VillageEntity) model).hasItemShop) || isInTutorial, feature,
					itemShopInfo, mFragmentManager, buttonClickListener);
		}

		@Override
		public final LevelsReward[] getLockedRewards() {
			return new LevelsReward[]{LevelsReward.GLOBAL_MAP, LevelsReward.QUESTS, LevelsReward.ASK_FOR_HELP,
					LevelsReward.RANKING, LevelsReward.JOIN_ALLIANCE, LevelsReward.THRONE_HALL};
		}
	}

	@Override
	public final boolean hasTopBar() {
		return true;
	}

	@Override
	public final boolean isCancelable() {
		return false;
	}

	@Override
	public final boolean isDismissible() {
		return false;
	}

	@Override
	public final String getTitle() {
		return null;
	}

	@Override
	public final void hideTimerView(int id) {
		switch (id) {
			case R.id.temp_diamonds_time:
				// A missing view or an unknown id returns early without reloading the village.
				if (tempDiamondsView == null) {
					return;
				}
				tempDiamondsView.setVisibility(View.GONE);
				if (countdownManager != null) {
					// Only the temp diamonds timer also clears the countdown manager.
					countdownManager.clear();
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

	/**
	 * Returns the village view, which can be null.
	 */
	public final IOVillageView getVillageMapView() {
		return villageView;
	}

	@Override
	public final void reloadData() {
		// Two calls within one second move the task to the back. Any slower call only shows the
		// exit toast and restarts the window. For example, calls at t=0 and t=800 ms leave the
		// app, but calls at t=0 and t=1000 ms show the toast twice, because the gap must exceed
		// 1000 ms.
		long now = System.currentTimeMillis();
		if (now - lastBackPressTime > 1000) {
			lastBackPressTime = now;
			CustomToast.show(getActivity(), getString(R.string.exit_app_notify_text), 1);
		} else {
			getActivity().moveTaskToBack(true);
		}
	}

	public final void reloadBuildingNames() {
		// The map is detached before the runnable is posted. Requests that arrive before it runs
		// then build fresh textures instead of reusing ones that are about to be disposed.
		final n<Texture> textures = buildingNames;
		buildingNames = null;
		ResourceCache.clear();

		// Texture disposal and the names flag are handled on the libGDX render thread, where GL
		// resources have to be released.
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public final void run() {
				disposeBuildingNames(textures);
				IOVillage.setShouldShowBuildingsNames(BuildingLabelUtil.areBuildingNamesShown());
			}
		});
	}

	@Override
	public Texture requestBuildingName(int buildingId, int displayMode) {
		Texture result = null;
		// Labels are looked up under the mapped id. For example, buildings 42, 43 and 44 all look
		// up the entry for 41.
		int modId = mapBuildingId(buildingId);
		if (buildingNames != null) {
			result = buildingNames.a(modId);
		}
		if (result == null) {
			result = BuildingLabelUtil.createLabelTexture(getActivity(), modId, displayMode);
			if (buildingNames == null) {
				buildingNames = new n<Texture>();
			}
			buildingNames.a(buildingId, result);
		}
		return result;
	}

	@Override
	public void willDispose() {
		n<Texture> textures = buildingNames;
		buildingNames = null;
		disposeBuildingNames(textures);
	}

	private void disposeBuildingNames(n<Texture> buildingNames) {
		// Names are switched off and the village's references are cleared before any texture is
		// disposed, so nothing is left drawing a disposed texture.
		IOVillage.setShouldShowBuildingsNames(false);
		if (villageView != null && villageView.village != null) {
			villageView.village.clearBuildingsNames();
		}
		if (buildingNames != null) {
			for (int i = 0; i < buildingNames.b(); i++) {
				buildingNames.a(buildingNames.c(i)).dispose();
			}
			buildingNames.c();
		}
	}

	static void openViberSignIn(VillageFragment fragment) {
		Intent intent = new Intent(fragment.getActivity(), ViberIntentHandlerActivity.class);
		// Marks the sign-in as started from inside the app.
		intent.putExtra("called_from_inside_extra", true);
		fragment.startActivity(intent);
	}

	static void animateToggleButton(VillageFragment fragment) {
		// rotationBy is relative, so each run adds 45 degrees to the current rotation. The 1.25
		// scale is absolute and does not grow.
		fragment.toggleButton.animate().setDuration(300L).rotationBy(45.0F).scaleX(1.25F).scaleY(1.25F)
				.setInterpolator(new LinearInterpolator()).setListener(new ToggleButtonAnimatorListener(fragment));
	}

	// Opens the screen that belongs to a stored pending action, if there is one.
	static void openPendingAction(VillageFragment fragment) {
		PendingActionHolder holder = PendingActionHolder.getInstance();
		// Ids of zero or below, and ids not listed here, open nothing. Ids 228000 and 240000 open
		// the same feature.
		if (holder.actionId > 0) {
			int actionId = holder.actionId;
			if (actionId == 666) {
				fragment.openFeature(666, 0, true);
			} else if (actionId == 228000 || actionId == 240000) {
				fragment.openFeature(228000, 0, true);
			} else if (actionId == 375000) {
				fragment.openFeature(375000, 0, true);
			} else if (actionId == 1105000) {
				fragment.openFeature(1105000, 0, true);
			}
		}
	}

	static void openGlobalMap(VillageFragment fragment) {
		Serializable model = fragment.model;
		int unreadMessages = 0;
		boolean hasAlliance;
		// Without a model the map opens with no alliance and zero unread messages. A missing tab
		// bar also gives zero.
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
		ViewTransition transition = new ViewTransition<>(GlobalMapView.class, null, bundle);
		controller.viewCallback.showView(transition);
	}

	static void dismissCloudsDialog(VillageFragment fragment) {
		FragmentActivity activity = fragment.getActivity();
		if (activity != null) {
			FragmentManager fm = activity.getSupportFragmentManager();
			if (fm != null) {
				TransitionDialog dialog = (TransitionDialog) fm.findFragmentByTag(DIALOG_CLOUDS);
				if (dialog != null) {
					// Input is blocked here, but this method never unblocks it.
					if (fragment.villageView != null) {
						fragment.villageView.setInputBlocked(true);
					}
					dialog.close();
				}
			}
		}
	}

	static void openWorldBoss(VillageFragment fragment, WorldBoss boss) {
		if (boss != null) {
			int timeStatus = boss.timeStatus;
			Bundle bundle = new Bundle();
			bundle.putInt("world_boss_time_status", timeStatus);
			// Statuses 1 and 3 load the active boss, status 2 loads the upcoming one, status 4
			// shows an error, and any other status does nothing. A null boss is ignored.
			switch (timeStatus) {
				case 1:
				case 3: {
					OverviewController controller = (OverviewController) fragment.controller;
					AsyncServiceFactory.createAsyncService(WorldBossAsyncService.class,
							new AsyncServiceCallbackForView(controller.viewCallback, WorldBossView.class, bundle))
							.loadActiveWorldBoss(1, 1);
					return;
				}
				case 2: {
					OverviewController controller = (OverviewController) fragment.controller;
					AsyncServiceFactory.createAsyncService(WorldBossAsyncService.class,
							new AsyncServiceCallbackForView(controller.viewCallback, WorldBossView.class, bundle))
							.loadUpcomingWorldBoss();
					return;
				}
				case 4:
					fragment.showErrorMessage(fragment.getString(R.string.service_call_failed));
					break;
				default:
					break;
			}
		}
	}

	static void openHolidayEvent(VillageFragment fragment, HolidayEvent event) {
		if (event != null) {
			// Both event types call the same service. They differ only in the view class that
			// shows the result, and any other type is ignored.
			switch (event.type) {
				case 1: {
					OverviewController controller = (OverviewController) fragment.controller;
					AsyncServiceFactory.createAsyncService(SpecialEventAsyncService.class,
							new AsyncServiceCallbackForView(controller.viewCallback, SpecialEventRulesView.class, null))
							.loadSpecialEventRules();
					return;
				}
				case 2: {
					OverviewController controller = (OverviewController) fragment.controller;
					AsyncServiceFactory.createAsyncService(SpecialEventAsyncService.class,
							new AsyncServiceCallbackForView(controller.viewCallback, SeasonalEventRulesView.class, null))
							.loadSpecialEventRules();
					break;
				}
				default:
					break;
			}
		}
	}

	static void showDynamicPromotion(VillageFragment fragment, DynamicPromotionData data) {
		fragment.showDialog(DialogFactory.create(DynamicPromotionDialog.class, data));
	}

	// Maps a building to the building whose name label is drawn for it.
	private static int mapBuildingId(int buildingId) {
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

}
