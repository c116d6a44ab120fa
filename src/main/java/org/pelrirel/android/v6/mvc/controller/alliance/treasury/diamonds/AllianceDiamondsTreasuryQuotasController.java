/*
 * Supplies the diamond treasury quotas service and wires its results back to DiamondsTreasuryView
 * as ViewRequests. It follows the same pattern as getActionsService in the actions controller, but
 * for quotas.
 */
package org.pelrirel.android.v6.mvc.controller.alliance.treasury.diamonds;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.treasury.diamonds.AllianceDiamondsTreasuryQuotasService;
import org.pelrirel.android.v6.mvc.view.alliance.diamondtreasury.DiamondsTreasuryView;

public final class AllianceDiamondsTreasuryQuotasController extends BaseController {

    /**
     * Every call builds a new service and anonymous callback, which take the inherited listener at
     * that moment. The caller then invokes the needed service method on the returned object.
     */
    public final AllianceDiamondsTreasuryQuotasService getQuotasService() {
        return AsyncServiceFactory.createAsyncService(
                AllianceDiamondsTreasuryQuotasService.class,
                new AbstractAsyncServiceCallback(listener) {
                    @Override
                    public final <E extends Serializable> void onServiceResult(E result) {
                        // Results that arrive while no callback is registered are discarded.
                        // Otherwise the raw result is wrapped unchanged in a ViewRequest.
                        if (callback != null) {
                            ViewRequest<Serializable> viewRequest =
                                    new ViewRequest<>(DiamondsTreasuryView.class, result);
                            callback.onResult(viewRequest);
                        }
                    }
                });
    }
}
