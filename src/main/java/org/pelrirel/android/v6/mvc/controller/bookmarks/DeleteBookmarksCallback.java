/*
 * Turns a bookmarks service reply into a request for BookmarksView, with the reply passed through
 * unchanged as the view's data. DeleteBookmarksController hands one of these to the service when a
 * bookmark's shared flag is changed.
 */
package org.pelrirel.android.v6.mvc.controller.bookmarks;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.map.bookmarks.BookmarksView;

public final class DeleteBookmarksCallback extends AbstractAsyncServiceCallback {
    final DeleteBookmarksController controller;

    public DeleteBookmarksCallback(DeleteBookmarksController deleteBookmarksController, Controller.ControllerListener controllerListener) {
        super(controllerListener);
        controller = deleteBookmarksController;
    }

    @Override // org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback
    public final <E extends Serializable> void onServiceResult(E e) {
        // When callback is null the reply is dropped and no view request is created.
        if (this.callback != null) {
            ViewRequest<E> viewRequest = new ViewRequest<>(BookmarksView.class, e);
            this.callback.onResult(viewRequest);
        }
    }
}
