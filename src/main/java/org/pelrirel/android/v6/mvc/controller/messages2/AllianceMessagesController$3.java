package org.pelrirel.android.v6.mvc.controller.messages2;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Sends the result to updateCallback with the alliance ID in the bundle under "allianceId".
 */
public final class AllianceMessagesController$3 extends AbstractAsyncServiceCallback {
    final AllianceMessagesController controller;
    final int allianceId;

    public AllianceMessagesController$3(AllianceMessagesController controller,
        Controller.ControllerListener callback, int allianceId) {
        super(callback);
        this.controller = controller;
        this.allianceId = allianceId;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E entity) {
        // A new bundle is built on every result. It runs even when this callback's listener is
        // null.
        Bundle bundle = new Bundle();
        bundle.putInt("allianceId", allianceId);

        controller.updateCallback.onResult(entity, bundle);
    }
}
