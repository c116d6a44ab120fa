package org.pelrirel.android.v6.mvc.view.village;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import org.pelrirel.android.v6.activity.MainGameActivity;
import org.pelrirel.android.v6.ads.AdManager;
import org.pelrirel.android.v6.custom.view.CustomToast;
import org.pelrirel.android.v6.custom.view.isometricMap.IsometricMapView;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.MissionsDialog;
import org.pelrirel.android.v6.dialog.TransitionDialog;
import org.pelrirel.android.v6.downloadutils.EventLogger;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.controller.holding.HoldingController;
import org.pelrirel.android.v6.mvc.controller.alliance2.OverviewController;
import org.pelrirel.android.v6.mvc.entity.GlobalData;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingHomeEntity;
import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialData;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.VillageBuildingTutorialStep;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.AllianceHomeAsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.ControllerForked;
import org.pelrirel.android.v6.mvc.service.annotation.ViewForked;
import org.pelrirel.android.v6.mvc.service.calendar.CalendarService;
import org.pelrirel.android.v6.mvc.service.chooseRealm.ChooseRealmAsyncService;
import org.pelrirel.android.v6.mvc.service.governments.GovernmentsAsyncService;
import org.pelrirel.android.v6.mvc.service.help.HelpAsyncService;
import org.pelrirel.android.v6.mvc.service.inventory.InventoryAsyncService;
import org.pelrirel.android.v6.mvc.service.messages.MessagesHomeAsyncService;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;
import org.pelrirel.android.v6.mvc.service.settings.SettingsAsyncService;
import org.pelrirel.android.v6.mvc.service.thronehall.ThroneHallAsyncService;
import org.pelrirel.android.v6.mvc.view.BaseView;
import org.pelrirel.android.v6.mvc.view.UIHidingHelper;
import org.pelrirel.android.v6.mvc.view.alliance.AllianceHomeView;
import org.pelrirel.android.v6.mvc.view.chooserealm.ChooseRealmFragment;
import org.pelrirel.android.v6.mvc.view.government.GovernmentsView;
import org.pelrirel.android.v6.mvc.view.help.HelpHomeView;
import org.pelrirel.android.v6.mvc.view.inventory.InventoryTabsFragment;
import org.pelrirel.android.v6.mvc.view.messages.MessagesHomeView;
import org.pelrirel.android.v6.mvc.view.politics.PoliticsHomeView;
import org.pelrirel.android.v6.mvc.view.profile.ProfileView;
import org.pelrirel.android.v6.mvc.view.ranking.RankingMenuFragment;
import org.pelrirel.android.v6.mvc.view.rate.RateUsDialog;
import org.pelrirel.android.v6.mvc.view.settings.SettingsView;
import org.pelrirel.android.v6.mvc.view.thronehall.ThroneHallView;
import org.pelrirel.android.v6.mvcfork.controller.village.ForkedVillageController;
import org.pelrirel.android.v6.mvcfork.view.village.ForkedVillageView;
import org.pelrirel.android.v6.h.navigation.NavigationState;
import org.pelrirel.android.v6.h.navigation.QuestArrowHelper;
import org.pelrirel.android.v6.timer.TickListener;
import org.pelrirel.android.v6.tutorial2.TutorialStepAction;
import org.pelrirel.android.v6.tutorial2.TutorialSteps;
import org.pelrirel.android.v6.tutorial2.VillageBuildingTutorialStep2;
import org.pelrirel.android.v6.util.DisplayUtils;
import org.pelrirel.village.IOVillage;
import org.pelrirel.village.platform.IOListener;
import org.json.JSONObject;
import org.kingdomsonline.android.cafebazaar.R;

/**
 * Village screen: dispatches menu actions, reloads on visibility, and runs the clouds transition
 * to the map.
 */
