/*
 * Callback that passes each service result unchanged to the owning OverviewController's listener5,
 * with a null bundle in place of arguments.
 */
package org.pelrirel.android.v6.mvc.controller.alliance2;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class OverviewController$9 extends AbstractAsyncServiceCallback {

    final OverviewController controller;

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // There is no null check here, so listener5 must be set before this result arrives.
        controller.listener5.onResult(result, null);
    }

    public OverviewController$9(OverviewController controller, Controller.ControllerListener listener) {
        super(listener);
        this.controller = controller;
    }
}
