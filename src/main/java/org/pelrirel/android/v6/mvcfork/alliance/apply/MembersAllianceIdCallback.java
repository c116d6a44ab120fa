package org.pelrirel.android.v6.mvcfork.alliance.apply;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class MembersAllianceIdCallback extends AbstractAsyncServiceCallback {
    final AllianceMembersController controller;
    final int allianceId;

    public MembersAllianceIdCallback(AllianceMembersController controller, Controller.ControllerListener listener, int allianceId) {
        super(listener);
        this.controller = controller;
        this.allianceId = allianceId;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E serializable) {
        // Tags the result with the allianceId captured at construction, under key "allianceId".
        // updateCallback is not null-checked, so it must already be set.
        Bundle bundle = new Bundle();
        bundle.putInt("allianceId", allianceId);
        controller.updateCallback.onResult(serializable, bundle);
    }
}
