/*
 * Callback that hands a finished service result to the owning OverviewController's listener5, with
 * a null bundle, instead of opening a view itself.
 */
package org.pelrirel.android.v6.mvc.controller.alliance2;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class OverviewController$1 extends AbstractAsyncServiceCallback {

    final OverviewController controller;

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // A result that arrives while listener5 is null is dropped without error.
        if (controller.listener5 != null) {
            controller.listener5.onResult(result, null);
        }
    }

    public OverviewController$1(OverviewController controller, Controller.ControllerListener listener) {
        super(listener);
        this.controller = controller;
    }
}
