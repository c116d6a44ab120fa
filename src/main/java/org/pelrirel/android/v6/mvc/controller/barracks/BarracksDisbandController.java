/*
 * Turns disband results from the barracks service into requests for the disband unit view. Saving
 * state asks a service for the next page and restoring asks it for the previous one. Each call
 * passes a fresh callback bound to the given bundle. That callback casts the result to a disband
 * entity and hands it, with that bundle, to the listener's callback, and drops it while that
 * callback is null.
 */
package org.pelrirel.android.v6.mvc.controller.barracks;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksDisbandEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.barracks.BarracksDisbandAsyncService;
import org.pelrirel.android.v6.mvc.view.barracks.DisbandUnitView;

public final class BarracksDisbandController extends BaseController {

    /**
     * The anonymous callback captures the bundle, and it goes into the view request unchanged, so
     * the view gets the same arguments the caller passed.
     */
    public final BarracksDisbandAsyncService getDisbandService(
            final Bundle bundle) {
        return AsyncServiceFactory.createAsyncService(
                BarracksDisbandAsyncService.class,
                new AbstractAsyncServiceCallback(listener) {
                    @Override
                    public <E extends Serializable> void onServiceResult(
                            E entity) {
                        if (callback != null) {
                            ViewRequest viewRequest = new ViewRequest<>(DisbandUnitView.class, (BarracksDisbandEntity) entity, bundle);
                            callback.onResult(viewRequest);
                        }
                    }
                });
    }
    @Override
    public final void onSaveState(Bundle bundle) {
        getDisbandService(bundle).loadNext();
    }

    @Override
    public final void onRestoreState(Bundle bundle) {
        getDisbandService(bundle).loadPrevious("prev");
    }
}
