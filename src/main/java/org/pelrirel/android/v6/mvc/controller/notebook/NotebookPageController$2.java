package org.pelrirel.android.v6.mvc.controller.notebook;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.messages.notebook.NotebookEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.messages.notebook.NotebookView2;
import android.os.Bundle;

/**
 * Opens NotebookView2 for the returned notebook.
 */
public final class NotebookPageController$2 extends AbstractAsyncServiceCallback {
    final NotebookPageController controller;
    /**
     * Captured at construction and handed unchanged to the new view, so that view receives the
     * caller's arguments.
     */
    final Bundle bundle;

    public NotebookPageController$2(NotebookPageController controller, Controller.ControllerListener callback, Bundle bundle) {
        super(callback);
        this.controller = controller;
        this.bundle = bundle;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E entity) {
        // The entity must be a NotebookEntity, or the cast throws. Unlike
        // NotebookPageController$4, there is no null-listener check here.
        ViewRequest viewRequest = new ViewRequest<>(NotebookView2.class, (NotebookEntity) entity, bundle);
        callback.onResult(viewRequest);
    }
}
