/*
 * Chooses the screen for a send-spies result by its runtime type. An EspionageCastleEntity opens
 * SpyCastleView, and anything else is treated as ISendSpies and opens SendSpiesView. The bundle
 * given at construction is passed unchanged with the request to the inherited listener.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter.spy;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageCastleEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.ISendSpies;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.SendSpiesView;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.SpyCastleView;

public final class SendSpiesCastleCallback extends AbstractAsyncServiceCallback {
    final EspionageController2 controller;
    final Bundle bundle;

    public SendSpiesCastleCallback(EspionageController2 controller, Controller.ControllerListener callback, Bundle bundle) {
        super(callback);
        this.controller = controller;
        this.bundle = bundle;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E result) {
        if (callback != null) {
            ViewRequest request;
            // A null result is not an instance of EspionageCastleEntity, so it takes the
            // SendSpiesView branch; a non-null result that is not ISendSpies throws
            // ClassCastException.
            if (result instanceof EspionageCastleEntity) {
                request = new ViewRequest<>(SpyCastleView.class, (EspionageCastleEntity) result, bundle);
            } else {
                request = new ViewRequest<>(SendSpiesView.class, (ISendSpies) result, bundle);
            }
            callback.onResult(request);
        }
    }
}
