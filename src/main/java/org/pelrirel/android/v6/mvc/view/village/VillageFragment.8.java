package org.pelrirel.android.v6.mvc.view.village;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.ads.AdManager;
import org.pelrirel.android.v6.animation.AnimationLayerImageView;
import org.pelrirel.android.v6.authentication.AuthenticationHelper;
import org.pelrirel.android.v6.authentication.LoginProvider;
import org.pelrirel.android.v6.authentication.UserSingleton;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.custom.view.CustomHorizontalScrollView;
import org.pelrirel.android.v6.custom.view.CustomToast;
import org.pelrirel.android.v6.custom.view.HorizontalScrollMenu;
import org.pelrirel.android.v6.custom.view.isometricMap.IsometricMapView;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.MissionsDialog;
import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ControllerFactory;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.controller.build.BuildBaseController;
import org.pelrirel.android.v6.mvc.controller.holding.HoldingController;
import org.pelrirel.android.v6.mvc.controller.village.AppRatedRewardCallback;
import org.pelrirel.android.v6.mvc.controller.village.ChestValueCallback;
import org.pelrirel.android.v6.mvc.controller.village.RateSelectedCallback;
import org.pelrirel.android.v6.mvc.controller.village.SocialLoginCallback;
import org.pelrirel.android.v6.mvc.controller.village.VaultCallback;
import org.pelrirel.android.v6.mvc.controller.village.VillageController;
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
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.actsofruling.ActsOfRulingService;
import org.pelrirel.android.v6.mvc.service.annotation.ControllerForked;
import org.pelrirel.android.v6.mvc.service.annotation.ViewForked;
import org.pelrirel.android.v6.mvc.service.common.CommonAsyncService;
import org.pelrirel.android.v6.mvc.service.fyber.FyberAsyncService;
import org.pelrirel.android.v6.mvc.service.premium.PremiumAsyncService;
import org.pelrirel.android.v6.mvc.service.viber.ViberAsyncService;
import org.pelrirel.android.v6.mvc.view.BaseDialogView;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.mvc.view.DialogActions;
import org.pelrirel.android.v6.mvc.view.UIHidingHelper;
import org.pelrirel.android.v6.mvc.view.actsofruling.ActsOfRulingView;
import org.pelrirel.android.v6.mvc.view.build.BuildInfoDialog;
import org.pelrirel.android.v6.mvc.view.build.BuildPricesDialog;
import org.pelrirel.android.v6.mvc.view.chat.ChatPreferences;
import org.pelrirel.android.v6.mvc.view.chat.ChatView;
import org.pelrirel.android.v6.mvc.view.activitylog.ActivityLogFragment;
import org.pelrirel.android.v6.mvc.view.fyber.FyberOffersView;
import org.pelrirel.android.v6.mvc.view.invite.InviteFriendsView;
import org.pelrirel.android.v6.mvc.view.offers.SpecialOfferDialog;
import org.pelrirel.android.v6.mvc.view.rate.RateUsDialog;
import org.pelrirel.android.v6.mvc.view.viber.ViberInviteView;
import org.pelrirel.android.v6.mvcfork.alliance.create2.CreateAllianceController;
import org.pelrirel.android.v6.mvcfork.view.village.ForkedVillageView;
import org.pelrirel.android.v6.timer.CountdownTimer;
import org.pelrirel.android.v6.timer.TickListener;
import org.pelrirel.android.v6.tutorial.flow.TutorialFlow;
import org.pelrirel.android.v6.tutorial.flow.TutorialState;
import org.pelrirel.android.v6.util.ActivityRouting;
import org.pelrirel.android.v6.util.AppInfo;
import org.pelrirel.android.v6.util.Prefs;
import org.pelrirel.android.v6.util.TimeUtils;
import org.pelrirel.village.platform.IOListener;

/**
 * Village screen fragment. It routes service results to dialogs, handles widget clicks, and pauses
 * the map while other screens are shown. The annotations select the forked controller and view
 * classes.
 */
