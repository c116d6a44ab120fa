package org.pelrirel.android.v6.mvc.controller.alliance.wars;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.wars.AllianceWarsAsyncService;
import org.pelrirel.android.v6.mvc.view.alliance.wars.WarsTabFragment;

public final class AllianceWarsController extends BaseController {

    /**
     * Every call creates a new service and callback, so each call issues a fresh request. The
     * loaded wars are shown in WarsTabFragment.
     */
    public final void loadWars() {
        final AllianceWarsAsyncService allianceWarsAsyncService = AsyncServiceFactory
                .createAsyncService(AllianceWarsAsyncService.class,
                        new AbstractAsyncServiceCallback(listener) {

                            @Override
                            public final <E extends Serializable> void onServiceResult(E result) {
                                // With no callback attached the result is dropped and no view is
                                // opened.
                                if (callback != null) { // NOSONAR
                                    ViewRequest viewRequest = new ViewRequest<>(
                                            WarsTabFragment.class, result);
                                    callback.onResult(viewRequest);
                                }
                            }
                        });
        allianceWarsAsyncService.load();
    }
}
