package org.pelrirel.android.v6.mvc.controller.profile;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvcfork.view.profile.ProfileForkDetailView;

/**
 * Shows ProfileForkDetailView with the result and no arguments bundle.
 */
public final class ProfileController$7 extends AbstractAsyncServiceCallback {
    final ProfileController controller;

    public ProfileController$7(ProfileController controller, Controller.ControllerListener listener) {
        super(listener);
        this.controller = controller;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E serializable) {
        // A null result or a missing callback produces no view request.
        if (callback != null && serializable != null) {
            ViewRequest viewRequest = new ViewRequest<>(ProfileForkDetailView.class,
                    serializable);
            callback.onResult(viewRequest);
        }
    }
}
