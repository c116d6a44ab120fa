/*
 * Wraps the terrains load result into a request for the annex terrains view. The bundle supplied
 * at construction is reused as view arguments, so keys set by earlier annex screens reach that
 * view. The cast to AnnexTerrainsEntity lets null through and throws for other types. Nothing is
 * sent while the inherited callback is null.
 */
package org.pelrirel.android.v6.mvc.controller.annex;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexTerrainsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.map.annex2.AnnexTerrainsView;

public final class AnnexTerrainsCallback extends AbstractAsyncServiceCallback {

    final AnnexController controller;
    final Bundle bundle;

    public AnnexTerrainsCallback(AnnexController controller, Controller.ControllerListener listener, Bundle bundle) {
        super(listener);
        this.controller = controller;
        this.bundle = bundle;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E entity) {
        if (callback != null) {
            ViewRequest viewRequest = new ViewRequest(AnnexTerrainsView.class, (AnnexTerrainsEntity) entity, bundle);
            callback.onResult(viewRequest);
        }
    }
}
