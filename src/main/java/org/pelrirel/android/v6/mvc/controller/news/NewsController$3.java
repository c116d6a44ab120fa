package org.pelrirel.android.v6.mvc.controller.news;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.news.NewsArchiveEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.news.NewsArchiveView;

/**
 * Opens NewsArchiveView with the service result.
 */
public final class NewsController$3 extends AbstractAsyncServiceCallback {
    final NewsController controller;

    public NewsController$3(NewsController controller, ControllerListener listener) {
        super(listener);
        this.controller = controller;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        if (callback != null) {
            // The cast throws ClassCastException unless the result is a NewsArchiveEntity or null,
            // and runs only while callback is non-null.
            ViewRequest request = new ViewRequest<>(NewsArchiveView.class, (NewsArchiveEntity) result);
            callback.onResult(request);
        }
    }
}
