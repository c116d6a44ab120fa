/*
 * Wraps an acts-of-ruling service result in a ViewRequest aimed at ActsOfRulingPagerView and
 * passes it to the inherited callback, keeping a reference to the owning controller.
 */
package org.pelrirel.android.v6.mvc.controller.actsofruling;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.actsofruling.ActsOfRulingPagerView;

public final class ActsOfRulingCallback2 extends AbstractAsyncServiceCallback {
    final ActsOfRulingController controller;

    public ActsOfRulingCallback2(ActsOfRulingController actsOfRulingController,
            ControllerListener controllerListener) {
        super(controllerListener);
        this.controller = actsOfRulingController;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // When no callback is set the result is discarded, so nothing reaches the pager view for
        // that response.
        if (this.callback != null) {
            ViewRequest viewRequest = new ViewRequest(ActsOfRulingPagerView.class, result);
            this.callback.onResult(viewRequest);
        }
    }
}
