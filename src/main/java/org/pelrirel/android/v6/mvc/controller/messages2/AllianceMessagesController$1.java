package org.pelrirel.android.v6.mvc.controller.messages2;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Passes the result to the controller's updateCallback with a null bundle, refreshing the current
 * screen instead of opening a view.
 */
public final class AllianceMessagesController$1 extends AbstractAsyncServiceCallback {
    final AllianceMessagesController controller;

    public AllianceMessagesController$1(AllianceMessagesController controller, Controller.ControllerListener callback) {
        super(callback);
        this.controller = controller;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E entity) {
        this.controller.updateCallback.onResult(entity, null);
    }
}
