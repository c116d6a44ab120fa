/*
 * Click handler for an active-war row: it shows the owner's loading indicator, then requests page
 * zero of that war's battles through the owner's controller. The callback it passes also carries
 * the war id.
 */
package org.pelrirel.android.v6.mvc.view.alliance.wars;

import android.view.View;

import org.pelrirel.android.v6.mvc.controller.alliance.wars.AllianceWarsController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.wars.WarBattlesAsyncService;

final class WarClickListener implements View.OnClickListener {

    final AllianceWarsView owner;
    /**
     * Id of the war whose battles this row opens, fixed when the listener is built.
     */
    final int warId;

    WarClickListener(AllianceWarsView view, int warId) {
        this.owner = view;
        this.warId = warId;
    }

    @Override
    public final void onClick(View v) {
        owner.showLoadingIndicator();
        AllianceWarsController parent = owner.controller;
        AsyncServiceFactory.createAsyncService(WarBattlesAsyncService.class,
                new AllianceWarsController.WarBattlesCallback(parent, parent.listener, warId)).loadWarBattles(warId, 0);
    }
}
