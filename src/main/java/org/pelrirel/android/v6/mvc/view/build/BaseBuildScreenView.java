/*
 * Abstract build screen fragment that shows buildable items in a list, a build queue and a footer
 * options panel, and turns taps into controller and service calls; subclasses supply the category
 * and button texts. A tap on an item runs through itemClickListener, which checks locks, rights,
 * requirements and queue capacity, may open a confirmation dialog, and ends in onBuildQueued,
 * which sends the build and counts it in pendingBuilds. Loaded data arrives in onResult, and
 * refreshContent redraws list and queue from model, then clears the actionPending, reloadPending
 * and refreshing flags and pendingBuilds. onViewReady must run before the other callbacks, since
 * it creates the queue view, options panel, adapter, handler and timer that they dereference.
 */
package org.pelrirel.android.v6.mvc.view.build;

import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.animation.flashanimation.FLAAnimationCache;
import org.pelrirel.android.v6.animation.flashanimation.FlaPlayer;
import org.pelrirel.android.v6.glow.BuildGlowManager;
import org.pelrirel.android.v6.glow.ListScrollListener;
import org.pelrirel.android.v6.custom.adapter.RendererAdapter;
import org.pelrirel.android.v6.custom.view.queue.BaseQueueView;
import org.pelrirel.android.v6.custom.view.queue.BuildQueueItem;
import org.pelrirel.android.v6.custom.view.queue.BuildQueueOptionsPanel;
import org.pelrirel.android.v6.custom.view.queue.BuildQueueView;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.dialog.ItemChoiceDialog;
import org.pelrirel.android.v6.featurelock.LockStateBase;
import org.pelrirel.android.v6.featurelock.LockStateListener;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ControllerFactory;
import org.pelrirel.android.v6.mvc.controller.build.BuildBaseController;
import org.pelrirel.android.v6.mvc.controller.build.BuildScreenController;
import org.pelrirel.android.v6.mvc.controller.holding.HoldingController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.GlobalData;
import org.pelrirel.android.v6.mvc.entity.build.BuildEntity;
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenEntity;
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenPricesEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.UpdateAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.build.BuildScreenAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.CommandCenterAsyncService;
import org.pelrirel.android.v6.mvc.service.shop.ImperialItemsAsyncService;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.mvc.view.alliance.AllianceResearchView;
import org.pelrirel.android.v6.mvc.view.commandcenter.CommandCenterHomeView;
import org.pelrirel.android.v6.mvc.view.inventory.UseItemsDialog;
import org.pelrirel.android.v6.mvc.view.premium.DiamondsDialog;
import org.pelrirel.android.v6.mvc.view.settings.OtherSettingsView;
import org.pelrirel.android.v6.h.navigation.BuildGlowLayoutListener;
import org.pelrirel.android.v6.h.navigation.BuildGlowScrollListener;
import org.pelrirel.android.v6.h.navigation.NavigationState;
import org.pelrirel.android.v6.h.navigation.QuestArrowHelper;
import org.pelrirel.android.v6.timer.CountdownManager;
import org.pelrirel.android.v6.util.ClassNames;
import org.pelrirel.android.v6.util.LevelsReward;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.pelrirel.android.v6.util.ViewHolders;
import org.kingdomsonline.android.cafebazaar.R;

/**
 * The screen is itself the listener for its options panel, its queue view, item choice dialogs,
 * the countdown timer, the holding controller and the use-items dialog, so those components call
 * straight back into the methods below.
 */
