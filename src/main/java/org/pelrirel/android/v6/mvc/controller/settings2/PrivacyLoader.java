/*
 * Passes a privacy service result to PrivacyView through the listener supplied to the superclass,
 * with no bundle attached.
 */
package org.pelrirel.android.v6.mvc.controller.settings2;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.gdpr.PrivacyEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.privacy.PrivacyView;

public final class PrivacyLoader extends AbstractAsyncServiceCallback {
    final SettingsController controller;

    public PrivacyLoader(SettingsController controller,
            ControllerListener callback) {
        super(callback);
        this.controller = controller;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(
            E result) {

        // Delivery is skipped when no listener was given.
        if (this.callback != null) {
            // A result other than PrivacyEntity throws ClassCastException at this cast, while null
            // is forwarded unchanged.
            ViewRequest viewRequest = new ViewRequest<>(
                    PrivacyView.class, (PrivacyEntity) result);
            this.callback.onResult(viewRequest);
        }
    }
}
