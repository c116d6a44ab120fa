package org.pelrirel.android.v6.mvc.controller.messages2;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Passes the result to updateCallback with a null bundle, but only while this callback's listener
 * is set.
 */
public final class SystemMessagesController$1 extends AbstractAsyncServiceCallback {
    final SystemMessagesController controller;

    public SystemMessagesController$1(SystemMessagesController controller, Controller.ControllerListener callback) {
        super(callback);
        this.controller = controller;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E entity) {
        if (callback != null) {
            controller.updateCallback.onResult(entity, null);
        }
    }
}
