/*
 * Passes special event ranking pages and player data to the controller's updateCallback through
 * two static callback classes. Each is given the controller explicitly, since a static nested
 * class has no enclosing instance.
 */
package org.pelrirel.android.v6.mvc.controller.specialevents;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Declares no fields or methods beyond BaseController. Results are handled by RankingPageCallback
 * and PlayerDataCallback.
 */
public final class SpecialEventScreenController extends BaseController {

    public static final class RankingPageCallback extends AbstractAsyncServiceCallback {
        final SpecialEventScreenController controller;

        public RankingPageCallback(SpecialEventScreenController controller, Controller.ControllerListener controllerListener) {
            super(controllerListener);
            this.controller = controller;
        }

        /**
         * Forwards the entity unchanged, null included, with no extras; the inherited callback
         * only gates delivery.
         */
        @Override
        public final <E extends Serializable> void onServiceResult(E entity) {
            if (this.callback != null) {
                this.controller.updateCallback.onResult(entity, null);
            }
        }
    }

    public static final class PlayerDataCallback extends AbstractAsyncServiceCallback {
        /**
         * Fixed at construction so the reply can be tagged with the id the callback was built for.
         */
        final int userId;
        final SpecialEventScreenController controller;

        public PlayerDataCallback(SpecialEventScreenController controller, Controller.ControllerListener controllerListener, int userId) {
            super(controllerListener);
            this.controller = controller;
            this.userId = userId;
        }

        @Override
        public final <E extends Serializable> void onServiceResult(E entity) {
            // The bundle carries userId under the key userId even when the entity is null, so each
            // update names the player this callback was built for.
            if (this.callback != null) {
                Bundle bundle = new Bundle();
                bundle.putInt("userId", this.userId);
                this.controller.updateCallback.onResult(entity, bundle);
            }
        }
    }
}
