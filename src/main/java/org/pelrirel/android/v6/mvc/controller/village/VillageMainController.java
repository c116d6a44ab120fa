/*
 * Passes the result of a barbarian offer claim as is to the controller's update callback, with no
 * cast and no view request.
 */
package org.pelrirel.android.v6.mvc.controller.village;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Service results for this controller are handled by ClaimBarbarianOfferCallback.
 */
public final class VillageMainController extends BaseController {

    public static final class ClaimBarbarianOfferCallback extends AbstractAsyncServiceCallback {
        final VillageMainController controller;

        public ClaimBarbarianOfferCallback(VillageMainController controller, Controller.ControllerListener controllerListener) {
            super(controllerListener);
            this.controller = controller;
        }

        @Override
        public final <E extends Serializable> void onServiceResult(E serializable) {
            // The null check is on the controller's updateCallback, not on the inherited callback.
            // On this path the second argument is always null.
            if (controller.updateCallback != null) {
                controller.updateCallback.onResult(serializable, null);
            }
        }
    }
}
