/*
 * Turns a village result into a VacationView2 view request that carries the caller's Bundle and
 * has clearStack set. The request goes through the inherited callback, and nothing is sent while
 * that callback is null.
 */
package org.pelrirel.android.v6.mvc.controller.village2;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.login.vacation.VacationView2;

public final class VillageInfoCallback extends AbstractAsyncServiceCallback {

    final VillageController controller;
    final Bundle bundle;

    public VillageInfoCallback(final VillageController controller, final Controller.ControllerListener listener,
                               final Bundle bundle) {
        super(listener);
        this.controller = controller;
        this.bundle = bundle;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        if (callback != null) {
            // The cast accepts a VillageEntity or null; any other result type throws
            // ClassCastException.
            ViewRequest viewRequest = new ViewRequest(VacationView2.class, (VillageEntity) result, bundle);
            // Every request built here has clearStack set to true, unlike the other view requests
            // in these controllers.
            viewRequest.clearStack = true;
            callback.onResult(viewRequest);
        }
    }
}
