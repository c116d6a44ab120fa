/*
 * Handles notebook page actions and picks the screen that follows each one. Page results go to
 * updateCallback, and opening a note becomes a NotebookView2 request that carries the caller's
 * bundle. A delete starts a fresh load of the notebook list, which is shown as NotebookView. The
 * messages home result becomes a MessagesHomeView request. Views go to the listener each callback
 * was built with, except after a delete.
 */
package org.pelrirel.android.v6.mvc.controller.notebook;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.messages.MessagesHomeViewEntity;
import org.pelrirel.android.v6.mvc.entity.messages.notebook.NotebookEntity;
import org.pelrirel.android.v6.mvc.entity.messages.notebook.NotebookListEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.messages.notebook.NotebookAsyncService;
import org.pelrirel.android.v6.mvc.view.messages.MessagesHomeView;
import org.pelrirel.android.v6.mvc.view.messages.notebook.NotebookView;
import org.pelrirel.android.v6.mvc.view.messages.notebook.NotebookView2;

/**
 * Its listener and updateCallback are used by its nested service callbacks.
 */
public final class NotebookPageController extends BaseController {
    public static final class PageCallback extends AbstractAsyncServiceCallback {
        final NotebookPageController controller;

        public PageCallback(NotebookPageController controller, Controller.ControllerListener callback) {
            super(callback);
            this.controller = controller;
        }

        @Override
        public final <E extends Serializable> void onServiceResult(E entity) {
            // Forwards the page result to updateCallback with a null bundle, in the same way as
            // the notebook edit callbacks.
            controller.updateCallback.onResult(entity, null);
        }
    }

    public static final class OpenNoteCallback extends AbstractAsyncServiceCallback {
        final NotebookPageController controller;
        /**
         * Supplied by the caller and passed into the ViewRequest, so any keys it holds reach
         * NotebookView2 together with the note.
         */
        final Bundle bundle;

        public OpenNoteCallback(NotebookPageController controller, Controller.ControllerListener callback, Bundle bundle) {
            super(callback);
            this.controller = controller;
            this.bundle = bundle;
        }

        @Override
        public final <E extends Serializable> void onServiceResult(E entity) {
            // The entity must be a NotebookEntity, or the cast throws. Unlike
            // NotebookListCallback, there is no null-listener check here.
            ViewRequest viewRequest = new ViewRequest<>(NotebookView2.class, (NotebookEntity) entity, bundle);
            // The request goes to the listener passed at construction, not to controller.listener.
            callback.onResult(viewRequest);
        }
    }

    public static final class DeleteCallback extends AbstractAsyncServiceCallback {
        final NotebookPageController controller;

        public DeleteCallback(NotebookPageController controller, Controller.ControllerListener callback) {
            super(callback);
            this.controller = controller;
        }

        /**
         * The reload reports to controller.listener through NotebookListCallback, not to this
         * callback's listener.
         */
        @Override
        public final <E extends Serializable> void onServiceResult(E entity) {
            // The deletion result entity is never read. What follows a delete is always a full
            // list reload through load().
            AsyncServiceFactory.createAsyncService(
                    NotebookAsyncService.class,
                    new NotebookListCallback(controller, controller.listener)
            ).load();
        }
    }

    /**
     * Created by DeleteCallback to show the reloaded notebook list as NotebookView.
     */
    static final class NotebookListCallback extends AbstractAsyncServiceCallback {
        final NotebookPageController controller;

        NotebookListCallback(NotebookPageController controller, Controller.ControllerListener callback) {
            super(callback);
            this.controller = controller;
        }

        @Override
        public final <E extends Serializable> void onServiceResult(E entity) {
            // When controller.listener is null at delete time, no view request is sent. This is a
            // separate class from the public NotebookListCallback of the same name in
            // NotebookController.
            if (callback != null) {
                ViewRequest viewRequest = new ViewRequest<>(NotebookView.class, (NotebookListEntity)entity);
                callback.onResult(viewRequest);
            }
        }
    }

    public static final class MessagesHomeCallback extends AbstractAsyncServiceCallback {
        final NotebookPageController controller;

        public MessagesHomeCallback(NotebookPageController controller, Controller.ControllerListener callback) {
            super(callback);
            this.controller = controller;
        }

        @Override
        public final <E extends Serializable> void onServiceResult(E entity) {
            // The entity must be a MessagesHomeViewEntity, and nothing is shown when the listener
            // is null.
            if (this.callback != null) {
                ViewRequest viewRequest = new ViewRequest<>(MessagesHomeView.class, (MessagesHomeViewEntity) entity);
                this.callback.onResult(viewRequest);
            }
        }
    }
}