@ControllerForked(ForkedVillageController.class)
@ViewForked(ForkedVillageView.class)
public class VillageFragment extends BaseView implements View.OnClickListener,
		IsometricMapView.OnTileTapListener<Integer>,
		TickListener,
		HoldingController.Callback, RateUsDialog.Listener, IOListener {

    /**
     * Static, so the login throttle is shared by all instances and survives fragment recreation.
     * It starts at 0, so the first resume in a process logs.
     */
    private static long lastLoginTime;
    protected Handler handler;
    private ImageView cloudImage;
    private boolean isFirstRun;
    private boolean forceReload;
    private int bottomBarHeight;
    private int topBarHeight;
    private ImageView diamondIcon;
    private TextView goldCountView;
    private TextView goldLabel;
    private ImageView backgroundImage;
    private ImageView sunImage;
    private View headerBar;
    private Runnable delayedTask;
    private boolean isActive;
    private boolean isRewardPending;
    private String messageText;
    View friendPlusView;
    private Runnable inviteRunnable;
    private ImageView bottomImage;
    private ImageView flagIcon;
    private boolean guestFlag;
    protected View contentView;
    protected View rightPanel;
    protected TextView globalLabel;
    boolean dataLoaded;
    protected IOVillageView villageMapView;
    public VillageFragment.ActionListener listener;
    protected boolean isLoading;
    boolean firstLoad = true;
    private List<Integer> loginTypes = Collections.emptyList();
    private boolean allowReload = true;

    public interface ActionListener {
		void onConfirm();

		void onCancel();
	}

    /**
     * Dispatches a menu action by id after hiding the menu. Every case relies on controller being
     * an OverviewController. Ids without a case restore the interface and stop the page.
     */
    protected void handleAction(int actionId) {
        hideMenu();
        switch (actionId) {

        case 0:
            ((OverviewController) controller).loadMapScreen(false);
            break;
        case 1:
            ((OverviewController) controller).openTab(-1, null);
            break;
        case 2:
            Bundle params = new Bundle();
            params.putBoolean("has_promotion_bonus",
                    ((VillageEntity) model).hasSecondPurchaseBonus);
            ((OverviewController) controller).loadPremiumHome(params);
            break;
        case 3:

            // Players already in an alliance load its home screen directly. Others go through
            // openAlliance.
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
            // The custom call is reported before the politics view is requested.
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
            // beforeRealmChange runs before the realm list loads. The current params and
            // supportedViews are passed to the chooser.
            beforeRealmChange();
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
            openChat();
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
            // Starts the clouds transition only if one is not already showing. Otherwise it just
            // restores the interface, so a repeated tap does not stack dialogs.
            if(getActivity().getSupportFragmentManager().findFragmentByTag("CloudsDialog") == null) {
				showCloudsDialog(null);
			} else {
				showInterface();
				onPageStop();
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
            ((OverviewController) this.controller).loadHotOffers();
            break;
        case 16:
            // Pulses the diamond icon: fade in over 300 ms, hold 500 ms, fade out over 700 ms.
            // That is 1500 ms in total. Without fillAfter, the view returns to its own alpha when
            // it ends.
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
            // When the dialog is not shown, the interface hidden by hideMenu is restored here,
            // since no dialog will do it.
            if (!showDialog("HoldingsDialog", buildPaddingArgs(null))) {
                showInterface();
                onPageStop();
            }
            break;
        case 23:
        case 25:
            Bundle params_ = buildPaddingArgs(null);
            MissionsDialog dialog = (MissionsDialog) getDialog("MissionsDialog");
            // The listener is set before showing, so a lasso ticket click brings the interface
            // back.
            dialog.listener3 = new MissionsDialog.OnClickLassoTicketListener() {
				@Override
				public final void onLassoTicketClick() {
					showInterface();
					onPageStop();
				}
			};
            if (!showDialog("MissionsDialog", params_)) {
            	onPageStop();
            	showInterface();
            }
            break;
        case 24:
            Bundle params2 = new Bundle();
            params2.putBoolean("open_alliance_tab", true);
            // The return value is ignored because buildPaddingArgs fills params2 in place.
            buildPaddingArgs(params2);
            if (!showDialog("MissionsDialog", params2)) {
                showInterface();
                onPageStop();
            }
            break;
        case 28:
            ((OverviewController) controller).openActivityLog(false);
            break;
        case 29:
            ((OverviewController) this.controller).openArmyBattle();
            break;
        case 30:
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
        // This id loads realm info through RealmInfoCallback rather than a callback that opens a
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
        	onPageStop();
        	showInterface();
            break;
        }
        // The listener is told the action is done right after dispatch, even when the case only
        // started an asynchronous load.
        notifyListenerDone();

        // A step id of 0 or less means no active quest step, so the arrow is left alone. Id 32 has
        // no case above, so it runs the default branch before this check.
        int stepId = NavigationState.getInstance().stepId;

        if (stepId > 0) {
            int actionId1 = actionId;
            // the quest arrow stays only when the action is the one the current step asks for
            if ((actionId1 == 3 && (stepId == 228000
            																				|| stepId == 240000)) ||
            	(actionId1 == 2 &&
            				stepId == 1105000) ||
            	(actionId1 == 32 &&
            				stepId == 375000)) {
            	return;
            }
            QuestArrowHelper.reset();
        }
    }

    /**
     * With a bundle, the end of the transition opens the map screen with that bundle. Without one,
     * it finishes the clouds transition inside the village. The done flag makes repeated onDone
     * calls act only once.
     */
    private void showCloudsDialog(final Bundle bundle)
    {
    	prepareTransition();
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
						// finishCloudsTransition.
						if (activity != null && activity instanceof MainGameActivity) {
							((MainGameActivity) activity).showMapScreen(bundle);
						}
		                return;
					}
					VillageFragment.finishCloudsTransition(VillageFragment.this);
				}
			}
		}).show(getActivity().getSupportFragmentManager(), "CloudsDialog");
    }
    
    /**
     * The bar heights are cached, but 0 counts as "not measured yet", so lookups repeat until the
     * bars report a non-zero height. The same bundle is filled and returned, and a new one is made
     * only for null.
     */
    protected Bundle buildPaddingArgs(Bundle bundle) {
        if(bundle == null) {
        	bundle = new Bundle();
        }
        if(topBarHeight == 0) {
        	topBarHeight = mView.findViewById(R.id.village_top_bar).getHeight();
        }
        if(bottomBarHeight == 0) {
        	bottomBarHeight = mView.findViewById(R.id.village_bottom_bar).getHeight();
        }
        bundle.putInt("MINIMUM_PADDING_TOP_KEY", topBarHeight);
        bundle.putInt("MINIMUM_PADDING_BOTTOM_KEY", bottomBarHeight);

        return bundle;
    }

    @Override
    public final void onVisibilityChanged(boolean visible) {
        if (visible) {
            // Reload on becoming visible can be switched off through allowReload. The superclass
            // is notified either way, after the reload check.
            if (allowReload) {
                reloadIfNeeded();
            }
        }
        super.onVisibilityChanged(visible);
    }

    protected final void notifyListenerDone() {
        if (this.listener != null) {
            this.listener.onCancel();
        }
    }

    /**
     * Any pending interface-reveal task is cancelled first, so a reveal from an earlier resume
     * cannot fire over freshly delivered data.
     */
    @Override
    public final void onResult(Bundle data) {
        if(handler != null && delayedTask != null) {
	    	handler.removeCallbacks(delayedTask);
	    }
        // A result carrying both "x" and "y" is a jump to the map. It plays the clouds transition
        // and returns early, so no views update and dataLoaded stays unchanged.
        if(data != null && data.containsKey("x") && data.containsKey("y")) {
        	hideMenu();
        	pauseVillage();
        	showCloudsDialog(data);
        	return;
        }
        handleArguments(data);
        saveVillageState();
    	// isLoading is cleared before updateViews so the views render as loaded.
    	isLoading = false;
        updateViews();
        // The error is shown after the views update, so the refreshed screen stays underneath it.
        if(data != null && data.containsKey("error_msg")) {
            showError(data.getString("error_msg"));
        }
        // Phones resume the village here. Tablets resume it in onUiHidden instead.
        if(villageMapView != null && !DisplayUtils.isTablet(getActivity())) {
			villageMapView.resumeVillage();
		}
        dataLoaded = true;
    }

    @Override
    public final void updateTitle() {
        super.updateTitle();
        AdManager.onPause();
        if(isBackStackEmpty()) {
        	runResumeActions();
        }
    }

    protected void runResumeActions() {
    	IOVillage.setIsAnimationPaused(false);
    	// The tutorial step restarts only when the map, tutorial mode and model are all present,
    	// and only for village-building steps.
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
    	// The reward toast is shown once, and the flag is cleared so later resumes do not repeat
    	// it.
    	if(isRewardPending && messageText != null) {
    		CustomToast.show(getActivity(), messageText);
    		isRewardPending = false;
    	}
        // the login event is sent at most once every 12 hours
        long now = System.currentTimeMillis();
        // 12 h × 3600 s × 1000 ms = 43,200,000 ms.
        if(now > (lastLoginTime + 43200000L)) {
        	lastLoginTime = now;
        	EventLogger.logEvent("login", new JSONObject());
        }
		// The task is built once and reused, so the removeCallbacks call in onResult can cancel a
		// pending run by identity. A new Runnable on each resume would leave earlier posts
		// uncancellable.
		if(delayedTask == null) {
			delayedTask = new Runnable() {
				@Override
				public final void run() {
                    // Re-entry runs only when some of the interface is still hidden. Its end
                    // callback then shows the interface and continues.
                    if(hidingHelper != null && !hidingHelper.isAllShown()) {
                        hidingHelper.enterAll(new UIHidingHelper.EndCallback() {
                            @Override
                            public final void onEnd() {
                                VillageFragment.handleInterfaceShown(VillageFragment.this);
                                VillageFragment.continueAfterInterfaceShown(VillageFragment.this);
                            }
                        });
                    }
				}
			};
		}
        // handler must be set before resume actions run. The reveal runs 300 ms after the
        // interface is shown.
        handler.postDelayed(delayedTask, 300L);
        showInterface();
        onPageStop();
    }

	@Override
    public final void onUiHidden() {
		if(villageMapView != null && DisplayUtils.isTablet(getActivity())) {
			villageMapView.resumeVillage();
		}
        showInterface();
        onPageStop();
        firstLoad = true;
        reloadVillage(false);
        checkLimitStartOffers();
        guestFlag = false;
    }

	/**
	 * "skip_village_reload" suppresses exactly one reload. It is removed right after, so the next
	 * call reloads again.
	 */
	final void reloadVillage(boolean forceReload) {
		if (params == null || !params.containsKey("skip_village_reload"))
			((OverviewController) controller).openVillage(null);
		if (params != null)
			params.remove("skip_village_reload");
		this.forceReload = forceReload;
		isFirstRun = false;
	}

}
