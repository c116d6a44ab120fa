/*
 * Extends the mvc ImperialItemsController with black market actions: using one bought item and
 * buying resource, unit and healer packs. Each action starts an ImperialItemsAsyncService call
 * with its own callback, and every reply is shown again in BlackMarketTabHost. useSingleItem edits
 * the caller's LastPurchaseEntity in place before showing it, so that object is shared with the
 * caller. Pack purchases go through TabHostCallback, which adds the tab to open.
 */
package org.pelrirel.android.v6.mvcfork.controller.shop;

import android.os.Bundle;

import java.io.Serializable;
import java.util.ArrayList;

import org.pelrirel.android.v6.mvc.controller.Controller;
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
     * Uses one item and re-shows the last purchase without it. The entity passed in is changed,
     * not copied, so the caller sees the removal and the new messages.
     */
    public final void useSingleItem(LastPurchaseEntity lastPurchaseEntity, ImperialItem imperialItem) {
        AsyncServiceFactory.createAsyncService(
                ImperialItemsAsyncService.class,
                new AbstractAsyncServiceCallback(this.listener) {
                    @Override
                    public final <E extends Serializable> void onServiceResult(E serializable) {
                        if (listener != null) {
                            // A null lastPurchase skips the removal, but the view is still
                            // updated.
                            if (lastPurchaseEntity.lastPurchase != null) {
                                lastPurchaseEntity.lastPurchase.remove(imperialItem);
                            }
                            // A null result keeps the entity's earlier messages and error.
                            // Otherwise both are replaced by those of the request result, and any
                            // other result type throws ClassCastException.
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

    /**
     * The black market purchases. Each reply is the refreshed pack list, shown again in
     * BlackMarketTabHost on the tab it came from: resources 3, units 4, healers 5.
     */
    public final void buyResourcePack(int type, int quantity) {
        AsyncServiceFactory.createAsyncService(ImperialItemsAsyncService.class,
                new TabHostCallback(listener, 3)).buyResourcePack(type, quantity);
    }

    public final void buyUnitsPack(String group, ArrayList<ImperialItemsAsyncService.UnitParam> units) {
        AsyncServiceFactory.createAsyncService(ImperialItemsAsyncService.class,
                new TabHostCallback(listener, 4)).buyUnitsPack(group, units);
    }

    public final void buyHealerPack(String group, ArrayList<ImperialItemsAsyncService.UnitParam> units) {
        AsyncServiceFactory.createAsyncService(ImperialItemsAsyncService.class,
                new TabHostCallback(listener, 5)).buyHealerPack(group, units);
    }

    /**
     * Callback for pack purchases: the number given at construction becomes arg_selected_tab in
     * the Bundle sent with the reply to BlackMarketTabHost.
     */
    static final class TabHostCallback extends AbstractAsyncServiceCallback {
        final int tab;

        TabHostCallback(Controller.ControllerListener listener, int tab) {
            super(listener);
            this.tab = tab;
        }

        @Override
        public final <E extends Serializable> void onServiceResult(E result) {
            // With no callback set, the reply is dropped and no bundle is built.
            if (callback != null) {
                Bundle bundle = new Bundle();
                bundle.putInt("arg_selected_tab", tab);
                callback.onResult(new ViewRequest<>(BlackMarketTabHost.class, result, bundle));
            }
        }
    }
}
