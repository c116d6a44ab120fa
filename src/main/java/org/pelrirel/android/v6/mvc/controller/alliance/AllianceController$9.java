package org.pelrirel.android.v6.mvc.controller.alliance;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.alliance.wars.WarsTabFragment;

/**
 * @noinspection unchecked
 */
public final class AllianceController$9 extends AbstractAsyncServiceCallback {
    final AllianceController controller;

    public AllianceController$9(AllianceController allianceController, Controller.ControllerListener listener) {
        super(listener);
        controller = allianceController;
    }

    /**
     * Hands the result uncast to WarsTabFragment, so any Serializable type is accepted.
     */
    @Override
    public <E extends Serializable> void onServiceResult(E e) {
        // While callback is null the result is dropped.
        if (callback != null) {
            ViewRequest viewRequest = new ViewRequest(WarsTabFragment.class, e);
            callback.onResult(viewRequest);
        }
    }
}
