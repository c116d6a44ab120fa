/*
 * Callback that passes a service result, with null extras, to the actions controller's
 * updateCallback.
 */
package org.pelrirel.android.v6.mvc.controller.alliance.treasury.diamonds;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class ResultCallback extends AbstractAsyncServiceCallback {

    final AllianceDiamondsTreasuryActionsController controller;

    public ResultCallback(AllianceDiamondsTreasuryActionsController controller, Controller.ControllerListener listener) {
        super(listener);
        this.controller = controller;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // The guard checks callback, yet the result goes to controller.updateCallback. A result is
        // therefore dropped whenever callback is null, even if updateCallback is set.
        if (callback != null)
            controller.updateCallback.onResult(result, null);
    }
}
