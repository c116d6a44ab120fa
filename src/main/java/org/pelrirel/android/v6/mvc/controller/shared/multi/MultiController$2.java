package org.pelrirel.android.v6.mvc.controller.shared.multi;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.entity.alliance.AllianceInviteEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class MultiController$2 extends AbstractAsyncServiceCallback {
    final MultiController controller;

    public MultiController$2(MultiController controller, Controller.ControllerListener listener) {
        super(listener);
        this.controller = controller;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E model) {
        // This one does not depend on callback. A null model is dropped; any other model must be
        // an AllianceInviteEntity or the cast throws.
        if (controller.updateCallback != null && model != null) {
            controller.updateCallback.onResult((AllianceInviteEntity) model, null);
        }
    }
}
