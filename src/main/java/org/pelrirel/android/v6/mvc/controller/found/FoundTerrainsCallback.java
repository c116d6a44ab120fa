/*
 * Casts a terrains reply to FoundTerrainsEntity and sends it to FoundTerrainsView together with
 * the bundle given at construction.
 */
package org.pelrirel.android.v6.mvc.controller.found;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.map.found.FoundTerrainsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.map.found.colony.FoundTerrainsView;

public final class FoundTerrainsCallback extends AbstractAsyncServiceCallback {
    final FoundColonyController controller;
    /**
     * The caller's view arguments, stored by reference and attached unchanged to the view request
     * when the reply arrives.
     */
    final Bundle viewArgs;

    public FoundTerrainsCallback(FoundColonyController foundColonyController, Controller.ControllerListener controllerListener, Bundle bundle) {
        super(controllerListener);
        controller = foundColonyController;
        viewArgs = bundle;
    }

    @Override // org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback
    public final <E extends Serializable> void onServiceResult(E e) {
        if (this.callback != null) {
            // The cast requires a FoundTerrainsEntity reply; when callback is null nothing is
            // sent.
            ViewRequest<FoundTerrainsEntity> viewRequest = new ViewRequest<>(FoundTerrainsView.class, (FoundTerrainsEntity) e, this.viewArgs);
            this.callback.onResult(viewRequest);
        }
    }
}
