package org.pelrirel.android.v6.mvc.controller.profile;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMembersEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.alliance.tabs.AllianceTabsView;

/**
 * Opens the alliance tabs for allianceId, adding the name and membership flag when the result
 * carries them.
 */
public final class ProfileController$4 extends AbstractAsyncServiceCallback {
    final ProfileController controller;
    final int allianceId;

    public ProfileController$4(ProfileController controller, Controller.ControllerListener listener, int allianceId) {
        super(listener);
        this.controller = controller;
        this.allianceId = allianceId;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E serializable) {
        if (callback != null) {
            Bundle arguments = new Bundle();
            // The id is always set, even when the result is null or of another type.
            arguments.putInt("alliance_id", allianceId);
            // instanceof is already false for null, so the explicit null test adds nothing.
            if (serializable != null && serializable instanceof AllianceMembersEntity) {
                AllianceMembersEntity allianceEntity = (AllianceMembersEntity) serializable;
                arguments.putString("alliance_name", allianceEntity.allianceName);
                arguments.putBoolean("isAlly", allianceEntity.isMyAlliance);
            }
            // The view is requested even without a name or isAlly; those keys are then simply
            // absent.
            ViewRequest viewRequest = new ViewRequest(AllianceTabsView.class, serializable, arguments);
            callback.onResult(viewRequest);
        }
    }
}
