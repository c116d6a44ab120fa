package org.pelrirel.android.v6.mvc.controller.specialevents;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Callback that forwards a result together with the user id it was requested for.
 */
public final class SpecialEventScreenController$2 extends AbstractAsyncServiceCallback {
    final int userId;
    final SpecialEventScreenController controller;

    public SpecialEventScreenController$2(SpecialEventScreenController controller, Controller.ControllerListener controllerListener, int i) {
        super(controllerListener);
        this.controller = controller;
        this.userId = i;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E entity) {
        if (this.callback != null) {
            // The id goes in under "userId" so the receiver can tell which user the result belongs
            // to.
            Bundle bundle = new Bundle();
            bundle.putInt("userId", this.userId);
            this.controller.updateCallback.onResult(entity, bundle);
        }
    }
}
