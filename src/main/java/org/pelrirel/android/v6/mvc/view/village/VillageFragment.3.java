package org.pelrirel.android.v6.mvc.view.village;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.analytics.AnalyticsLogger;
import org.pelrirel.android.v6.analytics.EventTracker;
import org.pelrirel.android.v6.animation.ResizeAnimation;
import org.pelrirel.android.v6.animation.flashanimation.AnimationSettings;
import org.pelrirel.android.v6.authentication.UserSingleton;
import org.pelrirel.android.v6.config.DefaultConfig;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.custom.view.isometricMap.IsometricMapView;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.FlashAnimationDialog2;
import org.pelrirel.android.v6.dialog.MissionsDialog;
import org.pelrirel.android.v6.dialog.TransitionDialog;
import org.pelrirel.android.v6.dialog.VillageHoldingsDialog;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.holding.HoldingController;
import org.pelrirel.android.v6.mvc.controller.alliance2.OverviewController;
import org.pelrirel.android.v6.mvc.entity.missions.MissionsAbstractEntity;
import org.pelrirel.android.v6.mvc.entity.missions.MissionsData;
import org.pelrirel.android.v6.mvc.entity.quests.QuestNavigationEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageWidget;
import org.pelrirel.android.v6.mvc.entity.village.widgets.ThreeDaysRewardWidget;
import org.pelrirel.android.v6.mvc.service.annotation.ControllerForked;
import org.pelrirel.android.v6.mvc.service.annotation.ViewForked;
import org.pelrirel.android.v6.mvc.view.BaseDialogView;
import org.pelrirel.android.v6.mvc.view.bank.BankView;
import org.pelrirel.android.v6.mvc.view.barbarian.BarbarianSpecialOfferDialog;
import org.pelrirel.android.v6.mvc.view.crafting.RelicsClaimDialog;
import org.pelrirel.android.v6.mvc.view.crafting.RelicsManager;
import org.pelrirel.android.v6.mvc.view.government.GovernmentReminderDialog;
import org.pelrirel.android.v6.mvc.view.rate.RateOurGameDialog;
import org.pelrirel.android.v6.mvc.view.rate.RateUsDialog;
import org.pelrirel.android.v6.mvc.view.warchild.WarChildDialog;
import org.pelrirel.android.v6.mvcfork.alliance.create2.CreateAllianceController;
import org.pelrirel.android.v6.h.navigation.QuestArrowHelper;
import org.pelrirel.android.v6.timer.CountdownManager;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.util.Prefs;
import org.pelrirel.village.platform.IOListener;
import org.kingdomsonline.android.cafebazaar.R;

@ControllerForked(CreateAllianceController.class)
@ViewForked(org.pelrirel.android.v6.mvcfork.view.village.VillageFragment.class)
public class VillageFragment extends BaseDialogView implements View.OnClickListener, IsometricMapView.OnTileTapListener<Integer>, CountdownManager.TickListener, HoldingController.Callback, RateUsDialog.Listener, IOListener {
    private TextView goldLabel;
    private ImageView diamondIcon;
    private ImageView silverExclamation;
    private ImageView bronzeExclamation;
    private ImageView firstBadgeIcon;
    private ImageView secondBadgeIcon;
    private ImageView thirdBadgeIcon;
    private TextView casketBadge;
    private TextView infoTextA;
    private TextView infoTextB;
    boolean firstLoad = true;
    private View bottomCurtain;
    private ImageView bottomImage;
    private CountdownManager cancelable;
    private boolean isActive2;
    private Runnable diamondAnimationRunnable;
    private ThreeDaysRewardWidget threeDaysRewardWidget;
    private List<Integer> loginTypes = Collections.emptyList();
    private boolean allowReload = true;
    public int availableDiamonds;
    public int availableDiamondsAlt;

    private View askForHelpView;
    protected ImageView backgroundImage;
    protected ViewGroup topContainer;
    private int currentTab;
    protected FrameLayout contentLayout;
    protected SideWidgetLayout sideWidgets;
    protected View contentView;
    protected View rightPanel;
    protected boolean isLoading;
    private ViewGroup incomingAttacksLayout;
    private ViewGroup allianceAttacksLayout;
    private ViewGroup personalMissionsLayout;
    private TextView incomingAttacksBadge;
    private TextView allianceAttacksBadge;
    private TextView personalMissionsBadge;
    private TextView incomingAttacksTimer;
    private TextView allianceAttacksTimer;
    private TextView personalMissionsTimer;
    protected Handler handler;
    private ImageButton tutorialButton;

