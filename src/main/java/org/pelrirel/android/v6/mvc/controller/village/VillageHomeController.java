/*
 * Casts a service result to a village entity and asks the listener's callback to open the village
 * fragment, with clearStack set on the request. A null callback drops the result.
 */
package org.pelrirel.android.v6.mvc.controller.village;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.village.VillageFragment;

/**
 * Service results for this controller are turned into views by VillageCallback.
 */
public final class VillageHomeController extends BaseController {
    public static final class VillageCallback extends AbstractAsyncServiceCallback {
        final VillageHomeController controller;

        public VillageCallback(VillageHomeController controller, Controller.ControllerListener controllerListener) {
            super(controllerListener);
            this.controller = controller;
        }

        @Override
        public final <E extends Serializable> void onServiceResult(E serializable) {
            if (this.callback != null) {
                ViewRequest viewRequest = new ViewRequest<>(VillageFragment.class, (VillageEntity) serializable);
                // clearStack is set after construction and before onResult, so the receiver sees
                // it on the request it gets. None of the barracks requests set this flag.
                viewRequest.clearStack = true;
                this.callback.onResult(viewRequest);
            }
        }
    }
}
