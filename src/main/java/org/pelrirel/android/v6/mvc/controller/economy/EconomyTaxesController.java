/*
 * Sends tax changes to the taxes service, either an array of tax holdings or a single rate, and
 * turns each reply into a request for EconomyPagerView. Both methods build a new service with
 * their own anonymous callback. Their replies are handled the same way and carry no bundle, so,
 * unlike the happiness path, no tab is selected.
 */
package org.pelrirel.android.v6.mvc.controller.economy;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.economy.EconomyTaxesAsyncService;
import org.pelrirel.android.v6.mvc.view.economy.EconomyPagerView;
import org.pelrirel.android.v6.mvc.view.economy.EconomyTaxesTabView;

public final class EconomyTaxesController extends BaseController {

    public final void setTaxes(EconomyTaxesTabView.TaxesHolding[] taxes) {
        // The callback is attached when the service is created, before setTax runs, so the reply
        // to these holdings reaches it.
        AsyncServiceFactory.createAsyncService(EconomyTaxesAsyncService.class, new AbstractAsyncServiceCallback(listener) {
            @Override
            public final <E extends Serializable> void onServiceResult(E entity) {
                // Without a callback the reply is dropped and no view is requested.
                if(callback != null) {
                    ViewRequest request = new ViewRequest<>(EconomyPagerView.class, entity);
                    callback.onResult(request);
                }
            }
        }).setTax(taxes);
    }

    public final void setTaxRate(int taxRate) {
        AsyncServiceFactory.createAsyncService(EconomyTaxesAsyncService.class, new AbstractAsyncServiceCallback(listener) {
            @Override
            public final <E extends Serializable> void onServiceResult(E entity) {
                if(callback != null) {
                    ViewRequest request = new ViewRequest<>(EconomyPagerView.class, entity);
                    callback.onResult(request);
                }
            }
        }).setTax(taxRate);
    }
}
