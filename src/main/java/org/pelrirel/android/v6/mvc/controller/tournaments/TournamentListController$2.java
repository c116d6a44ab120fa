package org.pelrirel.android.v6.mvc.controller.tournaments;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.tournaments.TournamentFragment;

/**
 * Opens TournamentFragment with the result and records whether the tournament is an alliance one,
 * as given at creation.
 */
public final class TournamentListController$2 extends AbstractAsyncServiceCallback
{
    final TournamentListController this$0;
    final boolean val$allianceTournament;
    
    public TournamentListController$2(final TournamentListController tournamentListController, final Controller.ControllerListener controllerListener, final boolean val$allianceTournament) {
        super(controllerListener);
        this.this$0 = tournamentListController;
        this.val$allianceTournament = val$allianceTournament;
    }
    
    @Override
    public final <E extends Serializable> void onServiceResult(final E e) {
        // Null results open no view.
        if (e != null) {
            final Bundle bundle = new Bundle();
            // The receiving fragment must read this exact key string, character for character.
            bundle.putBoolean("is_allianve+tournament_type", this.val$allianceTournament);
            this.callback.onResult(new ViewRequest(TournamentFragment.class, e, bundle));
        }
    }
}
