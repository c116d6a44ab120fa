package org.pelrirel.android.v6.mvc.controller.alliance;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.alliance.AllianceResearchView;

/**
 * @noinspection unchecked
 */
public final class AllianceController$7 extends AbstractAsyncServiceCallback {
    final AllianceController controller;

    /**
     * Keeps the owning controller. The listener goes to the base callback.
     */
    public AllianceController$7(AllianceController allianceController, Controller.ControllerListener listener) {
        super(listener);
        controller = allianceController;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E e) {
        // The research view takes a BuildScreenEntity, and another result type makes the cast
        // throw. Nothing is sent while callback is null.
        if (callback != null) {
            ViewRequest viewRequest = new ViewRequest(AllianceResearchView.class, (BuildScreenEntity) e);
            callback.onResult(viewRequest);
        }
    }
}
