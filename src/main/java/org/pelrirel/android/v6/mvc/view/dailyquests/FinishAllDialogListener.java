/*
 * Button handler for the item detail dialog that the finish-all button opens. Event id 111 sends a
 * finish-all request through claim service 4, with the first offered item and a count of 1. The
 * buy button dismisses the dialog, then starts a fast buy of the first item if the model's
 * diamonds cover its cost; otherwise it shows the not-enough-diamonds dialog. Other ids are
 * ignored.
 */
package org.pelrirel.android.v6.mvc.view.dailyquests;

import android.os.Bundle;

import java.util.ArrayList;

import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.mvc.controller.dailyquests.DailyQuestsController;
import org.pelrirel.android.v6.mvc.entity.dailyquests.DailyQuestsEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.dailyquests.DailyQuestsAsyncService;
import org.kingdomsonline.android.cafebazaar.R;

final class FinishAllDialogListener implements ButtonDialog.ButtonClickListener {
    final DailyQuestsPrizesTabView tabView;

    FinishAllDialogListener(DailyQuestsPrizesTabView tabView) {
        this.tabView = tabView;
    }

    @Override
    public final void onButtonClick(ButtonDialog dialog, Bundle requestData, int eventTypeId) {
        switch (eventTypeId) {
            case 111:
                ((DailyQuestsController) tabView.controller).getClaimService(4)
                        .finishAll(((DailyQuestsEntity) tabView.model).ioItems[0], 1);
                break;
            case R.id.buy_button:
                dialog.dismiss();
                // typeIds lists the type of every offered item with duplicates kept, while the
                // purchase itself is for the first item only.
                ArrayList<Integer> typeIds = new ArrayList<>();
                for (ImperialItem i : ((DailyQuestsEntity) tabView.model).ioItems) {
                    typeIds.add(i.type);
                }
                ImperialItem item = ((DailyQuestsEntity) tabView.model).ioItems[0];
                // E.g. 30 diamonds against a cost of 50 shows the dialog with both numbers and
                // sends nothing, while 50 against 50 goes on to buy.
                if(((DailyQuestsEntity) tabView.model).availableDiamonds < item.diamondsCost) {
                    tabView.showNotEnoughDiamondsDialog(((DailyQuestsEntity) tabView.model).availableDiamonds, item.diamondsCost);
                    return; // don't continue if there are not enough diamonds.
                }

                DailyQuestsController controller = (DailyQuestsController) tabView.controller;
                int type = item.type;
                int quantity = item.itemQuantity;
                // The purchase result goes to DailyQuestsController.FastBuyCallback, which receives the model
                // as it is now.
                DailyQuestsAsyncService service = AsyncServiceFactory
                        .createAsyncService(DailyQuestsAsyncService.class, new DailyQuestsController.FastBuyCallback(controller,
                                controller.listener, (DailyQuestsEntity) tabView.model));
                service.fastBuy(type, 1, quantity, typeIds);
                break;
            default:
                break;
        }
    }
}
