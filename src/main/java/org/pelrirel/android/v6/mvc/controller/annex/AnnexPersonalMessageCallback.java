/*
 * Handles the message returned after an annex step and chooses where the user goes next. A map
 * message opens the global map with the x and y stored at construction as arguments. Otherwise a
 * second service call loads the personal missions, and PersonalMissionsCallback turns that result
 * into the missions screen. Nothing happens while the inherited callback is null.
 */
package org.pelrirel.android.v6.mvc.controller.annex;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.map.MessageEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.missions.details.MissionsPersonalService;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.mvc.view.map.GlobalMapView;

public final class AnnexPersonalMessageCallback extends AbstractAsyncServiceCallback {

    final AnnexController controller;
    final int x;
    final int y;

    public AnnexPersonalMessageCallback(AnnexController controller, Controller.ControllerListener listener, int x, int y) {
        super(listener);
        this.controller = controller;
        this.x = x;
        this.y = y;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E entity) {
        if (callback != null) {
            final MessageEntity msgEntity = (MessageEntity) entity;
            // The entity is cast before the check, so any type other than MessageEntity throws
            // ClassCastException here. Either a blocking message or any regular message counts.
            final boolean isMapMessage = BaseViewFragment.hasBlockingMessage(msgEntity) || msgEntity.hasMessages();
            // Map messages are shown on the global map, otherwise the personal missions are loaded
            if (isMapMessage) {
            	Bundle bundle = new Bundle();
            	bundle.putInt("x", x);
				bundle.putInt("y", y);
				ViewRequest viewRequest = new ViewRequest(GlobalMapView.class, msgEntity, bundle);
				callback.onResult(viewRequest);
            } else {
            	// The missions callback is built with the controller's listener field, not the
            	// listener this callback was given.
            	MissionsPersonalService service = AsyncServiceFactory.createAsyncService(
                        MissionsPersonalService.class,
                        new PersonalMissionsCallback(controller, controller.listener));
                service.loadPersonalMissions();
            }
        }
    }
}
