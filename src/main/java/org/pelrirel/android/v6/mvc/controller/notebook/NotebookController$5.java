package org.pelrirel.android.v6.mvc.controller.notebook;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.messages.notebook.NotebookListEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.messages.notebook.NotebookView;

/**
 * Opens NotebookView with the returned notebook list.
 */
public final class NotebookController$5 extends AbstractAsyncServiceCallback {
    final NotebookController controller;

    public NotebookController$5(NotebookController controller, Controller.ControllerListener callback) {
        super(callback);
        this.controller = controller;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E entity) {
        // With no listener the result is dropped silently. A non-NotebookListEntity result makes
        // the cast throw.
        if (this.callback != null) {
            ViewRequest viewRequest = new ViewRequest<>(NotebookView.class, (NotebookListEntity) entity);
            this.callback.onResult(viewRequest);
        }
    }
}
