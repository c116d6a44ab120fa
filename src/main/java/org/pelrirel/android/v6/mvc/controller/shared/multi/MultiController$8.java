package org.pelrirel.android.v6.mvc.controller.shared.multi;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.alliance.diplomacy.SetStandingEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.alliance.diplomacy.SetStandingView;

/**
 * Opens the set-standing view for a SetStandingEntity result.
 */
public final class MultiController$8 extends  AbstractAsyncServiceCallback {
    final MultiController controller;

    public MultiController$8(MultiController controller, Controller.ControllerListener listener) {
        super(listener);
        this.controller = controller;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E model) {
        // No bundle is passed here. Skipped while callback is null; a model of any other type
        // fails the cast.
        if (callback != null) {
            ViewRequest vr = new ViewRequest(SetStandingView.class, (SetStandingEntity) model);
            callback.onResult(vr);
        }
    }
}
