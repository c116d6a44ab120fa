/*
 * Handles the reply to a colony-founding action. A reply with messages sends GlobalMapView back to
 * the stored map position. A reply without messages starts a personal missions request, whose
 * reply opens MissionsFragment. The two requests run strictly one after the other, and the second
 * callback is built on the listener of the given FoundColonyController.
 */
package org.pelrirel.android.v6.mvc.controller.found;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.map.MessageEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.missions.details.MissionsPersonalService;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.mvc.view.map.GlobalMapView;
import org.pelrirel.android.v6.mvc.view.missions.MissionsFragment;

public final class FoundColonyMessageCallback extends AbstractAsyncServiceCallback {
    final FoundColonyController controller;
    /**
     * Map coordinates captured at construction and used only for the x and y entries of the map
     * view's bundle.
     */
    final int x;
    final int y;

    public FoundColonyMessageCallback(FoundColonyController foundColonyController, Controller.ControllerListener controllerListener, int x, int y) {
        super(controllerListener);
        controller = foundColonyController;
        this.x = x;
        this.y = y;
    }

    @Override // org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback
    public final <E extends Serializable> void onServiceResult(E e) {
        if (this.callback != null) {
            // The cast assumes the reply is a MessageEntity; any other type throws
            // ClassCastException.
            MessageEntity messageEntity = (MessageEntity) e;
            // Either kind of message is enough: a blocking one, or any ordinary one reported by
            // hasMessages.
            if (BaseViewFragment.hasBlockingMessage(messageEntity) || messageEntity.hasMessages()) {
                Bundle bundle = new Bundle();
                bundle.putInt("x", x);
                bundle.putInt("y", y);
                ViewRequest<MessageEntity> viewRequest = new ViewRequest<>(GlobalMapView.class, messageEntity, bundle);
                this.callback.onResult(viewRequest);
                return;
            }
            // Only a message-free reply gets here. The missions request uses the controller's
            // listener field, and this method returns before that reply arrives.
            MissionsPersonalService missionsPersonalService = AsyncServiceFactory.createAsyncService(MissionsPersonalService.class, new AbstractAsyncServiceCallback(this.controller.listener) {
                @Override // org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback
                public final <E extends Serializable> void onServiceResult(E e2) {
                    if (callback != null) {
                        // hasAlliance is set from isInAlliance() when the missions reply arrives.
                        boolean isInAlliance = PelriRelV6App.isInAlliance();
                        Bundle bundle2 = new Bundle();
                        bundle2.putBoolean("hasAlliance", isInAlliance);
                        ViewRequest<E> viewRequest2 = new ViewRequest<E>(MissionsFragment.class, e2, bundle2);
                        callback.onResult(viewRequest2);
                    }
                }
            });
            missionsPersonalService.loadPersonalMissions();
        }
    }
}
