package org.pelrirel.android.v6.mvc.controller.notebook;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.messages.notebook.NotebookEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.messages.notebook.NotebookAsyncService;
import org.pelrirel.android.v6.mvc.view.messages.notebook.NotebookView2;

/**
 * Controller for the notebook screens; openNotebook builds its own service callback inline instead
 * of using the NotebookController$N classes.
 */
public final class NotebookController extends BaseController {
    /**
     * Loads the notebook with this ID and passes the listener a request to open NotebookView2.
     */
    public final void openNotebook(final int notebookID) {
        AsyncServiceFactory.createAsyncService(NotebookAsyncService.class, new AbstractAsyncServiceCallback(listener) {
            @Override
            public final <E extends Serializable> void onServiceResult(E entity) {
                // The entity must be a NotebookEntity, or the cast throws ClassCastException.
                ViewRequest viewRequest = new ViewRequest<>(NotebookView2.class, (NotebookEntity) entity);
                callback.onResult(viewRequest);
            }
        }).open(notebookID);
    }
}
