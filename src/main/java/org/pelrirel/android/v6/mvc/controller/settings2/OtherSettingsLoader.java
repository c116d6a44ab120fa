/*
 * Sends the other-settings service result to OtherSettingsView through the listener given to the
 * superclass. A null result is replaced by a freshly built OtherSettingsEntity, so whenever a
 * listener exists the view receives a non-null entity.
 */
package org.pelrirel.android.v6.mvc.controller.settings2;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.settings.OtherSettingsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.settings.OtherSettingsView;

public final class OtherSettingsLoader extends AbstractAsyncServiceCallback {
    final SettingsController controller;

    public OtherSettingsLoader(SettingsController controller, ControllerListener callback) {
        super(callback);
        this.controller = controller;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E e) {
        // With no listener there is no delivery, not even of the fallback entity.
        if (this.callback != null) {
            // A non-null result must be an OtherSettingsEntity, or the cast throws
            // ClassCastException.
            if (e != null) {
                ViewRequest viewRequest = new ViewRequest<>(
                        OtherSettingsView.class, (OtherSettingsEntity) e);

                this.callback.onResult(viewRequest);
            } else {
                // For a null result the view gets whatever defaults the no-argument constructor of
                // OtherSettingsEntity sets.
                ViewRequest entityViewRequest = new ViewRequest<>(
                        OtherSettingsView.class, new OtherSettingsEntity());
                this.callback.onResult(entityViewRequest);
            }
        }
    }
}
