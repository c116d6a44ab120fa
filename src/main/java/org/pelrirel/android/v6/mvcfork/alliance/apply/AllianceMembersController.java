package org.pelrirel.android.v6.mvcfork.alliance.apply;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvcfork.service.FAllianceAplicationService;

/**
 * Controller of CandidatesFragment; the Members and Candidates callbacks share its updateCallback.
 * Each candidate action shows the candidates list again with the reply.
 */
public final class AllianceMembersController extends BaseController {

    public final void acceptCandidate(long userId) {
        AsyncServiceFactory.createAsyncService(FAllianceAplicationService.class,
                new CandidatesCallback(this, listener)).acceptCandidate(userId);
    }

    public final void declineCandidate(long userId) {
        AsyncServiceFactory.createAsyncService(FAllianceAplicationService.class,
                new CandidatesCallback2(this, listener)).declineCandidate(userId);
    }

    public final void reportCandidate(long userId) {
        AsyncServiceFactory.createAsyncService(FAllianceAplicationService.class,
                new CandidatesCallback3(this, listener)).reportCandidate(userId);
    }
}
