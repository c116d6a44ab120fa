package org.pelrirel.android.v6.mvc.controller.found;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexScreenDispatcherEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.map.annex2.AnnexScreenDispatcherView;

/**
 * Routes a service result to the annex dispatcher screen, forwarding the bundle given at
 * construction unchanged.
 */
public final class MapController$1 extends AbstractAsyncServiceCallback {
    final MapController controller;
    final Bundle bundle;

    public MapController$1(MapController controller, Controller.ControllerListener listener, Bundle bundle) {
        super(listener);
        this.controller = controller;
        this.bundle = bundle;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E model) {
        // No view is requested while callback is null; the model must be an
        // AnnexScreenDispatcherEntity or the cast throws ClassCastException.
        if (callback != null) {
            ViewRequest vr = new ViewRequest(AnnexScreenDispatcherView.class, (AnnexScreenDispatcherEntity) model, bundle);
            callback.onResult(vr);
        }
    }
}
