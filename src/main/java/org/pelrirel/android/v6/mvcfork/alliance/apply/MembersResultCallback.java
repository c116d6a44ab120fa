package org.pelrirel.android.v6.mvcfork.alliance.apply;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class MembersResultCallback extends AbstractAsyncServiceCallback {
    final AllianceMembersController controller;

    public MembersResultCallback(AllianceMembersController controller, Controller.ControllerListener listener) {
        super(listener);
        this.controller = controller;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E serializable) {
        // A result that arrives while no updateCallback is set is dropped silently. The bundle
        // argument stays null.
        if (controller.updateCallback != null) {
            controller.updateCallback.onResult(serializable, null);
        }
    }
}
