/*
 * Wraps the result of PersonProfileController.addToCourt, whatever its type, in a ViewRequest for
 * ProfileTabsView. Nothing is sent when no callback is attached.
 */
package org.pelrirel.android.v6.mvc.controller.greatpeople.profile;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.greatpeople.profile.ProfileTabsView;

public final class ProfileViewCallback extends AbstractAsyncServiceCallback {
    final PersonProfileController controller;

    public ProfileViewCallback(PersonProfileController controller2, Controller.ControllerListener listener) {
        super(listener);
        this.controller = controller2;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        if (this.callback != null) {
            // No type check or blocking-message test runs here, so a message reply is also routed
            // to ProfileTabsView.
            this.callback.onResult(new ViewRequest(ProfileTabsView.class, result));
        }
    }
}
