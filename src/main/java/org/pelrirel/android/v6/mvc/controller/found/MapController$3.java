package org.pelrirel.android.v6.mvc.controller.found;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.map.found.FoundCommersialPointEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.map.foundcommercialpoint.FoundCommersialPointDialog;

/**
 * Opens the commercial point dialog for a FoundCommersialPointEntity result, carrying the bundle
 * captured at construction.
 */
public final class MapController$3 extends AbstractAsyncServiceCallback {
    final MapController controller;
    final Bundle bundle;

    public MapController$3(MapController controller, Controller.ControllerListener listener, Bundle bundle) {
        super(listener);
        this.controller = controller;
        this.bundle = bundle;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E model) {
        // Nothing happens while callback is null; any other model type throws ClassCastException
        // at the cast.
        if (callback != null) {
            ViewRequest vr = new ViewRequest(FoundCommersialPointDialog.class, (FoundCommersialPointEntity) model, bundle);
            callback.onResult(vr);
        }
    }
}
