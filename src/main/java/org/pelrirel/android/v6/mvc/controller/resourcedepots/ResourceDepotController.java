/*
 * Loads the depot screen and the battle simulator for a depot. Each method creates an async
 * service through AsyncServiceFactory with an anonymous callback tied to the controller's
 * listener, starts the request, and later turns the result into a ViewRequest for
 * ResourceDepotView or SimulatorTabsFragment. openResourceDepot2 is also the success path of the
 * request result callbacks in this package, which pass their outcome in so it can be applied to
 * the loaded depot.
 */
package org.pelrirel.android.v6.mvc.controller.resourcedepots;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.common.RequestResultEntity;
import org.pelrirel.android.v6.mvc.entity.resourcedepots.ResourceDepotEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.simulator.SimulatorAsyncService;
import org.pelrirel.android.v6.mvc.service.map.resourcedepots.ResourceDepotsService;
import org.pelrirel.android.v6.mvc.view.resourcedepots.ResourceDepotView;
import org.pelrirel.android.v6.mvc.view.commandcenter.simulator.SimulatorTabsFragment;

public final class ResourceDepotController extends BaseController {
    /**
     * requestResultEntity may be null for a plain open; when it is given, its messages and error
     * are put on the loaded entity.
     */
    public final void openResourceDepot2(int depotId, final RequestResultEntity requestResultEntity) {
        ResourceDepotsService resourceDepotsService = AsyncServiceFactory.createAsyncService(
                ResourceDepotsService.class, new AbstractAsyncServiceCallback(listener) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        // updateCallback must be set as well, even though only callback receives
                        // the request; the result must be a ResourceDepotEntity.
                        if (callback != null && updateCallback != null) {
                            BaseEntity entity = (ResourceDepotEntity) result;
                            if (requestResultEntity != null) {
                                // These values overwrite the depot's own messages and error, even
                                // when they are null; without a requestResultEntity the loaded
                                // values stay.
                                entity.messages = requestResultEntity.messages;
                                entity.error = requestResultEntity.error;
                            }
                            ViewRequest request = new ViewRequest<>(ResourceDepotView.class, entity);
                            callback.onResult(request);
                        }
                    }
                });
        resourceDepotsService.openResourceDepot(depotId);
    }

    public final void loadSimulatorForDepot(int depotId, boolean pve) {
        // pve selects type 2, otherwise type 1; the value goes unchanged to
        // loadSimulatorForResourceDepot together with the depot id.
        int type = pve ? 2 : 1;
        SimulatorAsyncService simulatorAsyncService = AsyncServiceFactory.createAsyncService(
                SimulatorAsyncService.class, new AbstractAsyncServiceCallback(listener) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        // Only callback is checked here, not updateCallback, and the result goes
                        // to SimulatorTabsFragment with no cast or null check.
                        if (callback != null) {
                            ViewRequest request = new ViewRequest<>(
                                    SimulatorTabsFragment.class, result);
                            callback.onResult(request);
                        }
                    }
                });
        simulatorAsyncService.loadSimulatorForResourceDepot(depotId, type);
    }
}
