/*
 * Shows every holding's build queue in one list, with a shared options panel in the footer for the
 * selected queue item. onViewReady creates the countdown timer, the panel and the handler. Each
 * timer finish asks the controller's service to load, and refreshContent rebuilds one
 * BuildQueueView per holding from model, then sets the panel up for cut-short mode. Queue
 * callbacks (start, cancel, finish now, settings) go to that service, and SelectionState records
 * which item's settings are open across these calls. A rebuild waits while any item glows,
 * retrying every 100 ms through handler until onDestroyView drops the pending posts.
 */
package org.pelrirel.android.v6.mvc.view.build;

import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.custom.view.queue.BuildQueueItem;
import org.pelrirel.android.v6.custom.view.queue.BuildQueueOptionsPanel;
import org.pelrirel.android.v6.custom.view.queue.BuildQueueView;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.build.AllConstructionsController;
import org.pelrirel.android.v6.mvc.entity.build.BuildEntity;
import org.pelrirel.android.v6.mvc.entity.build.TownHallAllConstructionsEntity;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.mvc.view.premium.DiamondsDialog;
import org.pelrirel.android.v6.timer.CountdownManager;
import org.kingdomsonline.android.cafebazaar.R;

public class AllConstructionsView extends BaseViewFragment<TownHallAllConstructionsEntity, AllConstructionsController>
        implements BuildQueueOptionsPanel.OptionsPanelListener, BuildQueueView.QueueActionListener, CountdownManager.TickListener {

    private LinearLayout itemsContainer;
    /**
     * Shared by every BuildQueueView built in refreshContent; its finish callback is what triggers
     * a reload.
     */
    private CountdownManager timer;
    private Handler handler;
    /**
     * Holds only the latest retry posted by refreshContent; onDestroyView clears every post on
     * handler, so this reference is not needed to cancel it.
     */
    private Runnable pendingRefresh;
    private BuildQueueOptionsPanel optionsPanel;
    /**
     * Refilled in the order of model.holdings on each rebuild; onItemSettingsClicked searches it
     * to find the clicked item.
     */
    private List<BuildQueueView> queueViews;
    private SelectionState selection;

    /**
     * Which queue item has its settings open; a holdingId and itemIndex of -1 with a null view
     * mean nothing is selected, the state resetSelection restores.
     */
    final class SelectionState {
        int holdingId, itemIndex;
        BuildQueueView selectedView;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.view_all_constructions;
    }

    @Override
    public final void onViewReady(View view) {
        timer = new CountdownManager(this);
        // The tick is scheduled before any queue view exists; the views get this same timer in
        // refreshContent.
        timer.scheduleTick();
        queueViews = new ArrayList<>();
        optionsPanel = new BuildQueueOptionsPanel(getActivity());
        // baseViewFooter comes from BaseViewFragment; onShown and onHidden show and hide that
        // footer, and the panel with it.
        baseViewFooter.addView(optionsPanel);
        optionsPanel.createColumn();
        optionsPanel.setShowRulesAvailable(false);
        optionsPanel.setStartButtonTextId(R.string.start_building);
        optionsPanel.setCancelButtonTextId(R.string.cancel_building);
        optionsPanel.setOnOptionsPanelClickListener(this);
        selection = new SelectionState();
        // Starts with no selection, so the first refresh and the first settings click see the -1
        // markers.
        resetSelection();
        itemsContainer = (LinearLayout)view.findViewById(R.id.items_container);
        setContentContainerId(R.id.items_container);
        // Created last, on the thread running onViewReady, so refreshContent's delayed retries run
        // on that thread too.
        handler = new Handler();
    }

    /**
     * The id of the layout that holds the holdings' rows (itemsContainer); kept for the view, no base
     * class reads it.
     */
    private int contentContainerId;

    private void setContentContainerId(int id) {
        contentContainerId = id;
    }

    private void resetSelection() {
        selection.holdingId = -1;
        selection.itemIndex = -1;
        selection.selectedView = null;
    }

    @Override
    public final void onTimerFinished(int tick) {
        // A tick that arrives while the fragment is detached or hidden starts no load.
        if (isAdded() && isVisible()) {
            controller
                    .getAllConstructionsService()
                    .load();
        }
    }

    @Override
    public final String getTitle() {
        return getString(R.string.all_constructions);
    }

    @Override
    public final void refreshContent() {
        // queueViews is null until onViewReady, so an early call skips the glow check.
        if (queueViews != null) {
            for (BuildQueueView queueView : queueViews) {
                // retry later while a queue item is still glowing
                if (queueView.isAnyGlowing()) {
                    // Rebuilding now would remove the glowing item's view, so the whole refresh is
                    // deferred and checked again. For example, a glow lasting 250 ms leads to
                    // retries at 100, 200 and 300 ms, and only the last one rebuilds.
                    pendingRefresh = new Runnable() {
                        @Override
                        public final void run() {
                            refreshContent();
                        }
                    };
                    handler.postDelayed(pendingRefresh, 100L);
                    return;
                }
            }
        }
        // The selection is dropped before the rebuild because the old BuildQueueView objects are
        // about to be removed.
        resetSelection();
        TownHallAllConstructionsEntity.HoldingsItem[] holdings = model.holdings;
        // Without an activity nothing is inflated and the old rows stay, though the empty text
        // below can still be added.
        if (getActivity() != null) {
            itemsContainer.removeAllViews();
            queueViews.clear();
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            if (holdings != null) {
                for (final TownHallAllConstructionsEntity.HoldingsItem item : holdings) {
                    // Inflated with a null parent and then added to itemsContainer, one row per
                    // holding.
                    final View parentView = inflater.inflate(R.layout.all_constructions_list_item, null);
                    itemsContainer.addView(parentView);
                    final String holdingName = item.name;
                    ((TextView) parentView.findViewById(R.id.holding_name_view)).setText(holdingName);
                    final BuildQueueView view = (BuildQueueView) parentView.findViewById(R.id.build_queue);
                    parentView.findViewById(R.id.queue_container).setBackgroundResource(R.drawable.img_queue_all_constructions);
                    view.setTimer(timer);
                    view.setItems(item.queue);
                    final int holdingId = item.id;
                    view.setHoldingId(holdingId);
                    view.setQueueActionListener(this);
                    view.setItemImagesVoiced(true);
                    // Restores an open settings item when this row's holding matches the stored
                    // id.
                    if (selection.holdingId == holdingId) {
                        view.setItemWithSelectedSettingsIndex(selection.itemIndex);
                    }
                    // Overwritten on every pass, so after the loop it points at the last holding's
                    // queue view, which the panel code below clears.
                    selection.selectedView = view;
                    queueViews.add(view);
                    view.hideSettingsIfIdle();
                }
            }
        }
        // Reached even with no activity attached; the message uses the application context and is
        // centered by switching itemsContainer's gravity.
        if (holdings == null || holdings.length == 0) {
            TextView textView = new TextView(PelriRelV6App.getInstance());
            textView.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            textView.setText(getStringSafely(R.string.all_constructions_empty_text));
            itemsContainer.setGravity(Gravity.CENTER); // center in the parent container
            itemsContainer.addView(textView); // show the empty text info
        }
        // update the options panel to account for the shortening if necessary
        if (queueViews != null && queueViews.size() > 0 && optionsPanel != null && model != null) {
            if (model.canCutShort) {
                if (model.cutShortFrom != null
                        && model.cutShortFrom.equals("worldboss")) {
                    optionsPanel.showForReduce(true);
                } else {
                    optionsPanel.showForReduce(false);
                }
                if (selection.selectedView != null) {
                    selection.selectedView.clearSelection();
                    resetSelection();
                }
            } else {
                if (selection.selectedView != null) {
                    selection.selectedView.clearSelection();
                    resetSelection();
                    optionsPanel.createColumn();
                }
            }
        }
    }

    @Override
    public final boolean hasTitleBar() {
        return false;
    }

    @Override
    public final void onRulesClicked() {
        // do nothing
    }

    @Override
    public final void onReduceClicked() {
        // Reached from the panel's reduce button; the service receives null as its argument.
        controller.getAllConstructionsService().reduce(null);
    }

    @Override
    public final void onCancelItem(final int sourceId, BuildEntity item) {
        // Cancelling needs a confirmation, and only button id 111 acts. The item is then looked up
        // again in the current model, so a build that left the queue while the dialog was open is
        // reported as finished instead of cancelled.
        ButtonDialog dialog = DialogFactory.createDialogOfClass(CancelConstructionDialog.class, CancelConstructionDialog.buildArguments(item), new ButtonDialog.ButtonClickListener() {
            @Override
            public final void onButtonClick(ButtonDialog from, Bundle params, int buttonId) {
                if (buttonId == 111) {
                    boolean hasItem = false;
                    final TownHallAllConstructionsEntity.HoldingsItem[] holdings = model.holdings;
                    if (holdings != null) {
                        // The label lets the first match end both loops; items are compared with
                        // equals against each holding's QueueItem entries.
                        internal:
                        for (int i = 0; i < holdings.length; i++) {
                            final TownHallAllConstructionsEntity.HoldingsItem.QueueItem[] queue = holdings[i].queue;
                            for (TownHallAllConstructionsEntity.HoldingsItem.QueueItem queueItem : queue) {
                                if (queueItem.equals(item)) {
                                    hasItem = true;
                                    break internal;
                                }
                            }
                        }
                    }
                    if (hasItem) {
                        int id = item.getId();
                        final String name = item.getName();

                        controller.getAllConstructionsService().cancel(sourceId, id, name);
                    } else {
                        // Reached when no holding's queue still contains the item.
                        showMessage(getStringSafely(R.string.construction_finished_text));
                    }
                }
            }
        });
        // Re-enables the root view whenever the dialog closes, whichever button was used.
        dialog.addCloseCallback(new ButtonDialog.DismissCallback() {
            @Override
            public final void onClosed() {
                enableRootView();
            }
        });
        dialog.show(getFragmentManager(), "cancel item dialog");
    }

    @Override
    public final void onStartItem(final int sourceId, final BuildEntity item) {
        int id = item.getId();
        final String name = item.getName();
        // Goes straight to the service with no confirmation dialog.
        controller.getAllConstructionsService().moveToFront(sourceId, id, name);
    }

    @Override
    public final void onHidden() {
        // Closing the open settings here means onShown starts with no selection.
        if (selection.selectedView != null) {
            selection.selectedView.clearSelection();
            resetSelection();
        }
        hideFooter();
    }

    @Override
    public final void onItemNowClicked(final int sourceId, BuildEntity item, final BuildQueueItem itemView) {
        int availableDiamonds = model.availableDiamonds;
        int neededDiamonds = item.getDiamondCost();
        // Equal amounts are enough: with 15 available and 15 needed the build finishes now, while
        // with 10 available the buy-diamonds dialog opens instead.
        if (availableDiamonds >= neededDiamonds) {
            // The glow starts before the request, and refreshContent holds off rebuilding while it
            // lasts.
            itemView.startGlowWhenReady();
            int id = item.getId();
            String name = item.getName();
            controller.getAllConstructionsService().doImmediate(sourceId, id, name);
        } else {
            ButtonDialog dialog = DialogFactory.createDialogOfClass(DiamondsDialog.class, DiamondsDialog.createBuyArgs(availableDiamonds, neededDiamonds), new ButtonDialog.ButtonClickListener() {
                @Override
                public final void onButtonClick(ButtonDialog from, Bundle params, int buttonId) {
                    // Only button id 111 opens the diamond shop through the controller; any other
                    // button just closes the dialog.
                    if (buttonId == 111) {
                        controller.openBuyDiamonds();
                    }
                }
            });
            dialog.addCloseCallback(new ButtonDialog.DismissCallback() {
                @Override
                public final void onClosed() {
                    enableRootView();
                }
            });
            dialog.show(getFragmentManager(), "DIAMONDS");
        }
    }

    @Override
    public final void onItemSettingsClicked(BuildEntity item) {
        // Walks every item of every queue. The clicked item toggles its settings, and every item
        // that does not equal it is switched off.
        if (queueViews != null) {
            for (BuildQueueView queueView : queueViews) {
                List<BuildQueueItem> items = queueView.getItems();
                if (items != null) {
                    for (int i = 0; i < items.size(); i++) {
                        BuildQueueItem itemView = items.get(i);
                        if (itemView != null && itemView.getEntity() != null) {
                            if (itemView.getEntity().equals(item)) {
                                // A second click on an open item closes it: the panel returns to
                                // its column and the selection is cleared.
                                if (itemView.settingsActivated) {
                                    optionsPanel.createColumn();
                                    itemView.updateSettingsIcon(false);
                                    resetSelection();
                                    itemView.setSettingsButtonClicked(false);
                                } else {
                                    // Records the holding, the item's index in this queue and the
                                    // queue view; refreshContent and onHidden later use these to
                                    // clear the selection.
                                    int holdingId = queueView.getHoldingId();
                                    selection.holdingId = holdingId;
                                    selection.itemIndex = i;
                                    selection.selectedView = queueView;
                                    optionsPanel.showOptionsFor(holdingId, item);
                                    itemView.updateSettingsIcon(true);
                                    itemView.setSettingsButtonClicked(true);
                                }
                            } else {
                                itemView.updateSettingsIcon(false);
                                itemView.setSettingsButtonClicked(false);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onShown() {
        showFooter();
    }

    @Override
    public final void onDestroyView() {
        if (handler != null) {
            // Drops pending refresh retries so none runs after the views are gone.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroyView();
    }

}
