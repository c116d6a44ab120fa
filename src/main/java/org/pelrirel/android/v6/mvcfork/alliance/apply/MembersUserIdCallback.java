package org.pelrirel.android.v6.mvcfork.alliance.apply;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class MembersUserIdCallback extends AbstractAsyncServiceCallback {
    final AllianceMembersController controller;
    final int userId;

    public MembersUserIdCallback(AllianceMembersController controller, Controller.ControllerListener listener, int userId) {
        super(listener);
        this.controller = controller;
        this.userId = userId;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E serializable) {
        // Tags the result with the userId captured at construction, under "userId". updateCallback
        // is not null-checked, so it must be set first.
        Bundle bundle = new Bundle();
        bundle.putInt("userId", userId);
        controller.updateCallback.onResult(serializable, bundle);
    }
}
