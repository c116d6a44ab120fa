/*
 * Shows a capitulation history result in CapitulationTabFragment, with a Bundle that sets
 * arg_selected_tab to 1 so the fragment opens on that tab. Package-private; CapitulationCallback
 * starts it after the first result is shown.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter4;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.commandcenter.capitulation.CapitulationTabFragment;

final class CapitulationHistoryCallback extends AbstractAsyncServiceCallback {
    final CapitulationController controller;

    CapitulationHistoryCallback(CapitulationController capitulationController,
            ControllerListener controllerListener) {
        super(controllerListener);
        this.controller = capitulationController;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        if (this.callback != null) {
            // A fresh Bundle is made per result, so the caller's Bundle from the first
            // capitulation view is left untouched.
            Bundle bundle = new Bundle();
            bundle.putInt("arg_selected_tab", 1);
            ViewRequest viewRequest = new ViewRequest(CapitulationTabFragment.class,
                    result, bundle);
            this.callback.onResult(viewRequest);
        }
    }
}
