/*
 * Holds two reply callbacks; the controller itself adds nothing beyond BaseController.
 * ReceiveIncomeCallback opens WarsTabFragment with the result when its callback field is set.
 * EnemyAllianceCallback passes the result to the controller's updateCallback, with a bundle
 * holding the alliance id fixed at construction.
 */
package org.pelrirel.android.v6.mvc.controller.alliance.wars;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.alliance.wars.WarsTabFragment;

public final class AllianceWarsDetailsController extends BaseController {
    public static final class ReceiveIncomeCallback extends
            AbstractAsyncServiceCallback {

        final AllianceWarsDetailsController controller;

        public ReceiveIncomeCallback(AllianceWarsDetailsController controller,
                Controller.ControllerListener listener) {
            super(listener);
            this.controller = controller;
        }

        @Override
        public final <E extends Serializable> void onServiceResult(E result) {
            if (callback != null) {
                // The raw result goes to WarsTabFragment, the same view that loadWars in
                // AllianceWarsController opens.
                ViewRequest viewRequest = new ViewRequest<>(WarsTabFragment.class, result);
                callback.onResult(viewRequest);
            }
        }
    }

    public static final class EnemyAllianceCallback extends
            AbstractAsyncServiceCallback {

        public EnemyAllianceCallback(AllianceWarsDetailsController controller,
                Controller.ControllerListener listener, int allianceId) {
            super(listener);
            this.controller = controller;
            this.allianceId = allianceId;
        }

        @Override
        public final <E extends Serializable> void onServiceResult(E result) {
            // Runs without checking callback, because delivery goes through updateCallback;
            // controller must be non-null or this throws.
            Bundle bundle = new Bundle();
            // Uses the same key as OpenAllianceCallback in AllianceWarsController.
            bundle.putInt("allianceId", allianceId);
            controller.updateCallback.onResult(result, bundle);
        }
        final AllianceWarsDetailsController controller;
        final int allianceId;
    }
}
