/*
 * Converts an acts-of-ruling result into a ViewRequest for ActsOfRulingPagerView and sends it
 * through the inherited callback, with the controller stored next to the listener from the
 * superclass.
 */
package org.pelrirel.android.v6.mvc.controller.actsofruling;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.actsofruling.ActsOfRulingPagerView;

public final class ActsOfRulingCallback3 extends AbstractAsyncServiceCallback {
    final ActsOfRulingController controller;

    public ActsOfRulingCallback3(ActsOfRulingController actsOfRulingController,
            ControllerListener controllerListener) {
        super(controllerListener);
        this.controller = actsOfRulingController;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // A null callback means the result is simply ignored; one ViewRequest is posted per result
        // otherwise.
        if (this.callback != null) {
            ViewRequest viewRequest = new ViewRequest(ActsOfRulingPagerView.class, result);
            this.callback.onResult(viewRequest);
        }
    }
}
