package org.pelrirel.android.v6.mvc.controller.messages2;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Sends the result to updateCallback with the alliance ID in the bundle under "allianceId".
 */
public final class MessageDetailController$2 extends AbstractAsyncServiceCallback {
    final MessageDetailController controller;
    final int allianceId;

    public MessageDetailController$2(MessageDetailController controller, Controller.ControllerListener callback, int allianceId) {
        super(callback);
        this.controller = controller;
        this.allianceId = allianceId;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E entity) {
        // Runs with no null-listener check, unlike MessageDetailController$1.
        Bundle bundle = new Bundle();
        bundle.putInt("allianceId", allianceId);

        controller.updateCallback.onResult(entity, bundle);
    }
}
