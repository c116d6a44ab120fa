package org.pelrirel.android.v6.mvc.controller.found;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexScreenDispatcherEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.map.found.colony.FoundAnnexDispatcherView;

/**
 * Takes the same entity type as MapController$1 but routes it to the found-annex dispatcher view,
 * forwarding the bundle as given.
 */
public final class MapController$2 extends AbstractAsyncServiceCallback {
    final MapController controller;
    final Bundle bundle;

    public MapController$2(MapController controller, Controller.ControllerListener listener, Bundle bundle) {
        super(listener);
        this.controller = controller;
        this.bundle = bundle;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E model) {
        // Skipped while callback is null; a model of any other type fails the cast with
        // ClassCastException.
        if (callback != null) {
            ViewRequest vr = new ViewRequest(FoundAnnexDispatcherView.class, (AnnexScreenDispatcherEntity) model, bundle);
            callback.onResult(vr);
        }
    }
}
