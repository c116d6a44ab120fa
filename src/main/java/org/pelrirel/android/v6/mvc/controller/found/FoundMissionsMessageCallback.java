/*
 * Checks a reply for server messages. If there are any, it returns to GlobalMapView at the stored
 * coordinates; otherwise it asks FoundMissionsController to load personal missions. It starts no
 * missions service itself, because the controller makes that request.
 */
package org.pelrirel.android.v6.mvc.controller.found;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.map.MessageEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.mvc.view.map.GlobalMapView;

public final class FoundMissionsMessageCallback extends AbstractAsyncServiceCallback {
    final FoundMissionsController controller;
    final int x;
    final int y;

    public FoundMissionsMessageCallback(FoundMissionsController foundMissionsController, Controller.ControllerListener controllerListener, int x, int y) {
        super(controllerListener);
        controller = foundMissionsController;
        this.x = x;
        this.y = y;
    }

    @Override // org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback
    public final <E extends Serializable> void onServiceResult(E e) {
        if (this.callback != null) {
            // The cast assumes the reply is a MessageEntity; another type throws
            // ClassCastException.
            MessageEntity messageEntity = (MessageEntity) e;
            if (BaseViewFragment.hasBlockingMessage(messageEntity) || messageEntity.hasMessages()) {
                Bundle bundle = new Bundle();
                bundle.putInt("x", x);
                bundle.putInt("y", y);
                ViewRequest<MessageEntity> viewRequest = new ViewRequest<>(GlobalMapView.class, messageEntity, bundle);
                this.callback.onResult(viewRequest);
                return;
            }
            // Runs only when there is neither a blocking nor an ordinary message, so one reply
            // never requests both the map view and the missions view.
            this.controller.showPersonalMissions();
        }
    }
}
