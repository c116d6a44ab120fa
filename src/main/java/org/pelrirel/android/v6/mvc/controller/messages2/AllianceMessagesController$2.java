package org.pelrirel.android.v6.mvc.controller.messages2;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Passes the result to updateCallback with no bundle, so the current screen refreshes rather than
 * a new view opening.
 */
public final class AllianceMessagesController$2 extends AbstractAsyncServiceCallback {
    final AllianceMessagesController controller;

    public AllianceMessagesController$2(AllianceMessagesController controller, Controller.ControllerListener callback) {
        super(callback);
        this.controller = controller;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E entity) {
        controller.updateCallback.onResult(entity, null);
    }
}
