package org.pelrirel.android.v6.mvcfork.alliance.create;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.createalliance.CreateAllianceAsyncService;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvcfork.entity.alliance.createalliance.CreateJoinAllianceEntity;
import org.pelrirel.android.v6.mvcfork.service.FAllianceMembersAsyncService;

/**
 * Extends the same-named controller from the mvc package, hence the fully qualified superclass
 * name.
 */
public final class AllianceCreateController extends org.pelrirel.android.v6.mvc.controller.alliance.home.AllianceCreateController {
    @Override
    public final void createAlliance(String allianceName) {
        AsyncServiceFactory.createAsyncService(CreateAllianceAsyncService.class,
                new AbstractAsyncServiceCallback(listener) {
            @Override
            public final <E extends Serializable> void onServiceResult(E serializable) {
                // The qualified this reaches the controller's updateCallback from inside the
                // anonymous callback. If it is unset, the result is dropped.
                if (AllianceCreateController.this.updateCallback != null) {
                    AllianceCreateController.this.updateCallback.onResult(serializable, null);
                }
            }
        }).createAlliance(allianceName);
    }

    /**
     * Loads the alliance's dialog data; CreateAllianceIdCallback hands it to updateCallback.
     */
    public final void openAlliance(int allianceId) {
        AsyncServiceFactory.createAsyncService(RankingAsyncService.class,
                new CreateAllianceIdCallback(this, listener, allianceId)).openAlliance(allianceId);
    }

    /**
     * Joins the alliance; a refusal shows the create/join screen again with the server's messages.
     */
    public final void joinAlliance(int allianceId, CreateJoinAllianceEntity entity) {
        AsyncServiceFactory.createAsyncService(FAllianceMembersAsyncService.class,
                new CreateJoinCallback(this, listener, entity)).joinAlliance(allianceId);
    }

    /**
     * The player is in the alliance now (joined or created): its home screen is loaded.
     */
    final void onRequestSuccess() {
        loadAlliance();
    }

    public final void refresh() {
        onRequestSuccess();
    }
}
