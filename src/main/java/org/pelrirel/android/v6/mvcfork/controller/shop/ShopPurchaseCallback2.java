/*
 * Passes a shop service result, uncast, to the listener's callback as a ViewRequest for
 * BlackMarketTabHost, only when a callback is set.
 */
package org.pelrirel.android.v6.mvcfork.controller.shop;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvcfork.blackmarket.BlackMarketTabHost;

public final class ShopPurchaseCallback2 extends AbstractAsyncServiceCallback {
    final ShopPurchaseController controller;

    public ShopPurchaseCallback2(ShopPurchaseController shopPurchaseController, Controller.ControllerListener controllerListener) {
        super(controllerListener);
        controller = shopPurchaseController;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E e) {
        if (callback != null) {
            // Built without a Bundle, so no arg_selected_tab goes with it, unlike
            // ShopPurchaseController.TabHostCallback.
            ViewRequest viewRequest = new ViewRequest(BlackMarketTabHost.class, e);
            callback.onResult(viewRequest);
        }
    }
}