@ControllerForked(CreateAllianceController.class)
@ViewForked(ForkedVillageView.class)
public class VillageFragment extends BaseDialogView implements View.OnClickListener, IsometricMapView.OnTileTapListener<Integer>,
        TickListener, HoldingController.Callback,
        RateUsDialog.Listener, IOListener {
    /**
     * A bundle holding this key marks a reward-claim result, so onServiceResult only hides
     * progress instead of showing its messages.
     */
    public static String registrationRewardClaimedKey = "registration_reward_claimed";
    /**
     * Put in the bundle sent with a rating, so the rate callback receives it alongside the result.
     */
    public static String unlockScreenKey = "unlock_screen";
    protected AnimationLayerImageView chestAnimationView;
    protected int villageMode;
    protected TextView blueCasketTimer;
    protected TextView redCasketTimer;
    protected SideWidgetLayout sideWidgetLayout;
    protected Handler handler;
    private ImageView badgeImage;
    private TextView messagesLabel;
    private int selectedTab;
    private ImageView overlayImage;
    private ImageView backgroundImage;
    HorizontalScrollMenu scrollMenu;
    private View headerView;
    private View footerView;
    private View widgetsPanel;
    private CountdownTimer secondaryTimer;
    private Runnable delayedTask;
    private Runnable updateTask;
    PopupWindow popupWindow;
    CustomHorizontalScrollView.ScrollListener scrollListener;
    private boolean hasPendingToast;
    private String pendingToastText;
    private CountdownTimer primaryTimer;
    private ImageView indicatorImage;
    private boolean guestFlag;
    private ButtonDialog promoDialog;
    public View contentView;
    protected View mapContainer;
    protected TextView globalLabel;
    protected IOVillageView villageView;
    /**
     * Set while a click's request is in flight, so further clicks are ignored. onServiceResult
     * clears it for every result.
     */
    protected boolean isLoading;
    protected ImageView iconImage;
    protected View.OnClickListener widgetClickListener = new VillageClickListener(this);
    /**
     * Starts true and is set false by showDialogAction once another screen is about to cover the
     * village.
     */
    boolean mapActive = true;
    /**
     * Starts as an immutable empty list, so the loop in f() does nothing until this is reassigned.
     */
    private List<Integer> pendingLoginTypes = Collections.emptyList();

    public interface ActionListener {
        void onConfirm();

        void onCancel();
    }

    @Override
    public final <E extends Serializable, C extends Controller> void onServiceResult(Object result, Bundle bundle) {
        // Refresh and unlock clicks before anything else, so even results dropped below leave the
        // screen usable.
        refreshView();
        isLoading = false;
        // Viber and registration results are handled before the register-dialog check, because
        // both must get through while that dialog is open.
        if (result != null && result instanceof ViberMessageEntity) {
            onDataReceived((BaseEntity) result);
            hideProgress();
            dismissGuestRegisterDialog();
            // Guest state is cleared on the fragment and on the model, which must be a
            // VillageEntity here.
            guestFlag = false;
            ((VillageEntity) model).guestRegisterMessage = null;
            return;
        }
        if (result instanceof RegisterNewPlayerEntity) {
            RegisterNewPlayerEntity entity = (RegisterNewPlayerEntity) result;
            // On failure only onDataReceived runs, so the register dialog and guest username stay
            // in place.
            if (entity.success) {
                Prefs.saveSocialLogin(4);
                Prefs.remove("org.pelrirel.android.v6.GUEST_USERNAME");
                dismissGuestRegisterDialog();
                // The village is reopened only when none of the listed error codes was handled.
                if (!BaseViewFragment.handleErrorCodes(entity, new int[]{3, 5, 6, 7, 9})) {
                    // Created lazily so any existing arguments are kept next to the
                    // JUST_REGISTERED flag.
                    if (params == null) {
                        params = new Bundle();
                    }
                    params.putBoolean("JUST_REGISTERED", true);
                    ((VillageController) controller).openVillage(params);
                }
            }
            onDataReceived(entity);
            return;
        }
        // While the register dialog is showing, every other result type is dropped.
        if (hasRegisterDialog()) {
            return;
        }
        if (result instanceof MissionsEntity) {
            MissionsEntity entity = (MissionsEntity) result;
            if (hasErrors(entity)) {
                // Errors go through the normal data path. Progress is hidden only here.
                onDataReceived(entity);
                hideProgress();
                return;
            }
            // A result only updates a missions dialog that is already open. If none is found, it
            // is discarded.
            MissionsDialog missionsDialog = (MissionsDialog) getDialog("MissionsDialog");
            if (missionsDialog != null) {
                missionsDialog.setEntity(entity);
            }
            return;
        }
        if (result instanceof ActivityLogEntity) {
            ActivityLogEntity entity = (ActivityLogEntity) result;
            // Log results with errors are dropped without showing anything.
            if (hasErrors(entity)) {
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
            BuildInfoDialog infoDialog = BuildInfoDialog.newInstance(entity);
            infoDialog.buildInfoListener = new VillageBuildInfoListener(this, entity);
            infoDialog.setListener(new BuildInfoDismissCallback(this));
            // If the dialog cannot be shown, the UI is restored and progress hidden, otherwise the
            // screen would stay hidden.
            if (!showDialogInstance(infoDialog, "building_info_dialog", null)) {
                restoreUi();
                hideProgress();
            }
            return;
        }
        if (result instanceof BuildScreenPricesEntity) {
            BuildScreenPricesEntity entity = (BuildScreenPricesEntity) result;
            BaseController pricesController = (BuildBaseController) ControllerFactory.createDialogController(BuildPricesDialog.class);
            // The prices controller reports to the same listener that j() returns.
            pricesController.listener = (Controller.Listener) j();
            ButtonDialog pricesDialog = DialogFactory.createConfiguredEntityDialog(BuildPricesDialog.class,
                    entity, pricesController, bundle, null);
            pricesDialog.addCloseCallback(new BuildPricesDismissCallback(this));
            if (!showDialogInstance(pricesDialog, "BuildScreenPricesDialog", null)) {
                restoreUi();
                hideProgress();
            }
            return;
        }
        if (result instanceof RequestResultEntity) {
            RequestResultEntity entity = (RequestResultEntity) result;
            // Reward-claim results carry this key and show no toast.
            if (bundle != null && bundle.containsKey(registrationRewardClaimedKey)) {
                hideProgress();
                return;
            }
            // Only the first message is shown, and only when the request succeeded and has at
            // least one message.
            if (entity.success && entity.messages != null && entity.messages.length > 0) {
                ContextWrapper context = j();
                if (context == null) {
                    // Falls back to the application context when j() returns null.
                    context = PelriRelV6App.getInstance();
                }
                Message message = entity.messages[0];
                if (p()) {
                    CustomToast.show(context, message.text);
                    return;
                }
                // Shown later, once the view can display it
                pendingToastText = message.text;
                hasPendingToast = true;
            }
            return;
        }
        // Promotions appear only when nothing is on the back stack. Open popups are closed first.
        if (result instanceof PremiumSpecialOfferEntity && isBackStackEmpty()) {
            closePopups();
            showPromoDialog(DialogFactory.createEntityDialog(SpecialOfferDialog.class,
                    (PremiumSpecialOfferEntity) result));
        }
    }

    /**
     * With no fragment manager the dialog is dropped and promoDialog stays unchanged.
     */
    private void showPromoDialog(ButtonDialog dialog) {
        FragmentManager fragmentManager = mCallbackSafeFragmentManager;
        if (fragmentManager != null) {
            // Holds the promo dialog while it is open. The close callback resets it to null.
            promoDialog = dialog;
            dialog.addCloseCallback(new ButtonDialog.DismissCallback() {
                @Override
                public final void onClosed() {
                    VillageFragment.this.promoDialog = null;
                    VillageFragment.this.onResult(null);
                }
            });
            // Showing goes through showDialogAction so the map is paused and the UI hidden before
            // the dialog appears.
            showDialogAction(SpecialOfferDialog.class.getCanonicalName(),
                    new DialogActions.ActionCallback() {
                @Override
                public final void onAction() {
                    dialog.show(fragmentManager, "tag_promo_dialog");
                    VillageFragment.this.hideProgress();
                }
            });
        }
    }

    private boolean hasRegisterDialog() {
        FragmentManager fragmentManager = this.mCallbackSafeFragmentManager;
        // A missing fragment manager counts as no register dialog.
        return (fragmentManager == null ? null : fragmentManager.findFragmentByTag("registerDialog")) != null;
    }

    @Override
    public final void g() {
        // Timers and side-widget pairs are stopped before super.g() runs.
        if (primaryTimer != null) {
            primaryTimer.clear();
        }
        if (secondaryTimer != null) {
            secondaryTimer.clear();
        }
        if (sideWidgetLayout != null) {
            SideWidgetLayout layout = sideWidgetLayout;
            if (layout.leftPair != null) {
                layout.leftPair.cancelAll();
            }
            if (layout.rightPair != null) {
                layout.rightPair.cancelAll();
            }
        }
        super.g();
    }

    @Override
    public final void w() {
        // Unlike clearPendingCallbacks, this removes every pending callback and message and needs
        // handler to be set.
        handler.removeCallbacksAndMessages(null);
        if (popupWindow != null) {
            popupWindow.dismiss();
            // Nulled so a later call does not dismiss the same window again.
            popupWindow = null;
        }
        AdManager.onRestart();
        if (sideWidgetLayout != null) {
            sideWidgetLayout.cancelCallbacks();
        }
        super.w();
    }

    @Override
    public final void f() {
        super.f();
        // For each pending login type the provider is looked up. The returned provider is not
        // kept.
        for (Integer loginType : pendingLoginTypes) {
            AuthenticationHelper.getLoginProvider(UserSingleton.LoginType.fromId(loginType));
        }
    }

    @Override
    public void showEmptyState() {
        // Ads are stopped and this fragment's callbacks cleared before the empty state is shown.
        AdManager.onStop();
        clearPendingCallbacks();
        super.showEmptyState();
    }

    protected void clearPendingCallbacks() {
        stopAnimations();
        closePopups();
        // handler may be null here. Only the two tracked runnables are removed, not other posted
        // work.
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

    @Override
    public void onClick(View view) {
        // Ignores clicks while a request is in flight. Cases that start a request set isLoading
        // back to true.
        if (!isLoading) {
            stopIdleTimer();
            int id = view.getId();
            // Used as the time left when a casket timer is not visible.
            long noTimeLeft = 0L;
            switch (id) {
                case org.kingdomsonline.android.cafebazaar.R.id.chat_msg:
                    {
                        // The chat case casts to CreateAllianceController, the forked controller,
                        // while the other cases use VillageController.
                        CreateAllianceController controller = (CreateAllianceController) this.controller;
                        int chatTab = ChatPreferences.getLastSelectedTab();
                        Bundle bundle;
                        // Tab 0 sends no bundle, so the chat view opens with its default tab.
                        if (chatTab != 0) {
                            bundle = new Bundle();
                            bundle.putInt("arg_selected_tab", chatTab);
                        } else {
                            bundle = null;
                        }
                        ViewRequest request = new ViewRequest<>(ChatView.class, null);
                        // The view is prepared with its arguments before it is opened.
                        controller.listener.prepareView(request.viewClass, bundle);
                        controller.listener.openView(request);
                        isLoading = true;
                        break;
                    }
                case org.kingdomsonline.android.cafebazaar.R.id.temp_diamonds_group:
                    {
                        Class serviceClass = PremiumAsyncService.class;
                        VillageController controller = (VillageController) this.controller;
                        ((PremiumAsyncService) AsyncServiceFactory.createAsyncService(serviceClass,
                                new VaultCallback(controller, controller.listener))).loadVault();
                        isLoading = true;
                        break;
                    }
                case org.kingdomsonline.android.cafebazaar.R.id.village_fyber_widget:
                    {
                        VillageController controller = (VillageController) this.controller;
                        PelriRelV6App.getInstance();
                        String deviceId = AppInfo.getDeviceId();
                        AsyncServiceFactory.createAsyncService(FyberAsyncService.class,
                                new AsyncServiceCallbackForView(controller.listener,
                                FyberOffersView.class, null))
                                .loadFyberData(1, 1, deviceId, AdManager.getAdvertisingId());
                        isLoading = true;
                        break;
                    }
                case org.kingdomsonline.android.cafebazaar.R.id.village_news:
                    ((VillageController) this.controller)
                            .openNews(((VillageEntity) model).hasNews);
                    isLoading = true;
                    break;
                case org.kingdomsonline.android.cafebazaar.R.id.village_polls:
                    {
                        boolean isPollSmallScreen = ((VillageEntity) model).isPollSmallScreen;
                        ((VillageController) this.controller).openPolls(isPollSmallScreen);
                        isLoading = true;
                        break;
                    }
                case org.kingdomsonline.android.cafebazaar.R.id.village_widget_tavern:
                    ((VillageController) this.controller).openTavern();
                    isLoading = true;
                    break;
                case org.kingdomsonline.android.cafebazaar.R.id.widget_add_friend:
                    // Partner invites apply only to the Viber store build with a partner-signed
                    // user. All other builds use invites or social login.
                    if (ReleaseConfigurations.store.equals(ReleaseConfigurations.Store.VIBER) && isSignedWithPartner()) {
                        int version = ((VillageEntity) model).signWithPartnerData.widgetsConfigs.invite.version;
                        // Version 1, or a user with no partner id, falls through to the
                        // chest-value request.
                        if (version != 1 && !Prefs.getPartnerUserId().equals("")) {
                            if (version == 2) {
                                ((VillageController) this.controller).openInviteFriends(true);
                            } else if (version == 3) {
                                Class serviceClass = ViberAsyncService.class;
                                VillageController controller = (VillageController) this.controller;
                                ((ViberAsyncService) AsyncServiceFactory.createAsyncService(serviceClass,
                                        new AsyncServiceCallbackForView(controller.listener,
                                        ViberInviteView.class, null))).loadInviteList(0);
                            }
                        } else {
                            Class serviceClass = CommonAsyncService.class;
                            VillageController controller = (VillageController) this.controller;
                            ((CommonAsyncService) AsyncServiceFactory.createAsyncService(serviceClass,
                                    new ChestValueCallback(controller, controller.listener))).getChestValue(10.0F);
                        }
                    } else {
                        UserSingleton.LoginType loginType = UserSingleton.getInstance().loginType;
                        VillageController controller = (VillageController) this.controller;
                        LoginProvider loginProvider = AuthenticationHelper.getLoginProvider(loginType);
                        boolean hasInvites = ((VillageEntity) model).hasInvites;
                        // With pending invites, the invite view opens on tab 1. Otherwise a social
                        // login starts if a provider exists for the current login type.
                        if (hasInvites) {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean(InviteFriendsView.ARG_HAS_INVITES, hasInvites);
                            bundle.putInt("arg_selected_tab", 1);
                            AsyncServiceFactory.createAsyncService(CommonAsyncService.class,
                                    new AsyncServiceCallbackForView(controller.listener,
                                    InviteFriendsView.class, bundle)).getChestValue(2.0F);
                        } else if (loginProvider != null) {
                            if (controller.listener != null) {
                                controller.listener.showLoading();
                            }
                            loginProvider.login(null, new SocialLoginCallback(controller));
                        }
                    }
                    isLoading = true;
                    break;
                case org.kingdomsonline.android.cafebazaar.R.id.village_red_casket_widget_icon:
                    {
                        // A visibility of 0 is View.VISIBLE, so only a shown timer's text is
                        // parsed as the remaining time.
                        long timeLeft = redCasketTimer.getVisibility() == 0
                                ? TimeUtils.parseDuration(redCasketTimer.getText().toString()).longValue() : noTimeLeft;
                        // Casket claims leave clicks unlocked.
                        isLoading = false;
                        claimOnlineReward(((VillageEntity) model).redChest.onlineRewardId, timeLeft);
                        break;
                    }
                case org.kingdomsonline.android.cafebazaar.R.id.village_blue_casket_widget_icon:
                    {
                        long timeLeft = blueCasketTimer.getVisibility() == 0
                                ? TimeUtils.parseDuration(blueCasketTimer.getText().toString()).longValue() : noTimeLeft;
                        isLoading = false;
                        claimOnlineReward(((VillageEntity) model).blueChest.onlineRewardId, timeLeft);
                        break;
                    }
                case org.kingdomsonline.android.cafebazaar.R.id.acts_of_rule_holder:
                    {
                        Class serviceClass = ActsOfRulingService.class;
                        VillageController controller = (VillageController) this.controller;
                        ((ActsOfRulingService) AsyncServiceFactory.createAsyncService(serviceClass,
                                new AsyncServiceCallbackForView(controller.listener,
                                ActsOfRulingView.class))).loadActsOfRuling(1);
                        isLoading = true;
                        break;
                    }
                default:
                    break;
            }
            // Widgets are refreshed after every accepted click, including ids not handled above.
            updateWidgets();
            // The tutorial moves on after a click, except at step 2505000 when the tavern was tapped
            int tutorialStep = TutorialState.getInstance().currentStep;
            if (tutorialStep > 0 && (tutorialStep != 2505000
                    || view.getId() != org.kingdomsonline.android.cafebazaar.R.id.village_widget_tavern)) {
                TutorialFlow.advance();
            }
        }
    }

    @Override
    public Integer[] getEventTypes() {
        return new Integer[]{26, 20, 21, 22};
    }

    @Override
    public void onLocaleChanged(Locale locale) {
        super.onLocaleChanged(locale);
        updateTexts();
        updateWidgetTexts();
    }

    protected void updateTexts() {
        globalLabel.setText(org.kingdomsonline.android.cafebazaar.R.string.menu_item_global);
        messagesLabel.setText(org.kingdomsonline.android.cafebazaar.R.string.menu_item_messages);
        scrollMenu.setItemText(org.kingdomsonline.android.cafebazaar.R.string.menu_item_activity_log, 0);
        scrollMenu.setItemText(org.kingdomsonline.android.cafebazaar.R.string.menu_item_quests, 1);
        scrollMenu.setItemText(org.kingdomsonline.android.cafebazaar.R.string.menu_item_premium, 2);
        scrollMenu.setItemText(org.kingdomsonline.android.cafebazaar.R.string.menu_item_alliance, 3);
        scrollMenu.setItemText(org.kingdomsonline.android.cafebazaar.R.string.menu_item_rankings, 4);
        scrollMenu.setItemText(org.kingdomsonline.android.cafebazaar.R.string.menu_item_profile, 5);
        scrollMenu.setItemText(org.kingdomsonline.android.cafebazaar.R.string.menu_item_inventory, 6);
        scrollMenu.setItemText(org.kingdomsonline.android.cafebazaar.R.string.menu_item_politics, 7);
        scrollMenu.setItemText(org.kingdomsonline.android.cafebazaar.R.string.menu_item_settings, 8);
        // Arguments are menu positions, not call order: help is at 11, after change realm at 9 and
        // logout at 10.
        scrollMenu.setItemText(org.kingdomsonline.android.cafebazaar.R.string.menu_item_help, 11);
        scrollMenu.setItemText(org.kingdomsonline.android.cafebazaar.R.string.menu_item_change_realm, 9);
        scrollMenu.setItemText(org.kingdomsonline.android.cafebazaar.R.string.menu_item_logout, 10);
    }

    @Override
    public final void onRateSelected(int rating, boolean appRated) {
        // A confirmed app rating claims the reward and sends nothing else. Otherwise the chosen
        // rating is sent with the unlock-screen flag.
        if (appRated) {
            Class serviceClass = CommonAsyncService.class;
            VillageController controller = (VillageController) this.controller;
            ((CommonAsyncService) AsyncServiceFactory.createAsyncService(serviceClass, new AppRatedRewardCallback(controller, controller.listener)))
                    .claimAppRatedReward();
            return;
        }
        VillageController controller = (VillageController) this.controller;
        Bundle bundle = new Bundle();
        bundle.putBoolean(unlockScreenKey, true);
        AsyncServiceFactory.createAsyncService(CommonAsyncService.class, new RateSelectedCallback(controller, controller.listener, bundle))
                .sendRateSelected(rating);
    }

    @Override
    public final void showDialogAction(String tag, DialogActions.ActionCallback callback) {
        // Side-widget callbacks are cancelled and the map marked inactive for every tag, including
        // the village and global map tags.
        super.showDialogAction(tag, callback);
        if (sideWidgetLayout != null) {
            sideWidgetLayout.cancelCallbacks();
        }
        mapActive = false;
        // tag must not be null. Opening the village or global map runs the callback at once
        // without hiding anything.
        if (!tag.equals(ActivityRouting.getVillageViewClass().getCanonicalName())
                && !tag.equals(ActivityRouting.getGlobalMapViewClass().getCanonicalName())) {
            // The map state is saved before the village view is paused.
            saveMapState();
            if (villageView != null && !villageView.isPaused()) {
                villageView.pause();
            }
            UIHidingHelper.HideCallback hideCallback = new UIHidingHelper.HideCallback() {
                @Override
                public final void onHidden() {
                    if (callback != null) {
                        callback.onAction();
                    }
                }
            };
            // If hiding cannot start, the callback runs directly so the action is never lost.
            if (!uiHidingHelper.hideUi(hideCallback)) {
                hideCallback.onHidden();
            }
        } else if (callback != null) {
            callback.onAction();
        }
    }
}
