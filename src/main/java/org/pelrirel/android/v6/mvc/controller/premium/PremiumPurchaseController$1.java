package org.pelrirel.android.v6.mvc.controller.premium;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.entity.premium.SendToActelStatusEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Callback that reports state 1 under "actel_sent_data_state" when a send succeeds.
 */
public final class PremiumPurchaseController$1 extends AbstractAsyncServiceCallback {
    final PremiumPurchaseController controller;

    public PremiumPurchaseController$1(PremiumPurchaseController controller, Controller.ControllerListener controllerListener) {
        super(controllerListener);
        this.controller = controller;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E entity) {
        if (this.callback != null) {
            SendToActelStatusEntity sendToActelStatusEntity = (SendToActelStatusEntity) entity;
            // Null or unsuccessful results are dropped with no update, unlike sendActelData, which
            // still forwards failures.
            if (sendToActelStatusEntity != null && sendToActelStatusEntity.success) {
                Bundle args = new Bundle();
                args.putInt("actel_sent_data_state", 1);
                this.controller.updateCallback.onResult(sendToActelStatusEntity, args);
            }
        }
    }
}
