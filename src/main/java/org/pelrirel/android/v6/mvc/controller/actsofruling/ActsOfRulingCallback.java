/*
 * Turns an asynchronous acts-of-ruling service result into a ViewRequest for ActsOfRulingPagerView
 * and hands it to the inherited callback. The controller reference is kept beside the listener
 * given to the superclass.
 */
package org.pelrirel.android.v6.mvc.controller.actsofruling;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.actsofruling.ActsOfRulingPagerView;

public final class ActsOfRulingCallback extends AbstractAsyncServiceCallback {
    final ActsOfRulingController controller;

    public ActsOfRulingCallback(ActsOfRulingController actsOfRulingController,
            ControllerListener controllerListener) {
        super(controllerListener);
        this.controller = actsOfRulingController;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // The inherited callback may be null; in that case the result is dropped and no view
        // request is built.
        if (this.callback != null) {
            ViewRequest viewRequest = new ViewRequest(ActsOfRulingPagerView.class, result);
            this.callback.onResult(viewRequest);
        }
    }
}
