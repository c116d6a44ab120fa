package org.pelrirel.android.v6.mvc.controller.onlinerewards;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Forwards every result to controller.updateCallback with null extras, and checks no callback for
 * null first.
 */
public final class OnlineRewardsController$2 extends AbstractAsyncServiceCallback {
    final OnlineRewardsController controller;

    public OnlineRewardsController$2(
            OnlineRewardsController controller, ControllerListener listener) {
        super(listener);
        this.controller = controller;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        controller.updateCallback.onResult(result, null);
    }
}
