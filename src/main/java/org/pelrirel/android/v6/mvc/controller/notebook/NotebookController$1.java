package org.pelrirel.android.v6.mvc.controller.notebook;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Passes the raw result to the controller's updateCallback with a null bundle, refreshing the
 * current screen rather than opening a new view.
 */
public final class NotebookController$1 extends AbstractAsyncServiceCallback {
    final NotebookController controller;

    public NotebookController$1(NotebookController controller, Controller.ControllerListener callback) {
        super(callback);
        this.controller = controller;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E entity) {
        controller.updateCallback.onResult(entity, null);
    }
}
