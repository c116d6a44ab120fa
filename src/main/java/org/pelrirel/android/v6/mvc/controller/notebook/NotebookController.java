/*
 * Opens notebook screens and relays note changes to the controller. openNotebook fetches one
 * notebook by id and shows it as NotebookView2. NotebookListCallback shows the list as
 * NotebookView through its own listener. The edit, create and delete callbacks do no view work.
 * They forward their entity to updateCallback with no bundle, and whatever receives it handles the
 * refresh.
 */
package org.pelrirel.android.v6.mvc.controller.notebook;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.messages.notebook.NotebookEntity;
import org.pelrirel.android.v6.mvc.entity.messages.notebook.NotebookListEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.messages.notebook.NotebookAsyncService;
import org.pelrirel.android.v6.mvc.view.messages.notebook.NotebookView2;
import org.pelrirel.android.v6.mvc.view.messages.notebook.NotebookView;

/**
 * Controller for the notebook screens; openNotebook builds its own service callback inline instead
 * of using the nested callback classes.
 */
public final class NotebookController extends BaseController {
    /**
     * The controller's listener is handed to the base constructor, so callback inside the inline
     * class is that same listener. The service is created with this callback first, and only then
     * is open called with the id.
     */
    public final void openNotebook(final int notebookID) {
        AsyncServiceFactory.createAsyncService(NotebookAsyncService.class, new AbstractAsyncServiceCallback(listener) {
            @Override
            public final <E extends Serializable> void onServiceResult(E entity) {
                // The entity must be a NotebookEntity for the cast to succeed. No bundle is
                // attached, unlike the bundle-carrying OpenNoteCallback in NotebookPageController.
                ViewRequest viewRequest = new ViewRequest<>(NotebookView2.class, (NotebookEntity) entity);
                callback.onResult(viewRequest);
            }
        }).open(notebookID);
    }

    public static final class EditNoteCallback extends AbstractAsyncServiceCallback {
        final NotebookController controller;

        public EditNoteCallback(NotebookController controller, Controller.ControllerListener callback) {
            super(callback);
            this.controller = controller;
        }

        @Override
        public final <E extends Serializable> void onServiceResult(E entity) {
            // Same forwarding as CreateNoteCallback and DeleteNoteCallback: the entity goes to
            // updateCallback with a null bundle.
            controller.updateCallback.onResult(entity, null);
        }
    }

    public static final class CreateNoteCallback extends AbstractAsyncServiceCallback {
        final NotebookController controller;

        public CreateNoteCallback(NotebookController controller, Controller.ControllerListener callback) {
            super(callback);
            this.controller = controller;
        }

        @Override
        public final <E extends Serializable> void onServiceResult(E entity) {
            controller.updateCallback.onResult(entity, null);
        }
    }

    public static final class DeleteNoteCallback extends AbstractAsyncServiceCallback {
        final NotebookController controller;

        public DeleteNoteCallback(NotebookController controller, Controller.ControllerListener callback) {
            super(callback);
            this.controller = controller;
        }

        @Override
        public final <E extends Serializable> void onServiceResult(E entity) {
            controller.updateCallback.onResult(entity, null);
        }
    }

    public static final class NotebookListCallback extends AbstractAsyncServiceCallback {
        final NotebookController controller;

        public NotebookListCallback(NotebookController controller, Controller.ControllerListener callback) {
            super(callback);
            this.controller = controller;
        }

        @Override
        public final <E extends Serializable> void onServiceResult(E entity) {
            // When the listener is null the list result is dropped. Otherwise the entity must be a
            // NotebookListEntity.
            if (this.callback != null) {
                ViewRequest viewRequest = new ViewRequest<>(NotebookView.class, (NotebookListEntity) entity);
                this.callback.onResult(viewRequest);
            }
        }
    }
}
