package org.pelrirel.android.v6.mvc.controller.alliance;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.alliance.AllianceHomeEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.alliance.AllianceHomeView;

/**
 * @noinspection unchecked
 */
public final class AllianceController$1 extends AbstractAsyncServiceCallback {
    final AllianceController controller;

    /**
     * Keeps the owning controller and passes the listener on to the base callback.
     */
    public AllianceController$1(AllianceController allianceController,
							 Controller.ControllerListener listener) {
        super(listener);
        controller = allianceController;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E e) {
        // Nothing is sent while callback is null. Otherwise the result must be an
        // AllianceHomeEntity or the cast throws.
        if (callback != null) {
            ViewRequest viewRequest = new ViewRequest(AllianceHomeView.class,
					(AllianceHomeEntity) e);
            callback.onResult(viewRequest);
        }
    }
}
