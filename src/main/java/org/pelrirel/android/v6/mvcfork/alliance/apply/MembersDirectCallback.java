package org.pelrirel.android.v6.mvcfork.alliance.apply;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class MembersDirectCallback extends AbstractAsyncServiceCallback {
    final AllianceMembersController controller;

    public MembersDirectCallback(AllianceMembersController controller, Controller.ControllerListener listener) {
        super(listener);
        this.controller = controller;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E serializable) {
        // No null check here: updateCallback must be set before the result arrives, or this throws
        // NullPointerException.
        controller.updateCallback.onResult(serializable, null);
    }
}
