package org.pelrirel.android.v6.mvc.controller.notebook;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.messages.MessagesHomeViewEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.messages.MessagesHomeView;

/**
 * Opens the messages home view with the returned MessagesHomeViewEntity.
 */
public final class NotebookPageController$5 extends AbstractAsyncServiceCallback {
    final NotebookPageController controller;

    public NotebookPageController$5(NotebookPageController controller, Controller.ControllerListener callback) {
        super(callback);
        this.controller = controller;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E entity) {
        // Skipped when no listener is set. Any other entity type makes the cast throw
        // ClassCastException.
        if (this.callback != null) {
            ViewRequest viewRequest = new ViewRequest<>(MessagesHomeView.class, (MessagesHomeViewEntity) entity);
            this.callback.onResult(viewRequest);
        }
    }
}
