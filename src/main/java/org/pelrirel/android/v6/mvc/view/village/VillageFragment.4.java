package org.pelrirel.android.v6.mvc.view.village;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.support.v4.app.f;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import java.util.Collections;
import java.util.List;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.activity.base.BaseFragmentManager;
import org.pelrirel.android.v6.animation.AnimationLayerImageView;
import org.pelrirel.android.v6.animation.flashanimation.AnimationFactory;
import org.pelrirel.android.v6.animation.flashanimation.AnimationSettings;
import org.pelrirel.android.v6.animation.flashanimation.FLAViewPlayer;
import org.pelrirel.android.v6.authentication.UserSingleton;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.custom.view.HorizontalScrollMenu;
import org.pelrirel.android.v6.custom.view.isometricMap.IsometricMapView;
import org.pelrirel.android.v6.dialog.base.BaseTutorialDialog;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.controller.alliance2.OverviewController;
import org.pelrirel.android.v6.mvc.controller.holding.HoldingController;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.service.annotation.ControllerForked;
import org.pelrirel.android.v6.mvc.service.annotation.ViewForked;
import org.pelrirel.android.v6.mvc.view.BaseDialogView;
import org.pelrirel.android.v6.mvc.view.login.register.RegisterMergedView;
import org.pelrirel.android.v6.mvc.view.rate.RateUsDialog;
import org.pelrirel.android.v6.mvcfork.alliance.create2.CreateAllianceController;
import org.pelrirel.android.v6.timer.CountdownManager;
import org.pelrirel.android.v6.util.IconResolver;
import org.pelrirel.android.v6.util.StoreCodes;
import org.pelrirel.android.v6.util.TimeUtil;
import org.pelrirel.android.v6.util.ViewHolders;
import org.pelrirel.village.platform.IOListener;
import org.kingdomsonline.android.cafebazaar.R;

@ControllerForked(CreateAllianceController.class)
@ViewForked(org.pelrirel.android.v6.mvcfork.view.village.VillageFragment.class)
public class VillageFragment extends BaseDialogView implements View.OnClickListener, IsometricMapView.OnTileTapListener<Integer>, CountdownManager.TickListener, HoldingController.Callback, RateUsDialog.Listener, IOListener {

    public interface ActionListener {
        void onCancel();

        void onConfirm();
    }