    @Override
    public void refreshView7() {
        // Runs before the model check, so the dismiss argument is still handled when no model is
        // loaded yet.
        handleArguments(params);
        if (model == null) {
            return;
        }
        boolean wasProcessed = false;
        if (((VillageEntity) model).method != null) {
            // A non-numeric method string makes parseInt throw, so the server must send digits
            // here; 3010 and 3011 are the only codes with an action.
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
        // A handled method code ends the refresh here, so the user id, the resources, the dialogs
        // and the map are left as they were.
        if (wasProcessed) {
            return;
        }

        // Read before the user id is overwritten below, so the login and retention events fire
        // only when no user id was set yet in this process.
        boolean alreadyCreatedAccount = UserSingleton.getInstance().userId != 0;
        UserSingleton.getInstance().inTutorial = isInTutorial;
        UserSingleton.getInstance().userId = ((VillageEntity) model).userId;
        if (!alreadyCreatedAccount) {
            AnalyticsLogger.logEvent("Login");
            EventTracker.trackEvent("Login", null);
            if (ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.GAME_OF_EMPERORS)) {
                new DefaultConfig();
            }

            long testStartTime = Prefs.getLong2("test", 0L);
            // A stored value of 0 means no start time was saved, so no retention step is logged.
            if (testStartTime != 0) {
                // Whole days since the stored start, truncated; 36 hours is 129,600,000 ms /
                // 86,400,000 = day 1.
                int day = (int) ((System.currentTimeMillis() - testStartTime) / (24 * 60 * 60 * 1000));
                AnalyticsLogger.logRetentionStep(day);
                if (ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.GAME_OF_EMPERORS)) {
                    // Day 1 gives the event name "Ret1".
                    String eventName = "Ret" + String.valueOf(day);
                    EventTracker.trackEvent(eventName, null);
                }
            }
        }

        saveVillageState();
        PelriRelV6App.setDataLoaded(((VillageEntity) model).hasAlliance);

        updateResourcesView();
        updateBottomMenu();

        updateHoldings();
        // The model is known to be non-null here because of the earlier return.
        MissionsAbstractEntity missionsEntity = (MissionsAbstractEntity) model;
        if (missionsEntity != null) {
            MissionsData missions = missionsEntity.getMissions();
            int incomingAttacks = 0;
            int allianceAttacks = 0;
            int personalMissions = 0;
            // With no missions data all counts and times stay 0, and the three buttons are still
            // updated with those zeros.
            long incomingAttacksPlaceholder = 0;
            long allianceAttacksPlaceholder = 0;
            long personalMissionsPlaceholder = 0;
            if (missions != null) {
                incomingAttacks = missions.getIncommingAttacks();
                if (missions.getAllianceItems() != null) {
                    allianceAttacks = missions.getAllianceItems().length;
                }
                if (missions.getPersonalItems() != null) {
                    // Incoming attacks are subtracted from the personal items; 5 personal items
                    // and 2 incoming attacks give 3.
                    personalMissions = missions.getPersonalItems().length - incomingAttacks;
                }
                // An open missions dialog is given the new entity so it shows the same data as the
                // buttons.
                MissionsDialog missionsDialog = (MissionsDialog) getDialog("MissionsDialog");
                if (missionsDialog != null) {
                    missionsDialog.setEntity(missionsEntity);
                }
                // Placeholder time 1 goes to incoming attacks, 3 to alliance attacks and 2 to
                // personal missions.
                incomingAttacksPlaceholder = missions.getPlaceholderTime1();
                allianceAttacksPlaceholder = missions.getPlaceholderTime3();
                personalMissionsPlaceholder = missions.getPlaceholderTime2();
            }

            updateClaimButton(incomingAttacks, incomingAttacksPlaceholder, 70, incomingAttacksLayout, incomingAttacksBadge, incomingAttacksTimer);
            updateClaimButton(allianceAttacks, allianceAttacksPlaceholder, 71, allianceAttacksLayout, allianceAttacksBadge, allianceAttacksTimer);
            updateClaimButton(personalMissions, personalMissionsPlaceholder, 72, personalMissionsLayout, personalMissionsBadge, personalMissionsTimer);
        }

        updateMenuState();

