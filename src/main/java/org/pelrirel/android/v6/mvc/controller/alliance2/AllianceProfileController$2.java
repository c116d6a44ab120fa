package org.pelrirel.android.v6.mvc.controller.alliance2;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class AllianceProfileController$2 extends AbstractAsyncServiceCallback {

    public AllianceProfileController$2(AllianceProfileController allianceProfileController, Controller.ControllerListener controllerListener) {
        super(controllerListener);
        this.controller = allianceProfileController;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // Both the holding callback and the result must be present, otherwise the result is
        // dropped silently. The bundle argument is always null here.
        if (controller.holdingCallback != null && result != null) {
            controller.holdingCallback.onResult(result, null);
        }
    }

    final AllianceProfileController controller;
}
