package org.pelrirel.android.v6.mvc.controller.alliance;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.alliance.army.AllianceArmyView;

/**
 * @noinspection unchecked
 */
public final class AllianceController$3 extends AbstractAsyncServiceCallback {
    final AllianceController controller;

    public AllianceController$3(AllianceController allianceController, Controller.ControllerListener listener) {
        super(listener);
        controller = allianceController;
    }

    /**
     * Forwards the result uncast to AllianceArmyView, so no type check happens here.
     */
    @Override
    public <E extends Serializable> void onServiceResult(E e) {
        // While callback is null the result is dropped without error.
        if (callback != null) {
            ViewRequest viewRequest = new ViewRequest(AllianceArmyView.class, e);
            callback.onResult(viewRequest);
        }
    }
}
