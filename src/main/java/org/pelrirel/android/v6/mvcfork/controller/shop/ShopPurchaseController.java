package org.pelrirel.android.v6.mvcfork.controller.shop;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.controller.shop.ImperialItemsController;
import org.pelrirel.android.v6.mvc.entity.common.RequestResultEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.shop.ImperialItemsAsyncService;
import org.pelrirel.android.v6.mvcfork.entity.shop.LastPurchaseEntity;
import org.pelrirel.android.v6.mvcfork.blackmarket.BlackMarketTabHost;

public final class ShopPurchaseController extends ImperialItemsController {
    /**
     * lastPurchaseEntity is changed in place and then shown again in BlackMarketTabHost once the
     * item has been used.
     */
    public final void useSingleItem(LastPurchaseEntity lastPurchaseEntity, ImperialItem imperialItem) {
        AsyncServiceFactory.createAsyncService(
                ImperialItemsAsyncService.class,
                new AbstractAsyncServiceCallback(this.listener) {
                    @Override
                    public final <E extends Serializable> void onServiceResult(E serializable) {
                        if (listener != null) {
                            // The used item is taken out of the last-purchase list before the view
                            // is rebuilt.
                            if (lastPurchaseEntity.lastPurchase != null) {
                                lastPurchaseEntity.lastPurchase.remove(imperialItem);
                            }
                            // A null result keeps the earlier messages and error, and the view is
                            // still requested.
                            if (serializable != null) {
                                lastPurchaseEntity.messages = ((RequestResultEntity) serializable).messages;
                                lastPurchaseEntity.error = ((RequestResultEntity) serializable).error;
                            }
                            ViewRequest viewRequest = new ViewRequest(BlackMarketTabHost.class, lastPurchaseEntity);
                            listener.onResult(viewRequest);
                        }
                    }
                }).useSingleItemSimple(imperialItem);
    }
}
