package org.pelrirel.android.v6.mvc.view.dailyquests;

import android.view.View;

import org.pelrirel.android.v6.mvc.controller.dailyquests.DailyQuestsController;
import org.pelrirel.android.v6.mvc.entity.dailyquests.DailyQuestsEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.view.itemdialog.ItemDetailDialog;

/**
 * Finish-all button handler. It uses an owned item directly when some prize is locked; otherwise
 * it opens the item's detail dialog with a buy button.
 */
final class ClaimAllClickListener implements View.OnClickListener {
    final DailyQuestsPrizesTabView tabView;

    ClaimAllClickListener(DailyQuestsPrizesTabView tabView) {
        this.tabView = tabView;
    }

    @Override
    public final void onClick(View v) {
        tabView.disableRootView();
        tabView.setLoadingVisible(true);

        // Any ioItem with itemCount > 0 counts as available, but the item sent below is always
        // ioItems[0].
        boolean isItemAvailable = false;
        if (((DailyQuestsEntity) tabView.model).ioItems != null) {
            for (ImperialItem item : ((DailyQuestsEntity) tabView.model).ioItems) {
                if(item.itemCount > 0) {
                    isItemAvailable = true;
                    break;
                }
            }
        }
        if(isItemAvailable) { // item is available. Check if we have locked items

            boolean hasLockedItems = false;
            for (DailyQuestsEntity.ProgressItem progressItem : ((DailyQuestsEntity) tabView.model).progress) {
                if(progressItem.isLocked) {
                    hasLockedItems = true;
                    break;
                }
            }

            // Claim source 4 makes onResult pop in claim buttons on the lockedViews rows.
            if (hasLockedItems) { // an item is available and some prizes are locked, use the item directly
                ((DailyQuestsController) tabView.controller).getClaimService(4)
                        .finishAll(((DailyQuestsEntity) tabView.model).ioItems[0], 1);
                return;
            }
        }

        // Reached when no item is owned or no prize is locked. ioItems[0] must exist here; refreshContent()
        // only shows this button when ioItems is non-empty. The dismiss callback hides the
        // progress shown above.
        ItemDetailDialog itemDetailDialog = ItemDetailDialog.newInstance(((DailyQuestsEntity) tabView.model).ioItems[0], 1);
        itemDetailDialog.listener = new FinishAllDialogListener(tabView);
        itemDetailDialog.showBuyButton = true;
        itemDetailDialog.addCloseCallback(new DialogDismissListener(tabView));
        itemDetailDialog.show(tabView.getFragmentManager(), ItemDetailDialog.itemDialogTag);
    }
}
