package org.pelrirel.android.v6.mvc.controller.alliance;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.alliance.polls.AlliancePollsTabsView;

/**
 * @noinspection unchecked
 */
public final class AllianceController$11 extends AbstractAsyncServiceCallback {
    final AllianceController controller;

    public AllianceController$11(AllianceController allianceController, Controller.ControllerListener listener) {
        super(listener);
        controller = allianceController;
    }

    /**
     * Passes the result to AlliancePollsTabsView uncast, so any Serializable type is accepted.
     */
    @Override
    public <E extends Serializable> void onServiceResult(E e) {
        // No view request is made while callback is null.
        if (callback != null) {
            ViewRequest viewRequest = new ViewRequest(AlliancePollsTabsView.class, e);
            callback.onResult(viewRequest);
        }
    }
}
