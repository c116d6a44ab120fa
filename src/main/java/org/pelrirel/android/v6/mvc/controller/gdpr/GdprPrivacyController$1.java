package org.pelrirel.android.v6.mvc.controller.gdpr;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class GdprPrivacyController$1 extends AbstractAsyncServiceCallback {
    final GdprPrivacyController controller;

    public GdprPrivacyController$1(GdprPrivacyController controller, ControllerListener listener) {
        super(listener);
        this.controller = controller;
    }

    /**
     * Forwards the raw result to the controller's updateCallback with a null Bundle.
     */
    @Override
    public <E extends Serializable> void onServiceResult(E result) {
        // Skipped when the controller has no updateCallback.
        if (controller.updateCallback != null) {
            controller.updateCallback.onResult(result, null);
        }
    }
}