        // With the bonus, the red diamond resizes from 1.6 to 1.3 times its own size; a 40 px icon
        // goes from 64 to 52 px.
        if (((VillageEntity) this.model).hasSecondPurchaseBonus) {
            diamondIcon.setImageResource(R.drawable.diamond_red);
            double imageWidth = diamondIcon.getDrawable().getIntrinsicWidth();
            double imageHeight = diamondIcon.getDrawable().getIntrinsicHeight();

            ResizeAnimation anim = new ResizeAnimation(diamondIcon, imageWidth * 1.6, imageHeight * 1.6, imageWidth * 1.3, imageHeight * 1.3);
            diamondIcon.startAnimation(anim);
        } else {
            // The resize animation is cleared first so it does not keep running on the animated
            // drawable.
            diamondIcon.clearAnimation();
            diamondIcon.setImageResource(R.drawable.animation_diamond_widget);
            // The cast holds only while this resource is a frame animation; it is started only
            // when idle so a refresh does not restart it.
            AnimationDrawable frameAnimation = (AnimationDrawable) diamondIcon.getDrawable();
            if (!frameAnimation.isRunning()) {
                frameAnimation.start();
            }
        }
        VillageEntity.RestartEraReward restartEraRewardJsonEntity = ((VillageEntity) this.model).restartEraReward;
        // The restart-era reward dialog never opens in either tutorial.
        if (restartEraRewardJsonEntity != null && !isInTutorial && !isInTutorialOne) {
            if (restartEraRewardJsonEntity != null) {
                RestartEraRewardDialog.newInstance(restartEraRewardJsonEntity, new InventoryDialogCallback(this)).show(mCallbackSafeFragmentManager, RestartEraRewardDialog.class.getCanonicalName());
            }
        }
        boolean hasThreeDaysReward = false;
        VillageEntity.WidgetPanel widgetPanel = ((VillageEntity) this.model).rightWidgets;
        // The scan stops at the first three-days widget that carries a reward; the field keeps its
        // old value when none is found.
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
        // The stored three-days widget is shown only on a refresh that finds no new reward,
        // outside both tutorials and with at most one fragment; every other case runs the dialog
        // chain below.
        if (hasThreeDaysReward || threeDaysRewardWidget == null || isInTutorial || isInTutorialOne || countFragments() > 1) {
            // Pending relics are stored before the chain so the relics branch further down can
            // show them.
            if (((VillageEntity) model).newRelics != null) {
                RelicsManager.setPendingRelics(((VillageEntity) model).newRelics);
            }
            // At most one dialog opens per refresh, in this order of priority: update message,
            // welcome back, barbarian offer, new realm, rate prompts, then the rest.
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
                DialogFactory.createDialogOfClass(ButtonDialog.class, bundle, new PremiumIncomeDialogCallback(this)).show(mFragmentManager, "Welcome back");
            } else if (((VillageEntity) model).barbarianSpecialOfferEntity != null) {
                BarbarianSpecialOfferDialog.newInstance(((VillageEntity) model).barbarianSpecialOfferEntity, new VillageRefreshCallback(this)).show(mCallbackSafeFragmentManager, "barbarian_special_offer_dialog");
            } else if (((VillageEntity) model).hasNewRealmForPromotion) {
                DialogFactory.createDialogOfClass(NewRealmMessageDialog.class, NewRealmMessageDialog.getStringArg(getString(R.string.new_realm), ((VillageEntity) model).newRealmPromotionMessage), new RealmRegisterDialogCallback(this)).show(mFragmentManager, "VillageView");
            } else if ((ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.GOOGLE_PLAY) || ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.CARTOON) || ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.GAME_OF_EMPERORS) || ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.POCKET_KINGDOMS)) && ((VillageEntity) model).rateAppNoReward) {
                RateUsDialog rateUsDialog = RateUsDialog.newInstance(null, true, (Controller.ControllerListener) j());
                rateUsDialog.listener = this;
                rateUsDialog.show(mCallbackSafeFragmentManager, "dialog_rate_us");
            } else if ((ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.GOOGLE_PLAY) || ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.CARTOON) || ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.GAME_OF_EMPERORS) || ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.POCKET_KINGDOMS)) && ((VillageEntity) model).rateAppShowGoogleRate) {
                RateOurGameDialog.newInstance(new RateResultCallback(this)).show(mCallbackSafeFragmentManager, "dialog_rate_us");
            } else if ((ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.CAFE_BAZAAR) || ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.GAMGOS_CAFE_BAZAAR) || ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.GAMGOS_IRAN_APPS)) || ((VillageEntity) model).rateAppReward == null) {
                if (((VillageEntity) model).governmentReminderMessage != null) {
                    GovernmentReminderDialog.newInstance(((VillageEntity) model).governmentReminderMessage).show(mCallbackSafeFragmentManager, "government_reminder_dialog");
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
                    WarChildDialog.notifyCloseCallbacks().show(mCallbackSafeFragmentManager, "WarChildDialog");
                } else if (!TransitionDialog.isTransitionActive() && (RelicsManager.pendingRelics != null && RelicsManager.canShowDialog())) {
                    RelicsClaimDialog relicsDialog = RelicsClaimDialog.newInstance(RelicsManager.pendingRelics);
                    // The close callback is added only until navigation to the forge has been
                    // recorded for this user.
                    boolean hasNavigationBeenStarted = Prefs.getBoolean2(RelicsManager.buildUserKey("has_been_navigated_to_forge_%d"), false);
                    if (!hasNavigationBeenStarted) {
                        relicsDialog.addCloseCallback(new ClosedCallback(this));
                    }
                    relicsDialog.show(mCallbackSafeFragmentManager, "RelicsClaimDialog");
                    // Cleared after showing so the same relics do not open the dialog again on the
                    // next refresh.
                    RelicsManager.setPendingRelics((VillageEntity.Relics) null);
                }
            } else {
                RateUsDialog rateUsDialog = RateUsDialog.newInstance(((VillageEntity) model).rateAppReward, false, (Controller.ControllerListener) j());
                rateUsDialog.listener = this;
                rateUsDialog.show(mCallbackSafeFragmentManager, "dialog_rate_us");
            }
        } else {
            showThreeDaysReward(threeDaysRewardWidget);
            // Cleared so the same reward is shown only once.
            threeDaysRewardWidget = null;
        }

        int cityX = ((VillageEntity) model).cityX;
        PelriRelV6App.setHoldingsType(cityX);
        int cityY = ((VillageEntity) model).cityY;
        PelriRelV6App.setSelectedHoldingId(cityY);
        // -1 means no province is selected yet; only then is the selection seeded from the city
        // coordinates.
        if (PelriRelV6App.getSelectedProvince() == -1) {
            PelriRelV6App.setSelectedProvince(cityX);
            PelriRelV6App.setCachedSectionId(cityY);
        }

        if (isInTutorial) {
            tutorialButton.setVisibility(View.VISIBLE);
            hidingHelper.show(22, tutorialButton, R.anim.item_right_enter_animation, R.anim.item_right_exit_animation, j());
        } else {
            tutorialButton.setVisibility(View.GONE);
            hidingHelper.hide(22);
        }

        // Loading ends before the widget panels and the map are rebuilt.
        isLoading = false;
        sideWidgets.updatePanel(sideWidgets.leftContainer, ((VillageEntity) model).leftWidgets, true);
        sideWidgets.updatePanel(sideWidgets.rightContainer, ((VillageEntity) model).rightWidgets, false);
        applyParamsAndBuildMap();
        showDiamondAnimation(true);

        VillageEntity.TimedDiamonds timedDiamonds = ((VillageEntity) model).timedDiamonds;
        if (timedDiamonds != null && timedDiamonds.diamonds > 0 && bottomCurtain != null) {
            // Created once and not started here; the same manager is reused on later refreshes.
            if (cancelable == null) {
                cancelable = new CountdownManager(this);
                cancelable.autoStart = false;
            }
            // Seconds to milliseconds; 90 gives 90,000.
            long diamondsTimeLeft = timedDiamonds.timeLeft * 1000;
            // The old entry for this id is removed first so repeated refreshes do not stack two
            // countdowns.
            cancelable.remove(R.id.temp_diamonds_time);
            cancelable.add(new CountdownManager.CountdownEntry(diamondsTimeLeft, R.id.temp_diamonds_time, infoTextB));
            infoTextA.setText(NumberFormatter.formatObject(Integer.valueOf(timedDiamonds.diamonds)));

            bottomCurtain.setVisibility(View.VISIBLE);
        } else if (bottomCurtain != null) {
            // Hidden only when not already gone, to avoid a needless visibility change.
            if (bottomCurtain.getVisibility() != View.GONE) {
                bottomCurtain.setVisibility(View.GONE);
            }
        }
        allowReload = false;

        boolean refreshPending = false;
        // A refresh is flagged pending only with the item shop and outside the tutorial.
        if (((VillageEntity) model).hasItemShop && !isInTutorial) {
            refreshPending = true;
        }

        PelriRelV6App.setRefreshPending(refreshPending);
        BankView.setUseAltLoans(((VillageEntity) model).hasNewBank);
        VillageEntity.BottomMenuHint questData = ((VillageEntity) model).questHint;
        if (questData != null) {
            PelriRelV6App.setLastRefreshTime((long) questData.offlinePush);
            PelriRelV6App.setSessionToken(questData.goal);
        }
    }

    /**
     * Plays the diamond gain animation when the server count rises above the stored count, then
     * stores the new count.
     */
    private void showDiamondAnimation(boolean checkForCloudsDialog) {
        if (AnimationSettings.isEnabled()) {
            // A pending show from an earlier refresh is dropped so only one dialog is queued.
            if (diamondAnimationRunnable != null) {
                if (handler != null) {
                    handler.removeCallbacks(diamondAnimationRunnable);
                }
            }

            // Plays only when the server count is higher than the stored one; stored 100 and
            // server 120 plays it. The stored counts start at 0, so the first refresh with any
            // diamonds plays it.
            if (getAvailableDiamonds() >= 0 && this.model != null && ((VillageEntity) this.model).resources != null &&
                    getAvailableDiamonds() < ((VillageEntity) this.model).resources.availableDiamonds) {
                TransitionDialog dialog = null;
                // When asked, an open clouds dialog suppresses the animation for this call.
                if (checkForCloudsDialog) {
                    dialog = (TransitionDialog) j().d().a("CloudsDialog");
                }
                if (dialog == null) {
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
                    // Shown after 250 ms; the handler must already be set, since it is used here
                    // without a check.
                    handler.postDelayed(diamondAnimationRunnable, 250L);
                }
            }
            // Stored even when no animation played, so a later call does not play it for the same
            // gain.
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

    /**
     * Reads the same field the setter writes for the current view mode; both must use the same
     * mode check.
     */
    private int getAvailableDiamonds() {
        if (PelriRelV6App.getViewMode() == 22 ||
                PelriRelV6App.getViewMode() == 21) {
            return availableDiamondsAlt;
        } else {
            return availableDiamonds;
        }
    }

    protected void updateHoldings() {
        VillageHoldingsDialog holdingsDialog = (VillageHoldingsDialog) getDialog("HoldingsDialog");
        if (holdingsDialog != null) {
            holdingsDialog.updateVillage((VillageEntity) this.model);
        }
        // The top container is shown when hidden alliance holdings are flagged or either personal
        // or alliance holdings exist; null holdings hide it.
        if (((VillageEntity) this.model).holdings != null &&
                (((VillageEntity) this.model).holdings.hasHiddenAllianceHoldings
                        || (((VillageEntity) this.model).holdings.personal != null
                        && ((VillageEntity) this.model).holdings.personal.hasHoldings())
                        || (((VillageEntity) this.model).holdings.alliance != null
                        && ((VillageEntity) this.model).holdings.alliance.hasHoldings()))) {
            topContainer.setVisibility(View.VISIBLE);
            hidingHelper.show(17, topContainer,
                    R.anim.item_left_enter_animation, R.anim.item_left_exit_animation, j());
        } else {
            topContainer.setVisibility(View.GONE);
            hidingHelper.hide(17);
        }
    }

    private void setEntity(VillageEntity villageEntity) {
        // While the flag is set, one entity is dropped and the flag cleared, so only the next
        // entity reaches onDataReceived.
        if (!isActive2) {
            super.onDataReceived((Serializable) villageEntity);
        } else {
            isActive2 = false;
        }
    }


    private void handleArguments(Bundle bundle) {
        // The dismiss argument takes precedence and skips the register checks.
        if (bundle != null && bundle.containsKey("arg_dismiss_register_dialog")) {
            dismissGuestRegisterDialog();
            return;
        }
        String rm = model == null ? null : ((VillageEntity) model).guestRegisterMessage;
        boolean isInGame = PelriRelV6App.isSessionActive();
        // In an active session the register dialog opens only when not already shown; outside one
        // the message only marks the session active.
        if (rm != null && isInGame) {
            if (!hasRegisterDialog()) {
                notifyListenerDone();
                showRegisterDialog(rm);
            }
        } else if (rm != null) {
            PelriRelV6App.setSessionActive(true);
        }
    }

    public interface ActionListener {
        void onConfirm();
        void onCancel();
    }
}