public abstract class BaseBuildScreenView extends BaseViewFragment<BuildScreenEntity, BuildScreenController> implements
        BuildQueueOptionsPanel.OptionsPanelListener, BuildQueueView.QueueActionListener,
        ItemChoiceDialog.ItemSelectionListener, CountdownManager.TickListener, HoldingController.Callback,
        UseItemsDialog.ItemActionListener {
    /**
     * Static, so one value covers every instance. Once it is true, refreshContent stops placing
     * the quest arrow and hides the arrows instead.
     */
    public static boolean autoNavigated;
    public ListView itemsContainer;
    protected RendererAdapter<BuildScreenEntity.ItemsItem> itemsAdapter;
    /**
     * Builds the list rows and wires itemClickListener as their tap handler.
     */
    protected BuildItemAdapter itemViewFactory;
    /**
     * Left package-visible so ArchitectureConfirmListener can count the queued entries of a type.
     */
    BuildQueueView buildQueueView;
    /**
     * Blocks repeat item taps. A build tap sets it. Every early return, refreshItems,
     * refreshHeader and onConnectionRestored clear it, and so do the listeners of dialogs left open.
     */
    protected boolean actionPending;
    /**
     * True while a build info dialog is shown. Info taps return early until InfoDismissListener
     * clears it.
     */
    boolean infoDialogOpen;
    /**
     * Set when a build is sent after a confirmation dialog. The next full refresh glows the last
     * filled queue row and clears it.
     */
    boolean reloadPending;
    /**
     * Counts builds sent but not yet seen in model.queue. onBuildQueued raises it and isQueueFull
     * adds it to the queue length. onItemNowClicked refuses while it is above zero, and the
     * non-deferred branch of refreshContent resets it to 0.
     */
    protected int pendingBuilds = 0;
    /**
     * Queue slots withheld by feature locks. RewardsListener sets it to 0, 1 or 2, and isQueueFull
     * takes it off a capacity of 4.
     */
    public int reservedSlots = 0;
    private BuildQueueOptionsPanel optionsPanel;
    /**
     * Created in onViewReady and shared with the queue view. It is cleared and nulled when the
     * view is hidden or destroyed.
     */
    private CountdownManager queueTimer;
    private Handler handler;
    /**
     * The deferred refresh last posted while a queue item was glowing. It is kept so that a newer
     * post or onViewHidden can remove it.
     */
    private Runnable refreshRunnable;
    /**
     * True while a refresh is being deferred. Instant-build taps are ignored during that time.
     */
    private boolean refreshing;
    /**
     * Created on the first non-deferred refresh and reused for both the reduce and the boost
     * buttons.
     */
    private View.OnClickListener cutShortClickListener;
    /**
     * List index to restore on the next refresh. It is read from the params key position in
     * onViewReady and set to the tapped row after each build tap.
     */
    private int scrollPosition = 0;
    // =============================================================================
    // ===============================================[ on item click ]
    // =============================================================================
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            Object clickInfoObject = view.getTag(R.id.CLICK_INFO_KET);
            if (!(clickInfoObject instanceof BuildItemAdapter.BuildItemTag)) {
                return;
            }
            BuildItemAdapter.BuildItemTag clickInfo = (BuildItemAdapter.BuildItemTag) clickInfoObject;
            int clickInfoType = clickInfo.type;
            final BuildScreenEntity.ItemsItem item = clickInfo.item;

            switch (clickInfoType) {
                case 1:
                    if (infoDialogOpen) {
                        return;
                    }

                    hideKeyboard();

                    // The info dialog's buttons go to ArchitectureConfirmListener for pricing, and
                    // closing it clears infoDialogOpen. Item selections made in it come back to
                    // this screen.
                    BuildInfoDialog buildInfoDialog = BuildInfoDialog
                            .setListener((BuildInfoDialog.BuildInfoParams) item);
                    buildInfoDialog.listener = new ArchitectureConfirmListener(BaseBuildScreenView.this,
                            item);
                    buildInfoDialog.addCloseCallback(new InfoDismissListener(BaseBuildScreenView.this));
                    buildInfoDialog.setListener(BaseBuildScreenView.this);
                    buildInfoDialog.show(getFragmentManager(), "dialog");
                    // Set only after show, so a second tap before the dialog closes returns at the
                    // guard above.
                    infoDialogOpen = true;
                    break;

                case 2:
                    if (actionPending) {
                        return;
                    }

                    hideKeyboard();

                    // Raised before any of the checks below, so repeat taps are dropped while a
                    // build request is in progress.
                    actionPending = true;
                    final int scrollPosition = clickInfo.position;
                    final int category = getCategory();
                    final int typeId = item.typeId;
                    // Special handling for Province lock
                    if (model.isProvinceLocked) {
                        boolean isEconomy = (getCategory() == 3);
                        boolean isMilitary = (getCategory() == 4);
                        boolean isStructureMilitary = isEconomy || isMilitary;
                        if (isStructureMilitary) {
                            showErrorDialog(R.string.notification_province_locked);
                            actionPending = false;
                            BaseBuildScreenView.this.scrollPosition = scrollPosition;
                            return;
                        }
                    }
                    // A broken fortress blocks fortress and tower builds. The dialog opened
                    // instead offers the repair path in showBrokenFortressDialog.
                    if (item.isFotressBroken && item.typeId == BuildScreenEntity.BuildingType.FORTRESS.id) {
                        String fortressID = getStringSafely(R.string.town_hall_broken_fortress);
                        showBrokenFortressDialog(fortressID);
                        actionPending = false;
                        BaseBuildScreenView.this.scrollPosition = scrollPosition;
                        return;
                    } else if (item.isFotressBroken
                            && item.typeId == BuildScreenEntity.BuildingType.TOWERS.id) {
                        String towersID = getStringSafely(R.string.town_hall_broken_fortress_towers);
                        showBrokenFortressDialog(towersID);
                        actionPending = false;
                        BaseBuildScreenView.this.scrollPosition = scrollPosition;
                        return;
                    }
                    // ask for confirmation when a fortress is already in the queue
                    if (item.typeId == BuildScreenEntity.BuildingType.TOWERS.id
                            || item.typeId == BuildScreenEntity.BuildingType.MOAT.id) {
                        BuildScreenEntity.QueueItem[] temp = model.queue;
                        if (temp != null && temp.length != 0) {
                            for (BuildScreenEntity.QueueItem qi : temp) {
                                if (qi.typeId == BuildScreenEntity.BuildingType.FORTRESS.id) {
                                    ButtonDialog dialog = DialogFactory.createTextConfirmationDialog(
                                            getStringSafely(R.string.confirm_fortress_build_msg),
                                            new FortressConfirmListener(BaseBuildScreenView.this, category, item)
                                    );
                                    dialog.show(getFragmentManager(), "dialog");
                                    BaseBuildScreenView.this.scrollPosition = scrollPosition;
                                    return;
                                }
                            }
                        }
                    }
                    // Without rights, special view modes and the alliance research view only show
                    // the message supplied by the model, and no request is sent.
                    if (PelriRelV6App.isSpecialViewMode(PelriRelV6App.getViewMode()) && !model.hasRights) {
                        showMessage(model.noRightsMessage);
                        actionPending = false;
                    } else if (BaseBuildScreenView.this instanceof AllianceResearchView
                            && !model.hasRights) {
                        showMessage(model.noRightsMessage);
                        actionPending = false;
                    } else if (item.isAlignedIndestructibleColony
                            && item.typeId == BuildScreenEntity.BuildingType.TRADE_ROUTE.id) {
                        DialogFactory.createDefaultTitleDialog(DialogScreen.DialogType.NONE,
                                R.string.trade_route_aligned_indestructible_colony).show(mCallbackSafeFragmentManager,
                                "Info");
                        actionPending = false;
                    } else if (item.requirements == null && (!item.hasMissingRequirements || item.isTransportAvailable)
                            && !isQueueFull()
                            && (!model.isUnderAttack || model.queue == null || model.queue.length <= 0)) {
                        // Confirmations are a user setting. With them off, every item that passed
                        // the checks is queued at once, fortress or not.
                        final boolean mustConfirm = OtherSettingsView.isConfirmationsEnabled();

                        final boolean isFortress = item.typeId == BuildScreenEntity.BuildingType.FORTRESS.id
                                || item.typeId == BuildScreenEntity.BuildingType.ALLIANCE_FORTRESS.id;

                        if (isFortress) {
                            // fortress must confirm when building becomes >= 5
                            final int nextLevel = item.level + 1;
                            if (mustConfirm) {
                                // For example, level 4 gives nextLevel 5, which passes 5 > 4 and
                                // asks with the fortress message. Level 3 gives 4 and falls
                                // through to the duplicate check.
                                if (nextLevel > 4) {
                                    String message = String.format(getStringSafely(R.string.town_hall_fortress_upgrade_msg));
                                    showConfirmDialog(message, category, item);
                                } else if (hasQueueItemOfType(typeId)) {
                                    String message = buildDuplicateMessage(item);
                                    showConfirmDialog(message, category, item);
                                } else {
                                    onBuildQueued(category, item);
                                }
                            } else {
                                onBuildQueued(category, item);
                            }
                        } else if (hasQueueItemOfType(typeId) && mustConfirm) {
                            String message = buildDuplicateMessage(item);
                            showConfirmDialog(message, category, item);
                        } else {
                            onBuildQueued(category, item);
                        }
                    } else {
                        hideKeyboard();
                        // missing requirements put in bundle
                        Bundle bundle = new Bundle();
                        // missing requirements layout
                        bundle.putInt("layout_r_id", R.layout.dialog_build_screen_missing_requirements);
                        bundle.putSerializable("item_reqs", item.requirements);
                        bundle.putLong("missing_wood", item.missingWood);
                        bundle.putLong("missing_stone", item.missingStone);
                        bundle.putLong("missing_iron", item.missingIron);
                        bundle.putLong("missing_gold", item.missingGold);
                        bundle.putString("available_after", item.availableAfter);
                        // When an attack blocks a non-empty queue, the extra line uses the
                        // under-attack text. Otherwise the flag is isQueueFull and the text is
                        // always the full-queue one.
                        if (model.isUnderAttack && model.queue != null && model.queue.length > 0) {
                            bundle.putBoolean("has_other_requirements", true);
                            bundle.putString("other_requirements_description", getResources().getString(R.string.under_attack_msg));
                        } else {
                            bundle.putBoolean("has_other_requirements", isQueueFull());
                            bundle.putString("other_requirements_description", getResources().getString(R.string.full_queue));
                        }
                        int cat = getCategory();
                        // Categories 8 and 0 set alliance_context for the dialog.
                        if (cat == 8 || cat == 0) {
                            bundle.putBoolean("alliance_context", true);
                        }
                        bundle.putBoolean("is_in_tutorial", isInTutorial);
                        // The dialog's buttons go to UpgradeConfirmListener, which handles the
                        // resource pick, while item selections come back to this screen.
                        ItemChoiceDialog dialog = DialogFactory.createDialogOfClass(MissingRequirementsDialog.class,
                                bundle, new UpgradeConfirmListener(BaseBuildScreenView.this));
                        dialog.setListener(BaseBuildScreenView.this);
                        dialog.show(getFragmentManager(), ClassNames.simpleNameOf(BaseBuildScreenView.this.getClass()));
                        // Cleared right after showing, so the list takes new taps while this
                        // dialog is open.
                        actionPending = false;
                    }
                    // Remembered so the next refreshContent restores the list to the tapped row.
                    BaseBuildScreenView.this.scrollPosition = scrollPosition;
                    break;
            }
        }
    };

    public final void requestData(Bundle bundle) {
        final int category = getCategory();
        controller.loadCategory(category, bundle);
    }

    @Override
    public final void onViewReady(View view) {
        // Registered first so that controller updates reach this view.
        controller.updateCallback = this;
        queueTimer = new CountdownManager(this);
        // Init build queue options panel and add it in view
        optionsPanel = new BuildQueueOptionsPanel(view.getContext());
        int startButtonTextId = getStartButtonTextId();
        optionsPanel.setStartButtonTextId(startButtonTextId);
        int cancelButtonTextId = getCancelButtonTextId();
        optionsPanel.setCancelButtonTextId(cancelButtonTextId);
        optionsPanel.setOnOptionsPanelClickListener(this);
        optionsPanel.setShowRulesAvailable(shouldShowRules());
        baseViewFooter.addView(optionsPanel);
        // Hide reduce button
        optionsPanel.setShouldHideReduceButton(true);
        // Init build queue and add it in view
        buildQueueView = (BuildQueueView) view.findViewById(R.id.build_queue);
        // The queue starts hidden. The shared countdown manager drives its timers, and its queue
        // actions come back to this screen.
        buildQueueView.setVisibility(View.GONE);
        buildQueueView.setQueueActionListener(this);
        buildQueueView.setTimer(queueTimer);
        itemViewFactory = new BuildItemAdapter(view.getContext(), itemClickListener, this);
        // The adapter starts with an empty array. refreshContent later supplies model.items.
        itemsAdapter = new RendererAdapter<>(view.getContext(), itemViewFactory,
                new BuildScreenEntity.ItemsItem[0]);
        itemsContainer = (ListView) view.findViewById(R.id.items_container);
        itemsContainer.setAdapter(itemsAdapter);
        // A caller can pass a starting list position under the key position.
        if (params != null && params.containsKey("position")) {
            scrollPosition = params.getInt("position");
        }
        handler = new Handler();
        navHelper = new QuestArrowHelper();
        // Loads the two glow animations into FLAAnimationCache ahead of use.
        FLAAnimationCache.getAnimation(R.raw.button_lightning_glow_blue);
        FLAAnimationCache.getAnimation(R.raw.build_glow_square);
    }

    @Override
    public final void onCancelItem(int position, final BuildEntity entity) {
        // With confirmations on, the cancel goes through CancelConstructionDialog. On button 111
        // the queue is checked again, because the construction may have finished while the dialog
        // was open.
        if (OtherSettingsView.isConfirmationsEnabled()) {
            ButtonDialog dialog = DialogFactory.createDialogOfClass(CancelConstructionDialog.class,
                    CancelConstructionDialog.buildArguments(entity), new ButtonDialog.ButtonClickListener() {
                        @Override
                        public void onButtonClick(ButtonDialog dialog, Bundle arguments, int button) {
                            if (button == 111) {
                                int typeId = entity.getId();
                                if (isInQueue(entity)) {
                                    // onBuildStarted sends controller.cancelItem2 for this type.
                                    onBuildStarted(getCategory(), typeId);
                                } else {
                                    showErrorDialog(R.string.construction_finished_text);
                                }
                            }
                        }
                    });
            dialog.addCloseCallback(new ButtonDialog.DismissCallback() {
                @Override
                public void onClosed() {
                    // Re-enables the root view however the dialog closes.
                    enableRootView();
                }
            });
            dialog.show(getFragmentManager(), "dialog");
        } else { //if confirmation dialog is disabled in settings
            int typeId = entity.getId();
            if (isInQueue(entity)) {
                onBuildStarted(getCategory(), typeId);
            } else {
                showErrorDialog(R.string.construction_finished_text);
            }
        }
    }

    /**
     * Linear scan using BuildEntity.equals against each queue entry. A null queue counts as not
     * queued.
     */
    private boolean isInQueue(BuildEntity entity) {
        boolean isInQueue = false;
        BuildScreenEntity.QueueItem[] queue = model.queue;
        if (queue != null) {
            for (int i = 0; i < queue.length; i++) {
                if (entity.equals(queue[i])) {
                    isInQueue = true;
                    break;
                }
            }
        }
        return isInQueue;
    }

    @Override
    public final void onStartItem(int position, BuildEntity item) {

        int type = item.getId();
        final int category = getCategory();
        // Calls doSwitch on the category's build service for the tapped queue entry's type.
        controller.getBuildService(category).doSwitch(category, type);
    }

    @Override
    public final void onShown() {
        showFooter();
    }

    @Override
    public final void onHidden() {
        // Clears the queue selection before the footer is hidden.
        buildQueueView.clearSelection();
        hideFooter();
    }

    @Override
    public final void onItemNowClicked(int position, BuildEntity buildItem, BuildQueueItem view) {
        // Ignored while a refresh is deferred or while sent builds are not yet counted in the
        // queue.
        if (refreshing || pendingBuilds > 0) {
            return;
        }
        // Build item immediately
        int diamonds = model.availableDiamonds;
        int itemCost = buildItem.getDiamondCost();
        // For example, 40 diamonds against a cost of 50 skips the instant build and opens
        // DiamondsDialog with those two values.
        if (diamonds >= itemCost) {
            // The glow is requested before the service call and started after it. While any queue
            // item glows, refreshContent keeps deferring itself.
            view.startGlowWhenReady();
            final int typeId = buildItem.getId();
            final int category = getCategory();
            controller.getBuildService(category).doInstant(category, typeId);
            view.startGlow();
        } else {
            // Diamond buy/donate dialog
            Bundle args;
            // Category 8 and special view modes get donate arguments, and all others get buy
            // arguments. DiamondsDialogListener makes the same split on confirm.
            if (getCategory() == 8 || PelriRelV6App.isSpecialViewMode(PelriRelV6App.getViewMode())) {
                args = DiamondsDialog.createDonateArgs(diamonds, itemCost);
            } else {
                args = DiamondsDialog.createBuyArgs(diamonds, itemCost);
            }
            ButtonDialog dialog = DialogFactory.createDialogOfClass(DiamondsDialog.class, args,
                    new DiamondsDialogListener(this));
            dialog.addCloseCallback(new DiamondsDismissListener(this));
            dialog.show(getFragmentManager(), "DIAMONDS");
        }
    }

    @Override
    public final void onItemSettingsClicked(BuildEntity buildItem) {
        // Finds the queue row for the entity. Only repair, rebuild and downgrade entries, or the
        // first queue entry when cut-short is allowed, get options. The loop stops at the first
        // such row.
        for (BuildQueueItem item : buildQueueView.getItems()) {
            if (item.getEntity() != null && item.getEntity().equals(buildItem)) {
                boolean isRepairRebuild = buildItem.getQueueState().isRepair()
                        || buildItem.getQueueState().isRebuild()
                        || buildItem.getQueueState().isDowngrade();
                if (isRepairRebuild || (model.canCutShort && buildItem.equals(model.queue[0]))) { // show only the first in queue for cut short
                    // A second click closes the settings: the icon is reset and the options panel
                    // is rebuilt. The first click shows options for the entry and clears any other
                    // selection.
                    if (item.settingsActivated) {
                        item.updateSettingsIcon(false);
                        optionsPanel.createColumn();
                        item.setSettingsButtonClicked(false);
                    } else {
                        optionsPanel.showOptionsFor(0, buildItem);
                        buildQueueView.clearSelection();
                        item.updateSettingsIcon(true);
                        item.setSettingsButtonClicked(true);
                    }
                    break;
                }
            }
        }
    }

    // =============================================================================
    // =================================================[ refreshing ]
    // =============================================================================
    @Override
    public final void refreshContent() {
        // An open options panel is rebuilt first, so that it matches the current model.
        if (optionsPanel.getVisibility() == View.VISIBLE) {
            optionsPanel.createColumn();
        }
        boolean isAnyGlowing = buildQueueView.isAnyGlowing();
        // While a queue item glows, the refresh is pushed back 100 ms at a time. The earlier
        // runnable is removed first, so at most one is pending. Each retry also reapplies the
        // feature lock states.
        if (isAnyGlowing) {
            refreshing = true;
            if (refreshRunnable != null) {
                handler.removeCallbacks(refreshRunnable);
            }
            refreshRunnable = new Runnable() {

                @Override
                public void run() {
                    refreshContent();
                    if (featureLockManager != null) {
                        featureLockManager.applyLockStates(PelriRelV6App.getLockedFeatures());
                    }

                }
            };
            handler.postDelayed(refreshRunnable, 100);
        } else {
            // pendingBuilds goes back to 0 because the redraw takes the queue from model.
            pendingBuilds = 0;
            final int scroll = scrollPosition;
            // update items list and list scroll
            itemsAdapter.setItems(model.items);
            itemsContainer.setSelection(scroll);
            // update reduce / boost
            int category = getCategory();
            // Categories 8 and 0 never show boost items, because their imperial items are dropped
            // before the buttons are set.
            if (category == 8 || category == 0) {
                model.imperialItems = null;
            }
            BaseQueueView queueView = buildQueueView;
            if (cutShortClickListener == null) {
                cutShortClickListener = new QueueButtonClickListener(this);
            }
            View.OnClickListener listener = cutShortClickListener;
            boolean canCutShort = model.canCutShort;
            String cutShortFrom = model.cutShortFrom;
            ImperialItem[] imperialItems = model.imperialItems;
            queueView.divider.setVisibility(View.GONE);
            if (canCutShort) {
                // A cutShortFrom of worldboss picks the green background. Any other value, or
                // null, gets the default one.
                if (cutShortFrom != null && cutShortFrom.equals("worldboss")) {
                    queueView.reduceButton.setBackgroundResource(R.drawable.button_green_selector);
                } else {
                    queueView.reduceButton.setBackgroundResource(R.drawable.button_default_selector);
                }
                queueView.reduceButton.setSoundResId(R.raw.btn_10_mins_less);
                queueView.reduceButton.setVisibility(View.VISIBLE);
                queueView.reduceButton.setOnClickListener(listener);
                queueView.divider.setVisibility(View.VISIBLE);
            } else {
                queueView.reduceButton.setVisibility(View.GONE);
            }
            // Boost shows only with at least one imperial item. Its icon comes from the first
            // item, loaded at the dp35 size, with the dummy drawable set first and used again on
            // failure.
            if (imperialItems != null && imperialItems.length > 0) {
                queueView.divider.setVisibility(View.VISIBLE);
                queueView.boostButton.setVisibility(View.VISIBLE);
                queueView.boostButton.setOnClickListener(listener);
                queueView.boostImage.setVisibility(View.VISIBLE);
                String image = imperialItems[0].image;
                int size = queueView.getResources().getDimensionPixelSize(R.dimen.dp35);
                queueView.boostImage.setImageResourceId(R.drawable.dummy);
                queueView.boostImage.setFailedImage(R.drawable.dummy);
                if (image != null) {
                    queueView.boostImage.loadImageResized(image, size, size, queueView.getContext());
                }
            } else {
                queueView.boostButton.setVisibility(View.GONE);
                queueView.boostImage.setVisibility(View.GONE);
            }
            buildQueueView.updateTimer();
            // update building queue
            buildQueueView.setItems(model.queue);
            // In special view modes without rights, the queue rows lose their controls.
            if (PelriRelV6App.isSpecialViewMode(PelriRelV6App.getViewMode())) {
                if (!model.hasRights) {
                    buildQueueView.hideItemControls();
                }
            }
            if (buildQueueView.getItems() != null) {
                // select first queue item if can cut short
                if (buildQueueView != null
                        && buildQueueView.getItems() != null
                        && optionsPanel != null
                        && model != null
                        && model.canCutShort) {
                    buildQueueView.clearSelection();
                }
                buildQueueView.hideSettingsIfIdle();
                // if any actions or rebuild were pending start the glow on the last filled queue item
                if (actionPending || reloadPending) {
                    List<BuildQueueItem> queuedItems = buildQueueView.items;
                    if (queuedItems != null) {
                        for (int i = queuedItems.size() - 1; i >= 0; i--) {
                            BuildQueueItem queuedItem = queuedItems.get(i);
                            if (queuedItem != null && queuedItem.getEntity() != null) {
                                queuedItem.startGlowWhenReady();
                                break;
                            }
                        }
                    }
                }
            }
            // All three flags are cleared here, which ends the tap guard raised in
            // itemClickListener.
            actionPending = false;
            reloadPending = false;
            refreshing = false;
        }
        // Quest arrow
        final NavigationState state = NavigationState.getInstance();
        // The quest arrow is placed only when a navigation target is set (location above 0) and
        // autoNavigated is still false.
        if (state.location > 0 && !autoNavigated) {
            boolean scrolledToTarget = false;
            // If needed scroll For Queue to target item.
            List<BuildQueueItem> queueItems = buildQueueView.getItems();
            if (queueItems != null) {
                for (BuildQueueItem item : queueItems) {
                    // Queue rows are matched by comparing the string form of their type id with
                    // state.type.
                    if (String.valueOf(item.getTypeId()).equals(state.type)) {
                        // .. and add a listener to the item's NOW button
                        final Button nowButton = item.getNowButton();
                        // Only a visible NOW button gets the arrow, added once its size is known.
                        // autoNavigated is set even when the button is hidden, and then the list
                        // fallback below runs for this refresh only.
                        if (nowButton.getVisibility() == View.VISIBLE) {
                            ViewHolders.onSizeReady(nowButton, new NowButtonClickListener(this, nowButton));
                            scrolledToTarget = true;
                        }
                        autoNavigated = true;
                        break;
                    }
                }
            }
            // if no queue item has matching type id then scroll to first qualifying item
            if (!scrolledToTarget) {
                // headerSize is the first visible index less the header count. For example, first
                // visible 3 with 1 header gives 2, so item 5 maps to position 3. Every matching
                // item registers listeners, since the loop does not break.
                final int headerSize = itemsContainer.getFirstVisiblePosition() - itemsContainer.getHeaderViewsCount();
                int itemCount = itemsAdapter.getCount();
                for (int i = 0; i < itemCount; i++) {
                    BuildScreenEntity.ItemsItem item = itemsAdapter.getItem(i);
                    if (String.valueOf(item.typeId).equals(state.type)) {
                        int position = i - headerSize;
                        SparseArray<FlaPlayer> glowAnimations = getAnimations();
                        itemsContainer.getViewTreeObserver().addOnGlobalLayoutListener(
                                new BuildGlowLayoutListener(navHelper, itemsContainer, position, glowAnimations));
                        itemsContainer.setOnScrollListener(new BuildGlowScrollListener(navHelper, position, glowAnimations));
                    }
                }
            }
        } else if (autoNavigated) {
            navHelper.hideArrows();
        }

        // Glow manager
        BuildGlowManager bgm = BuildGlowManager.getInstance();
        // A layer chosen in onItemSelected is matched against item type ids. On a match a layout
        // listener is attached for that row, and the layer is reset to 0 so it is used only once.
        if (bgm.selectedLayer > 0) {
            for (int i = 0; i < itemsAdapter.getCount(); i++) {
                BuildScreenEntity.ItemsItem item = itemsAdapter.getItem(i);
                if (item.typeId == bgm.selectedLayer) {
                    // .. and add a listener to the item
                    int position = i;
                    itemsContainer.getViewTreeObserver().addOnGlobalLayoutListener(
                            new ListScrollListener(bgm, itemsContainer, position, getAnimations()));
                    bgm.setSelectedLayer(0);
                }
            }
        }
    }

    public final void onRulesClickedPlaceholder() {
        controller.showRules();
    }

    @Override
    public void onRulesClicked() {
        // to be overridden
    }

    @Override
    public final void onReduceClicked() {
    }

    @Override
    public final void onItemBuy(ImperialItem item) {
        int availableDiamonds = model.availableDiamonds;
        int diamondsCost = item.diamondsCost;
        if (availableDiamonds >= diamondsCost) {
            ArrayList<Integer> existing = new ArrayList<>();
            ImperialItem[] imperialItems = model.imperialItems;
            for (ImperialItem ii : imperialItems) {
                existing.add(ii.type);
            }
            BuildScreenController buildController = controller;
            int category = getCategory();
            AsyncServiceFactory.createAsyncService(ImperialItemsAsyncService.class,
                    new BuildScreenController.ImperialItemsCallback(buildController, buildController.listener, model,
                            category))
                    .fastBuy(item.type, 1, item.itemQuantity, existing);
        } else {
            showNotEnoughDiamondsDialog(availableDiamonds, diamondsCost);
        }
    }

    @Override
    public final void onCloseRequested() {
        super.onCloseRequested();
    }

    @Override
    public final void onItemBoost(ImperialItem item) {
        BuildScreenController buildController = controller;
        BuildScreenController.BuildScreenOldParams oldParams =
                new BuildScreenController.BuildScreenOldParams(getCategory());
        AsyncServiceFactory.createAsyncService(BuildScreenAsyncService.class,
                new UpdateAsyncServiceCallback(buildController.listener, buildController.updateCallback))
                .useItem(item, oldParams);
    }

    // =============================================================================
    // ====================================================[ events ]
    // =============================================================================
    @Override
    public final <E extends Serializable, C extends Controller> void onResult(Object result, Bundle arguments) {
        hideLoadingIndicator();
        BaseEntity baseEntity = (BaseEntity) result;
        // Messages are shown before the type check, so results carrying message types 3, 5, 6, 7
        // or 9 still show them but skip the dispatch below.
        showEntityMessages(baseEntity);
        if (hasMessageOfType(baseEntity, new int[]{3, 5, 6, 7, 9})) {
            return; // handle on BaseViewFragment
        }
        // A prices entity opens BuildPricesDialog with the given arguments and a fresh dialog
        // controller that shares this controller's listener. A BuildScreenEntity is handed to
        // onDataLoaded.
        if (result instanceof BuildScreenPricesEntity) {
            BuildScreenPricesEntity data = (BuildScreenPricesEntity) result;
            BuildBaseController buildPricesDialogController = ControllerFactory
                    .createDialogController(BuildPricesDialog.class);
            buildPricesDialogController.listener = controller.listener;
            ButtonDialog dialog = DialogFactory.createConfiguredEntityDialog(BuildPricesDialog.class, data, buildPricesDialogController, arguments, null);
            dialog.addCloseCallback(new PricesDismissListener(this));
            dialog.show(mCallbackSafeFragmentManager, "BuildScreenPricesDialog");
        } else if (result instanceof BuildScreenEntity) {
            BuildScreenEntity data = (BuildScreenEntity) result;
            onDataLoaded(data);
        }
    }

    private void showBrokenFortressDialog(String serviceName) {
        // Only the repair button acts. It dismisses the dialog and loads the command center home
        // with from_town_hall set, using callback mode 2 in view modes 22 and 21.
        FayeGuidanceDialog.newInstance(serviceName, getString(R.string.repair), 0,
                new ButtonDialog.ButtonClickListener() {
            @Override
            public void onButtonClick(ButtonDialog dialog, Bundle buttonInfo, int buttonId) {
                if (buttonId == R.id.repair_btn) {
                    dialog.dismiss();
                    BuildScreenController buildController = controller;
                    int viewMode = PelriRelV6App.getViewMode();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("from_town_hall", true);
                    AsyncServiceCallbackForView serviceCallback = new AsyncServiceCallbackForView(
                            buildController.listener, CommandCenterHomeView.class, bundle);
                    if (viewMode == 22 || viewMode == 21) {
                        serviceCallback.setMode(2);
                    }
                    AsyncServiceFactory.createAsyncService(CommandCenterAsyncService.class,
                            serviceCallback).load();
                }
            }
        }).show(getChildFragmentManager(), "BrokenFortressDialog");
    }

    private String buildDuplicateMessage(BuildScreenEntity.ItemsItem item) {
        // Works on a copy so the listed item keeps its level. For example, an item at level 3
        // yields a message naming its title at level 4.
        final int nextLevel = item.level + 1;
        BuildScreenEntity.ItemsItem nextLevelItem = item.copy();
        nextLevelItem.level = nextLevel;
        String format = BuildItemAdapter.formatItemTitle(nextLevelItem);
        return LocaleUtil.format(getString(R.string.notification_add_duplicate_to_queue), format);
    }

    private boolean isQueueFull() {
        // Capacity is 4 less reservedSlots. For example, 2 queued, 1 pending and 1 reserved give 3
        // >= 3, so the queue counts as full. A null queue counts as 0.
        int originalQueueSize = 0;
        if (model.queue != null) {
            originalQueueSize = model.queue.length;
        }
        int expectedQueueSize = originalQueueSize + pendingBuilds;
        return expectedQueueSize >= 4 - reservedSlots;
    }

    private boolean hasQueueItemOfType(int typeId) {
        // Returns true on the first queue entry of the type. A null queue gives false.
        BuildScreenEntity.QueueItem[] queue = model.queue;
        if (queue != null) {
            for (BuildScreenEntity.QueueItem item : queue) {
                if (item.getTypeId() == typeId) {
                    return true;
                }
            }
        }
        return false;
    }

    private void showConfirmDialog(String message, final int category,
                                   final BuildScreenEntity.ItemsItem item) {
        ButtonDialog dialog = DialogFactory.createTextConfirmationDialog(message,
                new ButtonDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(ButtonDialog dialog, Bundle arguments, int button) {
                        // Button 111 sets reloadPending so the next refresh glows the new queue
                        // row, and then sends the build.
                        if (button == 111) {
                            reloadPending = true;
                            onBuildQueued(category, item);
                        }
                    }
                });
        // On close the root view is re-enabled and actionPending is cleared, which ends the guard
        // raised by the tap.
        dialog.addCloseCallback(new ButtonDialog.DismissCallback() {
            @Override
            public void onClosed() {
                enableRootView();
                actionPending = false;
            }
        });
        dialog.show(getFragmentManager(), "dialog");
    }

    @Override
    public final void refreshHeader() {
        super.refreshHeader();
        actionPending = false;
    }

    @Override
    public final void onConnectionRestored() {
        super.onConnectionRestored();
        actionPending = false;
    }

    @Override
    public final void onTimerFinished(int id) {
        // A finished countdown reloads the category, but only while the fragment is added and
        // visible.
        if (isAdded() && isVisible()) {
            int category = getCategory();
            Bundle bundle = new Bundle();
            bundle.putInt("category", category);
            controller.loadCategory(category, bundle);
        }
    }

    protected void onBuildQueued(final int category, BuildScreenEntity.ItemsItem item) {
        // Counted before the request is sent, so isQueueFull includes it until the next full
        // refresh.
        pendingBuilds++;
        controller.buildItem2(category, item.typeId, 1);
    }

    protected final void onBuildStarted(final int category, final int typeId) {
        // Sends controller.cancelItem2 for the type. onCancelItem is its caller in this class.
        controller.cancelItem2(category, typeId);
    }

    protected abstract int getItemPosition(BuildScreenEntity.ItemsItem item);

    @Override
    public final LockStateListener createFeatureLockManager() {
        return new RewardsListener();
    }

    @Override
    public final void onViewHidden() {
        // Cancels any deferred refresh and drops the timer before the base class hides the view.
        if (handler != null && refreshRunnable != null) {
            handler.removeCallbacks(refreshRunnable);
        }
        releaseQueueTimer();
        super.onViewHidden();
    }

    @Override
    public final void onDestroyView() {
        releaseQueueTimer();
        super.onDestroyView();
    }

    /**
     * The timer is nulled after clearing, so the second call, from onDestroyView after
     * onViewHidden, does nothing.
     */
    private void releaseQueueTimer() {
        if (queueTimer != null) {
            queueTimer.clear();
            queueTimer = null;
        }
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public final void onItemSelected(int position) {
        // Stores the chosen position as the glow layer that refreshContent later matches, and
        // resets glowShown. It then opens the page for layer type 1 to 4; other types only update
        // the glow manager.
        BuildGlowManager bgm = BuildGlowManager.getInstance();
        bgm.setSelectedLayer(position);
        bgm.glowShown = false;
        switch (BuildGlowManager.layerTypes.get(position)) {
            case 1:
                controller.loadBuildScreen(1, UniversityPage.class);
                break;
            case 2:
                controller.loadBuildScreen(2, MilitaryUniversityPage.class);
                break;
            case 3:
                controller.loadBuildScreen(3, EconomyConstructionsPage.class);

                break;
            case 4:
                controller.loadBuildScreen(4, MilitaryConstructionsFragment.class);
                break;
        }
    }

    // =============================================================================
    // ========================================================[ layout ]
    // =============================================================================
    @Override
    public final int getLayoutId() {
        return R.layout.view_build_screen;
    }

    @Override
    public final boolean isHiddenWhenCovered() {
        return false;
    }

    /**
     * Category id passed to every controller and service call. Values 0, 3, 4 and 8 get special
     * handling in this class.
     */
    public abstract int getCategory();

    protected abstract int getStartButtonTextId();

    protected abstract int getCancelButtonTextId();

    protected boolean shouldShowRules() {
        return false;
    }

    public final boolean hasSecondaryFooter() {
        return false;
    }

    // =============================================================================
    // ========================================[ reward listener ]
    // =============================================================================
    final class RewardsListener extends LockStateBase {
        @Override
        public final void applyLock(LevelsReward reward, GlobalData.LockedFeatureInfo rewardInfo,
                                    boolean locked) {
            ViewGroup firstRow = buildQueueView.getFirstRow();
            if (firstRow == null) {
                return;
            }
            int index;
            // QUESTS and slot 3 map to child 2, and slot 4 to child 3, mirrored to 1 and 0 in
            // right-to-left layouts. Locked slot 3 reserves 2, while slot 4 reserves 1 unless 2 is
            // already set. Other rewards reset the count to 0 and touch no view.
            switch (reward) {
                case QUESTS:
                case DEVELOPMENT_QUEUE_SLOT_3:
                    index = LocaleUtil.rtl ? 1 : 2;
                    reservedSlots = 2;
                    break;
                case DEVELOPMENT_QUEUE_SLOT_4:
                    index = LocaleUtil.rtl ? 0 : 3;
                    reservedSlots = reservedSlots == 2 ? 2 : 1;
                    break;
                default:
                    reservedSlots = 0;
                    return;
            }
            // Unlocking clears the reservation, whichever slot it concerns.
            if (!locked) {
                reservedSlots = 0;
            }
            View item = firstRow.getChildAt(index);
            if (item == null) {
                return;
            }
            ImageView imageView = (ImageView) item.findViewById(R.id.build_screen_queue_imageview_empty_slot);
            applyLockToImage(imageView, locked);
            setViewLocked(item.findViewById(R.id.padlock_circle), locked);
            View target = item.findViewById(R.id.build_screen_queue_container_icon_and_level);
            // When locked, showLockDialog gets the icon container as its target. When unlocked,
            // that container's click listener is removed.
            if (locked) {
                showLockDialog(reward, rewardInfo, getFragmentManager(), target);
            } else {
                target.setOnClickListener(null);
            }
        }

        @Override
        public final void refresh() {
            // do nothing
        }

        @Override
        public final LevelsReward[] loadRewards() {
            return new LevelsReward[]{LevelsReward.DEVELOPMENT_QUEUE_SLOT_3, LevelsReward.DEVELOPMENT_QUEUE_SLOT_4};
        }
    }
}
