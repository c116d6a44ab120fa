package org.pelrirel.android.v6.mvc.controller.notebook;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Sends the result to the controller's updateCallback with no bundle, so the current screen
 * refreshes instead of a new view opening.
 */
public final class NotebookController$3 extends AbstractAsyncServiceCallback {
    final NotebookController controller;

    public NotebookController$3(NotebookController controller, Controller.ControllerListener callback) {
        super(callback);
        this.controller = controller;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E entity) {
        controller.updateCallback.onResult(entity, null);
    }
}
