/*
 * Relays the results of alliance-related asynchronous service calls to the owning controller's
 * updateCallback. Each nested callback keeps the controller it was built with and passes its
 * listener to the base class. It then reports through updateCallback, not through that listener.
 * Only the profile callback attaches extra data, a Bundle naming the alliance the result belongs
 * to.
 */
package org.pelrirel.android.v6.mvc.controller.messages2;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Its updateCallback receives the results of its nested callback classes.
 */
public final class AllianceMessagesController extends BaseController {

    public static final class DeclareWarCallback extends AbstractAsyncServiceCallback {
        final AllianceMessagesController controller;

        public DeclareWarCallback(AllianceMessagesController controller, Controller.ControllerListener callback) {
            super(callback);
            this.controller = controller;
        }

        @Override
        public final <E extends Serializable> void onServiceResult(E entity) {
            // Forwards the entity unchanged with a null bundle, so the receiver sees only the
            // entity and no extra context.
            this.controller.updateCallback.onResult(entity, null);
        }
    }

    public static final class WarConfirmationCallback extends AbstractAsyncServiceCallback {
        final AllianceMessagesController controller;

        public WarConfirmationCallback(AllianceMessagesController controller, Controller.ControllerListener callback) {
            super(callback);
            this.controller = controller;
        }

        @Override
        public final <E extends Serializable> void onServiceResult(E entity) {
            controller.updateCallback.onResult(entity, null);
        }
    }

    public static final class AllianceProfileCallback extends AbstractAsyncServiceCallback {
        final AllianceMessagesController controller;
        /**
         * Kept from construction so that the result can be tagged when it arrives, because the
         * service result itself is forwarded as it comes.
         */
        final int allianceId;

        public AllianceProfileCallback(AllianceMessagesController controller,
            Controller.ControllerListener callback, int allianceId) {
            super(callback);
            this.controller = controller;
            this.allianceId = allianceId;
        }

        @Override
        public final <E extends Serializable> void onServiceResult(E entity) {
            // A new Bundle is built for each result, e.g. an id of 42 gives a bundle holding 42
            // under "allianceId", so the receiver can tell which alliance's profile arrived.
            Bundle bundle = new Bundle();
            bundle.putInt("allianceId", allianceId);

            controller.updateCallback.onResult(entity, bundle);
        }
    }
}
