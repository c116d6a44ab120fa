/*
 * Handles the social-settings service result as an OtherSettingsEntity, or as a new
 * OtherSettingsEntity when the result is null. It pairs that entity with a view class in a request
 * meant for the listener passed to the superclass.
 */
package org.pelrirel.android.v6.mvc.controller.settings2;

import java.io.Serializable;

import org.pelrirel.android.v6.config.DefaultConfig;
import org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.settings.OtherSettingsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class SocialLoader extends AbstractAsyncServiceCallback {
    final SettingsController controller;

    public SocialLoader(SettingsController controller, ControllerListener callback) {
        super(callback);
        this.controller = controller;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E entity) {

        // With no listener set, neither branch runs and the result is discarded.
        if (this.callback != null) {
            if (entity != null) {
                new DefaultConfig();
                Class viewClass = ((Object) null).getClass();
                // A non-null result of any other type throws ClassCastException at this cast.
                OtherSettingsEntity otherSettings = (OtherSettingsEntity) entity;
                ViewRequest viewRequest = new ViewRequest<>(viewClass, otherSettings);

                this.callback.onResult(viewRequest);
            } else {
                // The fallback entity takes whatever defaults the no-argument constructor of
                // OtherSettingsEntity sets.
                OtherSettingsEntity otherSettings = new OtherSettingsEntity();
                new DefaultConfig();
                Class viewClass = ((Object) null).getClass();
                ViewRequest socialEntityViewRequest = new ViewRequest<>(viewClass, otherSettings);
                this.callback.onResult(socialEntityViewRequest);
            }
        }

    }
}
