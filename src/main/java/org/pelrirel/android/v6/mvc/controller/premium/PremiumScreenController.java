/*
 * Routes premium activate or extend results to PremiumView as a ViewRequest.
 */
package org.pelrirel.android.v6.mvc.controller.premium;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumActivateExtendEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.premium.PremiumView;

/**
 * Declares nothing beyond BaseController. Results are handled by ActivateExtendCallback.
 */
public final class PremiumScreenController extends BaseController {
    /**
     * Built with the controller and its listener; the stored controller reference is not used by
     * onServiceResult.
     */
    public static final class ActivateExtendCallback extends AbstractAsyncServiceCallback {
        final PremiumScreenController controller;

        public ActivateExtendCallback(PremiumScreenController controller, Controller.ControllerListener controllerListener) {
            super(controllerListener);
            this.controller = controller;
        }

        @Override
        public final <E extends Serializable> void onServiceResult(E response) {
            // Delivers nothing while the inherited callback is null. The cast to
            // PremiumActivateExtendEntity throws ClassCastException for any other response type,
            // and a null response is wrapped as null.
            if (this.callback != null) {
                this.callback.onResult(new ViewRequest(PremiumView.class, (PremiumActivateExtendEntity) response));
            }
        }
    }
}
