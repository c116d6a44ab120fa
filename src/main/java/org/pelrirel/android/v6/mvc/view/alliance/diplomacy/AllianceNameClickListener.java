/*
 * Handles a click on an alliance name in the set-standing view. It turns on that view's loading
 * indicator first, then asks the ranking async service to open the alliance with the stored id.
 * The result reaches a ranking callback built from the view's controller, the controller's
 * listener and the same id.
 */
package org.pelrirel.android.v6.mvc.view.alliance.diplomacy;

import android.view.View;

import org.pelrirel.android.v6.mvc.controller.alliance.diplomacy.DiplomacyRelationsController;
import org.pelrirel.android.v6.mvc.controller.alliance.diplomacy.RankingServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;

final class AllianceNameClickListener implements View.OnClickListener {

    private SetStandingView setStandingView;
    private int allianceId;

    AllianceNameClickListener(SetStandingView setStandingView, int allianceId) {
        this.setStandingView = setStandingView;
        this.allianceId = allianceId;
    }

    @Override
    public void onClick(View v) {
        // Progress starts before the request. Closing the resulting ranking dialog calls
        // enableRootView.
        setStandingView.setLoadingVisible(true);
        // The controller is read at click time, so it is whichever one the view holds when the
        // name is tapped.
        DiplomacyRelationsController controller =
                setStandingView.controller;
        AsyncServiceFactory.createAsyncService(RankingAsyncService.class, new RankingServiceCallback(
                controller, controller.listener, allianceId)).openAlliance(allianceId);
    }
}
