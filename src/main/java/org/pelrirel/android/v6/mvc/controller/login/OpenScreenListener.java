/*
 * Callback that, whenever invoked, asks the LoginController's listener to show a fixed view. The
 * view is named by viewClass's class name and given viewBundle, and the controller and bundle it
 * receives are ignored.
 */
package org.pelrirel.android.v6.mvc.controller.login;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.controller.holding.HoldingController;

public final class OpenScreenListener implements HoldingController.Callback {
    private final LoginController controller;
    private final Class viewClass;
    private final Bundle viewBundle;

    public OpenScreenListener(LoginController controller, Class viewClass,
                              Bundle viewBundle) {
        this.controller = controller;
        this.viewClass = viewClass;
        this.viewBundle = viewBundle;
    }

    @Override
    public <E extends Serializable, C extends Controller> void onResult(Object controller, Bundle bundle) {
        // The view is passed by name rather than as a Class, and no data is attached.
        ViewRequest<E> viewRequest = new ViewRequest<>(viewClass.getName(), null, viewBundle);
        this.controller.listener.onResult(viewRequest);
    }
}
