package org.pelrirel.android.v6.mvc.controller.gdpr;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Declares no fields or methods of its own; all behaviour comes from BaseController. Its nested
 * AgreeSettingsCallback receives the result of agreeing to the privacy settings.
 */
public final class GdprPrivacyController extends BaseController {
    public static final class AgreeSettingsCallback extends AbstractAsyncServiceCallback {
        final GdprPrivacyController controller;

        public AgreeSettingsCallback(GdprPrivacyController controller, ControllerListener listener) {
            super(listener);
            this.controller = controller;
        }

        /**
         * Forwards the raw result to the controller's updateCallback with a null Bundle.
         */
        @Override
        public <E extends Serializable> void onServiceResult(E result) {
            // Skipped when the controller has no updateCallback.
            if (controller.updateCallback != null) {
                controller.updateCallback.onResult(result, null);
            }
        }
    }
}
