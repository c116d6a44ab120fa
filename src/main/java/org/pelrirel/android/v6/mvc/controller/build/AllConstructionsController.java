/*
 * Hands out an all-constructions service whose replies open AllConstructionsView. Each call to
 * getAllConstructionsService makes a new service with its own callback, bound to the listener the
 * controller holds at that moment. The caller chooses which service method to run.
 */
package org.pelrirel.android.v6.mvc.controller.build;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.build.TownHallAllConstructionsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.build.AllConstructionsAsyncService;
import org.pelrirel.android.v6.mvc.view.build.AllConstructionsView;

public final class AllConstructionsController extends BaseController {
    public final AllConstructionsAsyncService getAllConstructionsService() {
        return AsyncServiceFactory.createAsyncService(AllConstructionsAsyncService.class, new AbstractAsyncServiceCallback(this.listener) {

            @Override
            public final <E extends Serializable> void onServiceResult(E e) {
                if (this.callback != null) {
                    // The result is cast to TownHallAllConstructionsEntity, so any other entity
                    // type throws ClassCastException here.
                    ViewRequest viewRequest = new ViewRequest(AllConstructionsView.class, (TownHallAllConstructionsEntity) e);
                    this.callback.onResult(viewRequest);
                }
            }
        });
    }
}
