/*
 * Asks the happiness service for the next page when state is saved and for the previous page when
 * it is restored, and turns each service reply into a request to show EconomyPagerView. That
 * request selects tab 1, the tab that EconomyPagerController.loadTab fills from loadHappiness.
 * Each call builds a new service and callback, so nothing is kept between calls.
 */
package org.pelrirel.android.v6.mvc.controller.economy;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.economy.EconomyHappinessAsyncService;
import org.pelrirel.android.v6.mvc.view.economy.EconomyPagerView;

public final class EconomyHappinessController extends BaseController {

    @Override
    public final void onSaveState(Bundle args) {
        getHappinessService(args).loadNext();
    }

    @Override
    public final void onRestoreState(Bundle args) {
        getHappinessService(args).loadPrevious("prev");
    }

    /**
     * Builds a new service on each call. The callback closes over the arguments, so the reply
     * carries the bundle that was passed in when the request was made.
     */
    private EconomyHappinessAsyncService getHappinessService(final Bundle arguments) {
        return AsyncServiceFactory.createAsyncService(
                EconomyHappinessAsyncService.class,
                new AbstractAsyncServiceCallback(listener) {

                    @Override
                    public final <E extends Serializable> void onServiceResult(
                            E entity) {
                        // With no callback set, the reply is dropped and no view is requested.
                        if (callback != null) {
                            // Writes into a copy, so the caller's bundle keeps no arg_selected_tab
                            // entry. A null bundle gives an empty one, so the request then holds
                            // only the tab.
                            Bundle args = arguments == null ? new Bundle() : new Bundle(arguments);
                            args.putInt("arg_selected_tab", 1);
                            ViewRequest request = new ViewRequest<>(
                                    EconomyPagerView.class, entity, args);
                            callback.onResult(request);
                        }
                    }
                });
    }
}
