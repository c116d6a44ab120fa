/*
 * Delivers a premium activation or extension result to PremiumView by wrapping it in a ViewRequest
 * for the inherited callback.
 */
package org.pelrirel.android.v6.mvc.controller.actsofruling;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumActivateExtendEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.premium.PremiumView;

public final class PremiumActivateCallback extends AbstractAsyncServiceCallback {
    final ActsOfRulingController controller;

    public PremiumActivateCallback(ActsOfRulingController actsOfRulingController,
                                   ControllerListener controllerListener) {
        super(controllerListener);
        this.controller = actsOfRulingController;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        if (this.callback != null) {
            // The cast requires the service to return a PremiumActivateExtendEntity; any other
            // type throws ClassCastException here, while a null result passes the cast and is
            // wrapped as null.
            ViewRequest viewRequest = new ViewRequest(PremiumView.class, (PremiumActivateExtendEntity) result);
            this.callback.onResult(viewRequest);
        }
    }
}
