/*
 * Turns a redeem service reply into a request to show RedeemView, sent through the listener's
 * callback when one is set.
 */
package org.pelrirel.android.v6.mvcfork.controller.premium;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvcfork.entity.premium.RedeemEntity;
import org.pelrirel.android.v6.mvcfork.view.premium.RedeemView;

public final class RedeemCallback extends AbstractAsyncServiceCallback {
    final RedeemController controller;

    public RedeemCallback(RedeemController redeemController, Controller.ControllerListener controllerListener) {
        super(controllerListener);
        controller = redeemController;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E e) {
        if (callback != null) {
            // The cast expects a RedeemEntity; any other result type throws ClassCastException
            // here, while null passes through to the view.
            ViewRequest viewRequest = new ViewRequest(RedeemView.class, (RedeemEntity) e);
            callback.onResult(viewRequest);
        }
    }
}
