/*
 * Starts settings service calls and turns their results into view requests for the controller's
 * listener. Each method creates a service through AsyncServiceFactory, binding it to an anonymous
 * callback built on this.listener, and then invokes one operation on that service. When the result
 * comes back, the callback wraps the entity with the target view class and hands it to that
 * listener.
 */
package org.pelrirel.android.v6.mvc.controller.settings2;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.settings.OtherSettingsEntity;
import org.pelrirel.android.v6.mvc.entity.settings.SettingsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.settings.OtherSettingsAsyncService;
import org.pelrirel.android.v6.mvc.service.settings.SettingsAsyncService;
import org.pelrirel.android.v6.mvc.view.settings.OtherSettingsView;
import org.pelrirel.android.v6.mvc.view.settings.SettingsView;

public final class SettingsController extends BaseController {
    /**
     * The bundle is final so the anonymous callback can capture it and attach it to the
     * SettingsView request when the result arrives.
     */
    public final void loadSettings(final Bundle bundle) {
        // Inside the callback, this refers to the callback itself, so callback holds the value
        // this.listener had when this method ran. The callback is attached to the service before
        // load() starts the request.
        AsyncServiceFactory.createAsyncService(SettingsAsyncService.class, new AbstractAsyncServiceCallback(this.listener) {
            @Override
            public final <E extends Serializable> void onServiceResult(E result) {

                if (this.callback != null) {
                    ViewRequest viewRequest = new ViewRequest<>(SettingsView.class, (SettingsEntity) result,
                            bundle);
                    this.callback.onResult(viewRequest);
                }
            }
        }).load();
    }

    /**
     * Unlike loadSettings, no bundle is passed on, and the returned entity is shown in
     * OtherSettingsView. The type and mute values go to the service unchanged.
     */
    public final void changePushSettings2(int type, boolean mute) {
        // If the controller's listener is null, both anonymous callbacks drop their results.
        AsyncServiceFactory.createAsyncService(OtherSettingsAsyncService.class,
                new AbstractAsyncServiceCallback(this.listener) {
                    @Override
                    public final <E extends Serializable> void onServiceResult(E result) {
                        if (this.callback != null) {
                            ViewRequest viewRequest = new ViewRequest<>(OtherSettingsView.class,
                                    (OtherSettingsEntity) result);

                            this.callback.onResult(viewRequest);
                        }
                    }
                }).changePushSettings(type, mute);
    }
}
