package org.pelrirel.android.v6.mvc.controller.notebook;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.messages.notebook.NotebookListEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.messages.notebook.NotebookView;

/**
 * Created by NotebookPageController$3 to show the reloaded notebook list as NotebookView.
 */
final class NotebookPageController$4 extends AbstractAsyncServiceCallback {
    final NotebookPageController controller;

    NotebookPageController$4(NotebookPageController controller, Controller.ControllerListener callback) {
        super(callback);
        this.controller = controller;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E entity) {
        // A null listener drops the result instead of throwing. The entity must be a
        // NotebookListEntity.
        if (callback != null) {
            ViewRequest viewRequest = new ViewRequest<>(NotebookView.class, (NotebookListEntity)entity);
            callback.onResult(viewRequest);
        }
    }
}
