package org.pelrirel.android.v6.mvc.controller.notebook;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.messages.notebook.NotebookAsyncService;

/**
 * Ignores its own result and reloads the notebook list instead. The entity from the first call is
 * never read.
 */
public final class NotebookPageController$3 extends AbstractAsyncServiceCallback {
    final NotebookPageController controller;

    public NotebookPageController$3(NotebookPageController controller, Controller.ControllerListener callback) {
        super(callback);
        this.controller = controller;
    }

    /**
     * The reload reports to controller.listener through NotebookPageController$4, not to this
     * callback's listener.
     */
    @Override
    public final <E extends Serializable> void onServiceResult(E entity) {
        ((NotebookAsyncService) AsyncServiceFactory.createAsyncService(
                NotebookAsyncService.class,
                new NotebookPageController$4(controller, controller.listener)
        )).load();
    }
}
