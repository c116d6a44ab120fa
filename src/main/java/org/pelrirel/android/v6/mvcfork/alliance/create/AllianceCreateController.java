package org.pelrirel.android.v6.mvcfork.alliance.create;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.createalliance.CreateAllianceAsyncService;

/**
 * Extends the same-named controller from the mvc package, hence the fully qualified superclass
 * name.
 */
public final class AllianceCreateController extends org.pelrirel.android.v6.mvc.controller.alliance.home.AllianceCreateController {
    @Override
    public final void createAlliance2(String allianceName) {
        AsyncServiceFactory.createAsyncService(CreateAllianceAsyncService.class,
                new AbstractAsyncServiceCallback(listener) {
            @Override
            public final <E extends Serializable> void onServiceResult(E serializable) {
                // The qualified this reaches the controller's updateCallback from inside the
                // anonymous callback. If it is unset, the result is dropped.
                if (AllianceCreateController.this.updateCallback != null) {
                    AllianceCreateController.this.updateCallback.onResult(serializable, null);
                }
            }
        }).createAlliance(allianceName);
    }
}
