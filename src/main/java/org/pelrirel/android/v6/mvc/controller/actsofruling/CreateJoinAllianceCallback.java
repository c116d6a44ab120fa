/*
 * Wraps a service result in a ViewRequest for CreateJoinAllianceFragment and forwards it to the
 * inherited callback.
 */
package org.pelrirel.android.v6.mvc.controller.actsofruling;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvcfork.alliance.createjoin.CreateJoinAllianceFragment;

public final class CreateJoinAllianceCallback extends AsyncServiceCallbackForView {
    final ActsOfRulingController controller;

    public CreateJoinAllianceCallback(ActsOfRulingController actsOfRulingController,
                                      ControllerListener controllerListener, Class viewClass) {
        // viewClass goes only to the superclass; onServiceResult below targets
        // CreateJoinAllianceFragment whatever class is given.
        super(controllerListener, viewClass);
        this.controller = actsOfRulingController;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // The callback is dereferenced without a null check, so it must be set before a result
        // arrives or a NullPointerException follows.
        ViewRequest viewRequest = new ViewRequest(CreateJoinAllianceFragment.class, result);
        this.callback.onResult(viewRequest);
    }
}
