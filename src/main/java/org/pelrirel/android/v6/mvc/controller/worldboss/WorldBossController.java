package org.pelrirel.android.v6.mvc.controller.worldboss;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.worldboss.WorldBossAsyncService;

public final class WorldBossController extends BaseController {
    /**
     * Loads the active world boss for sthId and pos and forwards the raw result through
     * updateCallback with no bundle.
     */
    public final void loadActiveWorldBoss(final int sthId, final int pos) {
        AsyncServiceFactory.createAsyncService(WorldBossAsyncService.class, new AbstractAsyncServiceCallback(listener) {

            @Override
            public final <E extends Serializable> void onServiceResult(E result) {
                // Runs only when callback is set.
                if (callback != null) {
                    updateCallback.onResult(result, null);
                }
            }
        }).loadActiveWorldBoss(sthId, pos);
    }

    /**
     * Loads a ranked player's dialog data; the result reaches updateCallback with the id.
     */
    public final void loadPlayerData(int userId) {
        AsyncServiceFactory.createAsyncService(WorldBossAsyncService.class,
                new WorldBossController$2(this, listener, userId)).loadPlayerData(userId);
    }

    /**
     * Loads a ranked alliance's dialog data; the result reaches updateCallback with the id.
     */
    public final void loadAllianceData(int allianceId) {
        AsyncServiceFactory.createAsyncService(WorldBossAsyncService.class,
                new WorldBossController$3(this, listener, allianceId)).loadAllianceData(allianceId);
    }
}
