package org.pelrirel.android.v6.mvc.controller.tournaments;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Forwards a result with the alliance id under "allianceId". The id is fixed when the callback is
 * created.
 */
public final class TournamentRankingController$1 extends AbstractAsyncServiceCallback
{
    final TournamentRankingController this$0;
    final int val$allianceId;
    
    public TournamentRankingController$1(final TournamentRankingController tournamentRankingController, final Controller.ControllerListener controllerListener, final int val$allianceId) {
        super(controllerListener);
        this.this$0 = tournamentRankingController;
        this.val$allianceId = val$allianceId;
    }
    
    @Override
    public final <E extends Serializable> void onServiceResult(final E e) {
        final Bundle bundle = new Bundle();
        bundle.putInt("allianceId", this.val$allianceId);
        // updateCallback is not null-checked and must be set when the result arrives.
        this.this$0.updateCallback.onResult(e, bundle);
    }
}
