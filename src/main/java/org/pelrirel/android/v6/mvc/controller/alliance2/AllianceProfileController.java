/*
 * Holds two service callbacks for personal missions. MissionsCallback builds a request to open
 * MissionsFragment, deriving a hasAlliance flag from the result and choosing the starting tab.
 * MissionsReloadCallback skips the view and pushes fresh results to the controller's
 * holdingCallback field, which must be set for reloads to reach anyone.
 */
package org.pelrirel.android.v6.mvc.controller.alliance2;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.controller.holding.HoldingController;
import org.pelrirel.android.v6.mvc.entity.missions.details.MissionsPersonalEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.missions.MissionsFragment;

public class AllianceProfileController extends BaseController {

    /**
     * Receives holding results from MissionsReloadCallback. While it is null, those results
     * are dropped.
     */
    public HoldingController.Callback holdingCallback;

    public static final class MissionsCallback extends AbstractAsyncServiceCallback {

        public MissionsCallback(AllianceProfileController allianceProfileController, Controller.ControllerListener controllerListener, int tab) {
            super(controllerListener);
            this.controller = allianceProfileController;
            this.tab = tab;
        }

        @Override
        public final <E extends Serializable> void onServiceResult(E result) {
            if (this.callback != null) {
                // This defaults to true, so a result that is not a MissionsPersonalEntity, null
                // included, counts as being in an alliance.
                boolean hasAlliance = true;
                if (result instanceof MissionsPersonalEntity) {
                    MissionsPersonalEntity entity = (MissionsPersonalEntity) result;
                    hasAlliance = entity.isInAlliance;
                }
                Bundle bundle = new Bundle();
                bundle.putBoolean("hasAlliance", hasAlliance);
                // Only tab 2 is remapped, to selected tab 1 in the fragment's arguments. For any
                // other tab the arg_selected_tab key is left out.
                if (tab == 2) {
                    bundle.putInt("arg_selected_tab", 1);
                }
                ViewRequest request = new ViewRequest(MissionsFragment.class, result, bundle);
                callback.onResult(request);
            }
        }

        final AllianceProfileController controller;
        final int tab;
    }

    /**
     * Unlike MissionsCallback, it bypasses the view callback and reports through the owning
     * controller's holdingCallback, with a null Bundle.
     */
    public static final class MissionsReloadCallback extends AbstractAsyncServiceCallback {

        public MissionsReloadCallback(AllianceProfileController allianceProfileController, Controller.ControllerListener controllerListener) {
            super(controllerListener);
            this.controller = allianceProfileController;
        }

        @Override
        public final <E extends Serializable> void onServiceResult(E result) {
            // The field is read when the result arrives, not at construction, so a holdingCallback
            // set after the request started still gets it. Null results are skipped.
            if (controller.holdingCallback != null && result != null) {
                controller.holdingCallback.onResult(result, null);
            }
        }

        final AllianceProfileController controller;
    }
}
