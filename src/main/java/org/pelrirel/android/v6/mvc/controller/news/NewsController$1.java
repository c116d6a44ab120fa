package org.pelrirel.android.v6.mvc.controller.news;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Forwards a news service result to the controller's update callback, with no extras.
 */
public final class NewsController$1 extends AbstractAsyncServiceCallback {
    final NewsController controller;

    public NewsController$1(NewsController controller, ControllerListener listener) {
        super(listener);
        this.controller = controller;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // The guard checks this object's own callback, but the result goes to
        // controller.updateCallback; while callback is null the result is dropped.
        if (callback != null) {
            controller.updateCallback.onResult(result, null);
        }
    }
}