    /**
     * Each case either picks a dialog into d or returns early. The chosen dialog is shown once,
     * after the switch, so a case that breaks without setting d shows nothing.
     */
    protected View.OnClickListener clickListener = new View.OnClickListener() {
        public void onClick(View view) {
            f d = null;
            switch (view.getId()) {
                case R.id.rightPanel:
                    if (!((VillageEntity) model).hasItemShop) {
                        return;
                    }
                    int transactionsRights = (int) AbstractShopFragment.hasItemShopTransactionsRights();
                    // The cast truncates any fraction. The shop opens only for a negative value or
                    // exactly 1; 0 or any value above 1 returns without showing anything.
                    if (transactionsRights < 0 || transactionsRights == 1) {
                        d = ItemShopDialog.newInstance();
                        break;
                    }
                    return;
                case R.id.blue_chest:
                    // The blue chest can be claimed only when it exists and has canClaim set. The
                    // banner is hidden and the caskets refreshed before the rewards dialog is
                    // shown below.
                    if (((VillageEntity) model).blueChest != null && ((VillageEntity) model).blueChest.canClaim) {
                        d = ChestRewardsDialog.newInstance(7);
                        VillageFragment.this.hideFyberBanner();
                        VillageFragment.this.updateCaskets();
                        break;
                    } else {
                        return;
                    }
                case R.id.red_chest:
                    if (((VillageEntity) model).redChest != null && ((VillageEntity) model).redChest.canClaim) {
                        // The red chest passes 6 and the blue chest passes 7. Keep each value
                        // paired with its own chest.
                        d = ChestRewardsDialog.newInstance(6);
                        VillageFragment.this.hideFyberBanner();
                        VillageFragment.this.updateCaskets();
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
                    requestData("GET_INVITE", false);
                    // Clearing firstLoad stops inviteRunnable from refreshing the invite widget.
                    // The runnable still keeps rescheduling itself every 7 seconds.
                    firstLoad = false;
                    break;
                case R.id.videoContainer:
                    showFyberBanner();
                    if (VillageFragment.this.fyberAnimation.isRunning()) {
                        hideFyberBanner();
                    }
                    break;
            }
            if (d != null) {
                d.a(activity, null);
            }
        }
    };
    private View curtainTop;
    PopupWindow popupWindow;
    boolean isAnimating;
    protected TextView redCasketTimer;
    protected TextView blueCasketTimer;
    protected int offsetX;
    protected int offsetY;
    protected Handler handler;
    protected View blueCasketWidget;
    protected View redCasketWidget;
    protected FrameLayout contentLayout;
    protected AnimationDrawable fyberAnimation;
    protected AnimationLayerImageView redCasketIcon;
    protected AnimationLayerImageView animationLayer;
    protected View actsOfRuleHolder;
    protected TextView actsOfRuleBadge;
    protected TextView actsOfRuleTimer;

    private List<Integer> loginTypes = Collections.emptyList();

    public int mode;
    private boolean canBuildGreatTemple;

    private CountdownManager cancelable;
    private CountdownManager fyberTimer;
    protected CountdownManager actsOfRullingCountdown;
    protected Runnable questHintRunnable;
    protected Runnable dismissRunnable;
    private boolean guestFlag;
    private boolean isActive2;

    private TextView allianceAttacksBadge;
    private ImageButton newsButton;
    private ImageButton pollButton;
    private ImageView backgroundImage;
    private ImageView foregroundImage;
    private ImageView overlayImage;
    private ImageView frameImage;
    HorizontalScrollMenu bottomBarMenu;
    private View secondaryPanel;
    private View activityLogMenuItem;
    private View changeRealmMenuItem;
    private View tavernBadgeView;
    private View specialMenuItem;
    private View friendWidget;
    View friendPlusView;
    private Runnable inviteRunnable;
    private ImageView sunImage;
    private ImageView bottomImage;
    protected View headerView;
    protected View allianceMenuItem;
    public View armyMenuItem;
    protected View contentView;
    protected View rightPanel;
    public ActionListener listener;

    /**
     * The session is marked inactive whether or not a dialog is found. The tag must match the one
     * used when the dialog is shown in showRegisterDialog.
     */
    private void dismissGuestRegisterDialog() {
        Log.d("TEST", "ForceRegisterGoogleDialog dismissGuestRegisterDialog");
        BaseFragmentManager fm = mCallbackSafeFragmentManager;
        final f d = (f) fm.findFragmentByTag("registerDialog");
        PelriRelV6App.setSessionActive(false);
        if (d != null) {
            Log.d("TEST", "ForceRegisterGoogleDialog dismissDialogFragment");
            fm.dismissDialogFragment(d, null);
        }
        // For these two stores the current model is bound again so the views are rebuilt after the
        // dialog is gone.
        if (ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.BLUE_MONKEYS) || ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.BLUE_MONKEYS_ONESTORE)) {
            setEntity((VillageEntity) model);
        }
    }

    /**
     * beginDialog is paired with endDialog. When a dialog is built, onHide ends the session; when
     * no branch builds one, endDialog is called directly at the end.
     */
    private void showRegisterDialog(String storeCode) {
        beginDialog();
        f registerDialog = null;
        final String store = StoreCodes.getStoreCode();

        // The partner branch is taken only when the entity's partner code equals this build's
        // store code. Otherwise the guest dialog is used.
        if (((VillageEntity) model).signWithPartnerData != null && ((VillageEntity) model).signWithPartnerData.signWithPartner != null
                && ((VillageEntity) model).signWithPartnerData.signWithPartner.equals(store)) {

            if (ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.BLUE_MONKEYS) || ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.BLUE_MONKEYS_ONESTORE)) {
                isActive2 = true;
            }
            String username;

            // If any link in the popup config chain is null, the username falls back to an empty
            // string.
            username = ((VillageEntity) model).signWithPartnerData.popupsConfigs != null
                    && ((VillageEntity) model).signWithPartnerData.popupsConfigs.changeUsername != null
                    && ((VillageEntity) model).signWithPartnerData.popupsConfigs.changeUsername.prefilledFields != null
                    && ((VillageEntity) model).signWithPartnerData.popupsConfigs.changeUsername.prefilledFields.username != null
                    ? ((VillageEntity) model).signWithPartnerData.popupsConfigs.changeUsername.prefilledFields.username
                    : "";

            // The click handlers act only while guestFlag is false, so it is cleared before the
            // dialog is built.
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
                                case R.id.viber_guest:
                                    if (!guestFlag) {
                                        clearGuestRegistration(VillageFragment.this);
                                        ((OverviewController) VillageFragment.this.controller).continueAsGuestToViber();
                                    }
                                    break;
                                case R.id.viber_connect:
                                    connectViber(VillageFragment.this);
                                    break;
                            }
                        }
                    }
                });
            }
        } else {
            // Guest
            guestFlag = false;

            // The cast requires the controller to be an OverviewController. After the guest dialog
            // is dismissed, the merged register view is opened.
            registerDialog = GuestRegisterScrollDialog.newInstance(storeCode, new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (!guestFlag) {
                        endDialog();
                        dismissGuestRegisterDialog();
                        clearGuestRegistration(VillageFragment.this);
                        OverviewController overviewController = (OverviewController) controller;
                        ViewRequest request = new ViewRequest<>(RegisterMergedView.class, null);
                        overviewController.listener.openView(request);
                    }
                }
            });
        }

        if (registerDialog != null) {
            ((BaseTutorialDialog) registerDialog).dialogListener = new BaseTutorialDialog.Listener() {
                @Override
                public void onShow2() {
                }

                @Override
                public void onHide() {
                    endDialog();
                }

            };

            // This tag is how dismissGuestRegisterDialog finds the dialog again.
            registerDialog.a(mCallbackSafeFragmentManager, "registerDialog");

        } else {
            endDialog();
        }
    }

    // Stores the shown village as the current one in the application state.
    private void updateCurrentVillage() {
        // With no model there is nothing to record, and the application state is left as it was.
        if (model == null) {
            return;
        }
        int villageId = ((VillageEntity) model).villageId;
        int villageType = ((VillageEntity) model).villageType;
        // The main village id is set when none is stored yet (0) or when this village has type 1.
        // Any other village leaves the stored main id unchanged.
        if (PelriRelV6App.getMainVillageId() == 0 || villageType == 1) {
            PelriRelV6App.setMainVillageId(villageId);
        }
        PelriRelV6App.setCurrentVillageId(villageId);
        String name = ((VillageEntity) model).name;
        PelriRelV6App.setCurrentVillageName(name);
        // Only a numeric name gives a village number. For example, a name of "12" gives 12, while
        // any name that fails to parse gives 0.
        try {
            PelriRelV6App.setCurrentVillageNumber(Integer.parseInt(name));
        } catch (Exception e) {
            PelriRelV6App.setCurrentVillageNumber(0);
        }
        PelriRelV6App.setCurrentVillageType(villageType);
        // This reads the current village id just set above, so it must stay after
        // setCurrentVillageId.
        canBuildGreatTemple = PelriRelV6App.canBuildGreatTemple(PelriRelV6App.getCurrentVillageId());
    }

    boolean firstLoad = true;

    protected void updateMenuState() {

        // News and poll buttons stay hidden during both tutorials. Outside them, the poll button
        // needs both hasPoll and hasPollGlow.
        if (isInTutorial || isInTutorialOne) {
            newsButton.setVisibility(View.GONE);
            pollButton.setVisibility(View.GONE);
        } else {
            if (((VillageEntity) model).hasNews) {
                newsButton.setVisibility(View.VISIBLE);
            } else {
                newsButton.setVisibility(View.GONE);
            }
            if (((VillageEntity) model).hasPoll && ((VillageEntity) model).hasPollGlow) {
                pollButton.setVisibility(View.VISIBLE);
            } else {
                pollButton.setVisibility(View.GONE);
            }
        }

        // Invites are offered for VKONTAKTE logins or when the partner invite widget is active.
        boolean isInviteEnabled = UserSingleton.a().a == UserSingleton.LoginType.VKONTAKTE || isPartnerInviteActive();

        friendWidget.setVisibility(isInviteEnabled ? View.VISIBLE : View.GONE);
        // Pending callbacks are removed first so each update leaves at most one invite loop
        // queued. The runnable is created once and reused.
        handler.removeCallbacks(inviteRunnable);
        if (isInviteEnabled && ((VillageEntity) model).hasInvites) {
            friendPlusView.setVisibility(View.VISIBLE);
            if (inviteRunnable == null) {
                inviteRunnable = new Runnable() {
                    @Override
                    public void run() {
                        if (firstLoad) {
                            refreshInviteWidget(VillageFragment.this);
                        }
                        // The runnable reposts itself, so it repeats every 7000 ms until it is
                        // removed at the start of the next update.
                        handler.postDelayed(this, 7 * 1000);
                    }
                };
            }
            handler.postDelayed(inviteRunnable, 7 * 1000);
        } else {
            friendPlusView.setVisibility(View.GONE);
        }

        if (((VillageEntity) model).tavern != null && ((VillageEntity) model).tavern.show) {

            tavernBadgeView.setVisibility(View.VISIBLE);
            // ImageView skips setImageResource when the id is unchanged. Clearing to 0 first
            // forces the tavern drawable to be loaded again.
            sunImage.setImageResource(0);
            sunImage.setImageResource(R.drawable.widget_tavern);
            if (((VillageEntity) model).tavern.showNotification) {
                specialMenuItem.setVisibility(View.VISIBLE);
            } else {
                specialMenuItem.setVisibility(View.GONE);
            }

        } else {

            tavernBadgeView.setVisibility(View.GONE);

        }
        updateFyberBanner();

        updateChest(blueCasketWidget, ((VillageEntity) model).blueChest, animationLayer, blueCasketTimer, R.raw.blue_chest_jump, R.raw.blue_chest_idle_noglow, R.drawable.chest_blue_open, R.drawable.chest_blue_closed);
        updateChest(redCasketWidget, ((VillageEntity) model).redChest, redCasketIcon, redCasketTimer, R.raw.red_chest_jump, R.raw.red_chest_idle_noglow, R.drawable.chest_red_open, R.drawable.chest_red_closed);
        updateActsOfRulling();
    }

    /**
     * Shows the acts widget only when the entity has acts. The badge shows "!" for a notification
     * in preference to the count of acts to start, and is hidden when there is neither.
     */
    protected final void updateActsOfRulling() {
        VillageEntity.ActsOfRulling acts = ((VillageEntity) model).actsOfRulling;
        if (acts != null) {
            actsOfRuleHolder.setVisibility(View.VISIBLE);
            if (acts.showNotification) {
                actsOfRuleBadge.setText("!");
                actsOfRuleBadge.setVisibility(View.VISIBLE);
            } else if (acts.actsToStart > 0) {
                actsOfRuleBadge.setText(String.valueOf(acts.actsToStart));
                actsOfRuleBadge.setVisibility(View.VISIBLE);
            } else {
                actsOfRuleBadge.setVisibility(View.GONE);
            }

            // timeLeft is in seconds. For example, 90 gives 90000 ms for both the label and the
            // countdown.
            long millis = acts.timeLeft * 1000L;
            String timeStr = TimeUtil.formatDurationWithHours(millis, true);
            actsOfRuleTimer.setText(timeStr);
            if (acts.timeLeft > 0) {
                if (actsOfRullingCountdown == null) {
                    actsOfRullingCountdown = new CountdownManager(this);
                }
                // Removing the entry before adding keeps a single countdown for this label across
                // repeated updates.
                actsOfRullingCountdown.removeTimer(R.id.acts_of_rule_timer);
                actsOfRullingCountdown.addTimer(new CountdownManager.CountdownEntry(millis, R.id.acts_of_rule_timer, actsOfRuleTimer));
            } else {
                // When time has run out, the countdown is cleared only if it exists and is
                // running.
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
     * Only the "vbr" partner with an invite widget config can enable invites. Every other case
     * returns false.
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

        // Without the ad platform feature, the banner is left untouched here.
        if (!ReleaseConfigurations.currentStore.hasFeature(ReleaseConfigurations.Feature.AD_PLATFORM)) {
            return;
        }

        VillageEntity.FyberInfo fyberInfo = ((VillageEntity) model).fyberInfo;
        // The banner shows when a view is available or there is an unclaimed amount above 0, and
        // hides otherwise, including when fyberInfo is null.
        if (fyberInfo != null && (fyberInfo.canView || fyberInfo.amountCanClaim > 0)) {
            showFyberBanner();

        } else {
            hideFyberBanner();
        }
    }

    protected final void showFyberBanner() {
        // Without the ad platform feature this always hides the banner instead, so no caller can
        // show it.
        if (!ReleaseConfigurations.currentStore.hasFeature(ReleaseConfigurations.Feature.AD_PLATFORM)) {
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
     * redImage is drawn when the chest is claimable and blueImage otherwise. Callers pass the open
     * drawable first, then the closed one. A null chest hides the widget, its timer and its
     * animation.
     */
    protected final void updateChest(View casket, VillageEntity.OnlineRewardInfo chest, final AnimationLayerImageView animationLayer, TextView casketTimer, final int bJump, final int bIdle, final int redImage, final int blueImage) {

        if (chest != null) {
            animationLayer.setShouldClip(false);
            animationLayer.setVisibility(View.VISIBLE);
            casket.setVisibility(View.VISIBLE);
            if (chest.canClaim) {
                casketTimer.setVisibility(View.GONE);

                // Releasing the previous animation first keeps only one player running on this
                // view.
                animationLayer.releaseAnimation();
                if (AnimationSettings.isEnabled()) {
                    // The pivot needs the measured size, so playback waits until the view has one.
                    // For example, h = 100, offsetX = 10 and offsetY = 5 give a pivot height of
                    // 85.
                    ViewHolders.onSizeReady(animationLayer, new ViewHolders.OnSizeListener() {
                        @Override
                        public void onSize(int w, int h) {
                            AnimationFactory.AnimationOptions options = new AnimationFactory.AnimationOptions(bJump);
                            options.setPivot(w, h - offsetX - offsetY);
                            options.setPosition(0.0F, offsetX);
                            options.reversed = true;
                            options.startFrame = 5;
                            options.frameRate = 24;
                            FLAViewPlayer player = animationLayer.playAnimation(options);
                            animationLayer.setShouldClip(false);
                            // The player is stored under the view id, replacing any earlier player
                            // for this view.
                            getAnimationPlayers().put(animationLayer.getId(), player);
                        }
                    });
                } else {
                    // Without animations, the same offsets are applied as padding so the static
                    // image sits where the animation would.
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
                            getAnimationPlayers().put(animationLayer.getId(), player);
                        }
                    });
                } else {
                    animationLayer.setPadding(0, offsetX, 0, offsetY);
                    animationLayer.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    animationLayer.setImageResource(blueImage);
                }
                // timeLeft is in seconds. Both chests share fyberTimer, and each entry is keyed by
                // its timer view id, so the red and blue countdowns coexist.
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
            animationLayer.releaseAnimation();
            animationLayer.setVisibility(View.GONE);
            casketTimer.setVisibility(View.GONE);
            casket.setVisibility(View.GONE);
        }
    }

    private void updateClaimButton(int claimsCount, long claimAt, int counterId, ViewGroup counterContainer, TextView counterText, TextView timer) {
        // With no claims left, the container is hidden and its click listener detached. The count
        // text appears only for two or more claims, so a single claim shows the timer alone.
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
                    onCountdownFinished(VillageFragment.this);
                }
            });
        }
    }

    protected void updateBottomMenu() {
        // During either tutorial, the header, menu items, curtain and panels are all hidden.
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
            // A negative governmentId hides the army item and leaves the government icon
            // unchanged.
            if (governmentId >= 0) {
                armyMenuItem.setVisibility(View.VISIBLE);
                int iconId = IconResolver.getGovernmentIcon(governmentId, false);
                // The bottom menu item tagged 30 shows the government icon.
                View item = bottomBarMenu.itemsContainer.findViewWithTag(30);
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

            if (questHint != null) {
                // Any earlier hint or popup is cleared first, so at most one hint is pending.
                clearPendingCallbacks2();
                questHintRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // The runnable runs later, so the context may be gone by then; in that
                        // case nothing is shown.
                        if (getMContext() != null) {
                            showPopupWithTips(getMContext().getString(R.string.village_see_quest_title_line1) + "\n" + getMContext().getString(R.string.village_see_quest_title_line2));
                            handler.postDelayed(dismissRunnable, 5000);
                        }
                    }
                };
                // showAfter is in seconds. For example, 3 delays the hint by 3000 ms.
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
            // Without a tab bar, the activity log item keeps its current visibility.
            if (((VillageEntity) model).tabBar != null) {
                int catches = ((VillageEntity) model).tabBar.sessionLogsCount;
                if (catches > 0) {
                    activityLogMenuItem.setVisibility(View.VISIBLE);
                } else {
                    activityLogMenuItem.setVisibility(View.GONE);
                }
            }
        }
        // Tab bar badges and the change realm item are updated in tutorial and normal mode alike.
        updateTabBarBadges();

        if (((VillageEntity) model).hasChangeRealm) {
            changeRealmMenuItem.setVisibility(View.VISIBLE);
        } else {
            changeRealmMenuItem.setVisibility(View.GONE);
        }
    }

    private void clearPendingCallbacks2() {
        if (handler != null && questHintRunnable != null) {
            handler.removeCallbacks(questHintRunnable);
            questHintRunnable = null;
        }
        if (handler != null && dismissRunnable != null) {
            handler.removeCallbacks(dismissRunnable);
            dismissRunnable = null;
        }

        // Dismissing the popup also resets isAnimating so the next hint can animate.
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
            isAnimating = false;
        }
    }

    protected final void notifyActsListener() {
        if (listener != null) {
            listener.onCancel();
        }
    }

}
