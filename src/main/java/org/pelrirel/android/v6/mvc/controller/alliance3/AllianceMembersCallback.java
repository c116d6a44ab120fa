/*
 * Forwards alliance member results to the alliance controller's update callback, along with a
 * Bundle holding the user id and a flag for the alliance-members origin. Nothing is forwarded
 * while the inherited callback is null.
 */
package org.pelrirel.android.v6.mvc.controller.alliance3;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class AllianceMembersCallback extends AbstractAsyncServiceCallback {

    final AllianceController controller;

    /**
     * User id written into every forwarded Bundle under the key userId.
     */
    final int userId;

    public AllianceMembersCallback(AllianceController controller,
                                   final Controller.ControllerListener listener, int userId) {
        super(listener);
        this.controller = controller;
        this.userId = userId;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        if (callback != null) {
            // A new Bundle is built for each result, so separate deliveries never share
            // parameters.
            Bundle params = new Bundle();
            params.putInt("userId", userId);

            params.putBoolean("fromAllianceMembers", true);

            this.controller.updateCallback.onResult(result, params);
        }
    }
}
