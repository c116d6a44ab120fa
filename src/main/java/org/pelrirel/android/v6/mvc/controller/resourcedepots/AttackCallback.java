/*
 * Shows the attack screen: a finished load becomes a request for AttackView that carries the
 * AttackEntity and the Bundle given at construction.
 */
package org.pelrirel.android.v6.mvc.controller.resourcedepots;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.commandcenter.attack.AttackView;

public final class AttackCallback extends AbstractAsyncServiceCallback {
    final ResourceDepotController controller;
    /**
     * Extras from the caller, passed to the view as they are; this class never reads them.
     */
    final Bundle b;

    public AttackCallback(ResourceDepotController controller, ControllerListener listener, Bundle b) {
        super(listener);
        this.controller = controller;
        this.b = b;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E result) {
        // Nothing is sent without a callback, and the cast to AttackEntity runs only inside this
        // branch.
        if (callback != null) {
            ViewRequest viewRequest = new ViewRequest<>(AttackView.class,(AttackEntity)result, b);
            callback.onResult(viewRequest);
        }
    }
}
