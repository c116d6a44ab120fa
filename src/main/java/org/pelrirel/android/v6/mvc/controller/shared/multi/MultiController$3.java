package org.pelrirel.android.v6.mvc.controller.shared.multi;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMembersEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.alliance.tabs.AllianceTabsView;

/**
 * Opens the alliance tabs view for the allianceId captured at construction.
 */
public final class MultiController$3 extends AbstractAsyncServiceCallback {
    final MultiController controller;
    final int allianceId;

    public MultiController$3(MultiController controller, Controller.ControllerListener listener, int allianceId) {
        super(listener);
        this.controller = controller;
        this.allianceId = allianceId;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E model) {
        if (callback != null) {
            Bundle bundle = new Bundle();
            // alliance_id is set for every result, even when the model carries no member data.
            bundle.putInt("alliance_id", allianceId);
            // Name and ally flag are added only for an AllianceMembersEntity. For a null or other
            // model the view receives just the id.
            if (model != null && model instanceof AllianceMembersEntity) {
                bundle.putString("alliance_name", ((AllianceMembersEntity) model).allianceName);
                bundle.putBoolean("isAlly", ((AllianceMembersEntity) model).isMyAlliance);
            }
            // The model is passed uncast, so the view receives whatever type the service returned.
            ViewRequest viewRequest = new ViewRequest(AllianceTabsView.class, model, bundle);
            callback.onResult(viewRequest);
        }
    }
}
