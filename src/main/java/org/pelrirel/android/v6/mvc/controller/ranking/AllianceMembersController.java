/*
 * Loads an alliance's member list and turns the service result into a view request for
 * AllianceTabsView. The bundle sent with it always carries the requested alliance id. When the
 * result is an AllianceMembersEntity, the bundle also gets the alliance name and whether it is the
 * user's own alliance.
 */
package org.pelrirel.android.v6.mvc.controller.ranking;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.DialogController;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMembersEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.members.AllianceMembersAsyncService;
import org.pelrirel.android.v6.mvc.view.alliance.tabs.AllianceTabsView;

public class AllianceMembersController extends DialogController {

    public final void loadAllianceMembers(final int allianceId) {
        // The anonymous callback captures allianceId so the id reaches the view even when the
        // result carries none.
        AsyncServiceFactory.createAsyncService(AllianceMembersAsyncService.class, new AbstractAsyncServiceCallback(listener) {

            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                // With no callback set, the result is discarded silently.
                if (callback != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("alliance_id", allianceId);
                    // For a null or differently typed result, the view request is still sent, with
                    // only alliance_id in the bundle.
                    if (result != null && result instanceof AllianceMembersEntity) {
                        AllianceMembersEntity entity = (AllianceMembersEntity) result;
                        bundle.putString("alliance_name", entity.allianceName);
                        bundle.putBoolean("isAlly", entity.isMyAlliance);
                    }
                    ViewRequest<E> viewRequest = new ViewRequest<>(AllianceTabsView.class, result, bundle);
                    callback.onResult(viewRequest);
                }
            }
        }).loadMembers(allianceId);
    }
}
