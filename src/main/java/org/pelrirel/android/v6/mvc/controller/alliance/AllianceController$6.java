package org.pelrirel.android.v6.mvc.controller.alliance;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.alliance.description.AllianceDescriptionEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.alliance.description.AllianceDescriptionView;

/**
 * @noinspection unchecked
 */
public final class AllianceController$6 extends AbstractAsyncServiceCallback {
    final AllianceController controller;

    /**
     * Keeps the owning controller. The listener is handed to the base callback.
     */
    public AllianceController$6(AllianceController allianceController, Controller.ControllerListener listener) {
        super(listener);
        controller = allianceController;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E e) {
        // The result is dropped while callback is null. Otherwise it must be an
        // AllianceDescriptionEntity or the cast throws.
        if (callback != null) {
            ViewRequest viewRequest = new ViewRequest(AllianceDescriptionView.class,
					(AllianceDescriptionEntity) e);
            callback.onResult(viewRequest);
        }
    }
}
