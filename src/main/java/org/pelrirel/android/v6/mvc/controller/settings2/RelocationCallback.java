/*
 * Callback that casts a service result to RelocationEntity and delivers it in a ViewRequest
 * addressed to RelocationView through the inherited callback.
 */
package org.pelrirel.android.v6.mvc.controller.settings2;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.settings.RelocationEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.relocation.RelocationView;

public final class RelocationCallback extends AbstractAsyncServiceCallback {

    final RelocationController controller;

    public RelocationCallback(RelocationController controller, Controller.ControllerListener listener) {
        super(listener);
        this.controller = controller;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // When no callback is registered, the result is ignored and the cast never runs.
        if (callback != null) {
            ViewRequest<RelocationEntity> request =
                    new ViewRequest<>(RelocationView.class, (RelocationEntity) result);
            callback.onResult(request);
        }
    }
}
