package org.pelrirel.android.v6.mvc.controller.shared.multi;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.commandcenter.attack.AttackView;

/**
 * Opens the attack view, forwarding the bundle given at construction.
 */
public final class MultiController$5 extends AbstractAsyncServiceCallback {
    final MultiController controller;
    final Bundle bundle;

    public MultiController$5(MultiController controller, Controller.ControllerListener listener, Bundle bundle) {
        super(listener);
        this.controller = controller;
        this.bundle = bundle;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E model) {
        // Skipped while callback is null; the model must be an AttackEntity, otherwise the cast
        // throws ClassCastException.
        if (callback != null) {
            ViewRequest vr = new ViewRequest(AttackView.class, (AttackEntity) model, bundle);
            callback.onResult(vr);
        }
    }
}
