package org.pelrirel.android.v6.mvcfork.controller.ranking;

import org.pelrirel.android.v6.mvc.controller.ranking.AllianceMembersController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvcfork.allianceranking.RankingAllianceDialog.JoinCallback;
import org.pelrirel.android.v6.mvcfork.service.FAllianceMembersAsyncService;

/**
 * AllianceMembersController plus the join request of the fork ranking dialog.
 */
public final class AllianceRequestController extends AllianceMembersController {

    /**
     * A joined alliance opens its home; a refusal goes to joinCallback (AllianceRequestCallback).
     */
    public final void joinAlliance(int allianceId, JoinCallback joinCallback) {
        AsyncServiceFactory.createAsyncService(FAllianceMembersAsyncService.class,
                new AllianceRequestCallback(this, listener, joinCallback)).joinAlliance(allianceId);
    }
}
