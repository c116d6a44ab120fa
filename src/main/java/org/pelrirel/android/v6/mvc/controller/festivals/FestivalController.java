/*
 * Starts one of four festival data loads and routes the result to the festival tabs view. Each
 * start method builds a fresh service through createFestivalsService and calls one load method on
 * it, passing 1 for the instant loads and 2 for the gradual ones. The reply comes back
 * asynchronously through the callback built there.
 */
package org.pelrirel.android.v6.mvc.controller.festivals;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.festivals.FestivalsAsyncService;
import org.pelrirel.android.v6.mvc.view.festivals.FestivalTabsView;

public final class FestivalController extends BaseController {

    public final void startSmallInstant() {
        createFestivalsService().loadSmallInstant(1);
    }

    public final void startSmallGradual() {
        createFestivalsService().loadSmallGradual(2);
    }

    public final void startBigInstant() {
        createFestivalsService().loadBigInstant(1);
    }

    public final void startBigGradual() {
        createFestivalsService().loadBigGradual(2);
    }

    /**
     * Every call returns a new service bound to a new callback, so calls share no state. The
     * callback wraps whatever response arrives, uncast, in a ViewRequest for FestivalTabsView, and
     * does nothing while the inherited callback field is null.
     */
    public final FestivalsAsyncService createFestivalsService() {
        return AsyncServiceFactory.createAsyncService(FestivalsAsyncService.class, new AbstractAsyncServiceCallback(this.listener) {
            @Override
            public final <E extends Serializable> void onServiceResult(E response) {
                if (callback != null) {
                    callback.onResult(new ViewRequest(FestivalTabsView.class, response));
                }
            }
        });
    }
}
