package org.pelrirel.android.v6.mvc.controller.shared.multi;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageCastleEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.ISendSpies;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.SendSpiesView;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.SpyCastleView;

/**
 * Picks the castle spy view or the generic send-spies view by the runtime type of the result,
 * forwarding the given bundle.
 */
public final class MultiController$6 extends AbstractAsyncServiceCallback {
    final MultiController controller;
    final Bundle bundle;

    public MultiController$6(MultiController controller, Controller.ControllerListener listener, Bundle bundle) {
        super(listener);
        this.controller = controller;
        this.bundle = bundle;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E model) {
        if (callback != null) {
            ViewRequest vr;
            // A castle target has its own espionage view; any other target uses the generic one
            if (model instanceof EspionageCastleEntity) {
                vr = new ViewRequest(SpyCastleView.class, ((EspionageCastleEntity) model), bundle);
            } else {
                // Any non-castle model must implement ISendSpies or the cast throws. A null model
                // also lands here, since instanceof is false for null and casting null succeeds.
                vr = new ViewRequest(SendSpiesView.class, (ISendSpies) model, bundle);
            }
            callback.onResult(vr);
        }
    }
}
