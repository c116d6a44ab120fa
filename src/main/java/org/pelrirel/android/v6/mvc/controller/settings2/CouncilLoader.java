/*
 * Hands a service result to CouncilOfPrincipalsView through the listener given to the superclass,
 * along with the bundle captured at construction. Both stored fields are final and set once.
 */
package org.pelrirel.android.v6.mvc.controller.settings2;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.settings.CouncilOfPrincipalsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.settings.CouncilOfPrincipalsView;

public final class CouncilLoader extends AbstractAsyncServiceCallback {
    final SettingsController controller;
    final Bundle bundle;

    public CouncilLoader(SettingsController controller, ControllerListener callback, Bundle bundle) {
        super(callback);
        this.controller = controller;
        this.bundle = bundle;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {

        // Without a listener nothing is built or sent, and the result is dropped.
        if (this.callback != null) {
            // The result must be a CouncilOfPrincipalsEntity or null, or the cast throws
            // ClassCastException before any request reaches the listener.
            ViewRequest viewRequest = new ViewRequest<>(CouncilOfPrincipalsView.class, (CouncilOfPrincipalsEntity) result, bundle);
            this.callback.onResult(viewRequest);
        }
    }
}
