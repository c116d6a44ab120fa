package org.pelrirel.android.v6.mvc.controller.notebook;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Passes the result to the controller's updateCallback with a null bundle, refreshing the current
 * screen instead of opening a view.
 */
public final class NotebookController$2 extends AbstractAsyncServiceCallback {
    final NotebookController controller;

    public NotebookController$2(NotebookController controller, Controller.ControllerListener callback) {
        super(callback);
        this.controller = controller;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E entity) {
        controller.updateCallback.onResult(entity, null);
    }
}
