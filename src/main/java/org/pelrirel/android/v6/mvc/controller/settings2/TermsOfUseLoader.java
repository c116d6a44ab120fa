/*
 * Forwards a terms-of-use service result to TermsOfUseTabsView through the listener passed to the
 * superclass, with the bundle fixed at construction.
 */
package org.pelrirel.android.v6.mvc.controller.settings2;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.termsofuse.TermsOfUseTabsView;

public final class TermsOfUseLoader extends
        AbstractAsyncServiceCallback {
    final SettingsController controller;
    final Bundle bundle;

    public TermsOfUseLoader(SettingsController controller, ControllerListener callback, Bundle bundle) {
        super(callback);
        this.controller = controller;
        this.bundle = bundle;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {

        // A null listener means nothing is sent.
        if (this.callback != null) {
            // The result is passed without a cast, so no type check happens here. Any
            // Serializable, or null, goes to the view.
            ViewRequest viewRequest = new ViewRequest<>(TermsOfUseTabsView.class, result, this.bundle);
            this.callback.onResult(viewRequest);
        }
    }
}
