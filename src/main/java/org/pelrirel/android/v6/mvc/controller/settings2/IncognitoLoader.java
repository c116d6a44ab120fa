/*
 * Delivers a settings service result to SettingsView through the listener passed to the
 * superclass. Unlike the bundle-carrying loaders, it builds the request from only the view class
 * and the entity.
 */
package org.pelrirel.android.v6.mvc.controller.settings2;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.settings.SettingsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.settings.SettingsView;

public final class IncognitoLoader extends AbstractAsyncServiceCallback {
    final SettingsController controller;

    public IncognitoLoader(SettingsController controller,
            ControllerListener callback) {
        super(callback);
        this.controller = controller;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(
            E result) {

        // A null listener skips delivery entirely.
        if (this.callback != null) {
            // The result must be a SettingsEntity or null, or the cast throws ClassCastException.
            ViewRequest viewRequest = new ViewRequest<>(
                    SettingsView.class, (SettingsEntity) result);
            this.callback.onResult(viewRequest);
        }
    }
}
