package org.pelrirel.android.v6.mvc.controller.alliance;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.alliance.treasury.AllianceTreasuryTabs;

/**
 * @noinspection unchecked
 */
public final class AllianceController$8 extends AbstractAsyncServiceCallback{
    final AllianceController controller;

    public AllianceController$8(AllianceController allianceController, Controller.ControllerListener listener) {
        super(listener);
        controller = allianceController;
    }

    /**
     * Hands the result uncast to AllianceTreasuryTabs, so no type check happens here.
     */
    @Override
    public <E extends Serializable> void onServiceResult(E e) {
        // Nothing is sent while callback is null.
        if (callback != null) {
            ViewRequest viewRequest = new ViewRequest(AllianceTreasuryTabs.class, e);
            callback.onResult(viewRequest);
        }
    }
}
