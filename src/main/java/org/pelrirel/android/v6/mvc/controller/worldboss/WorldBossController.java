/*
 * Loads world boss data and reports it to the controller's updateCallback rather than opening a
 * new view. loadActiveWorldBoss forwards the result as it is. The player and alliance lookups
 * attach the requested id in a Bundle under userId or allianceId, so the receiver can tell the two
 * kinds of result apart and which entry each belongs to.
 */
package org.pelrirel.android.v6.mvc.controller.worldboss;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.worldboss.WorldBossAsyncService;

public final class WorldBossController extends BaseController {
    /**
     * sthId and pos go straight to the service, and the result is passed on with no Bundle.
     */
    public final void loadActiveWorldBoss(final int sthId, final int pos) {
        AsyncServiceFactory.createAsyncService(WorldBossAsyncService.class, new AbstractAsyncServiceCallback(listener) {

            @Override
            public final <E extends Serializable> void onServiceResult(E result) {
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
                new PlayerDataCallback(this, listener, userId)).loadPlayerData(userId);
    }

    /**
     * Loads a ranked alliance's dialog data; the result reaches updateCallback with the id.
     */
    public final void loadAllianceData(int allianceId) {
        AsyncServiceFactory.createAsyncService(WorldBossAsyncService.class,
                new AllianceDataCallback(this, listener, allianceId)).loadAllianceData(allianceId);
    }

    /**
     * Keeps the user id so it can be returned alongside the profile. The same id is also the
     * request parameter.
     */
    public static final class PlayerDataCallback extends AbstractAsyncServiceCallback {

    	public PlayerDataCallback(WorldBossController worldBossController, Controller.ControllerListener controllerListener, int userId) {
    		super(controllerListener);
    		this.controller = worldBossController;
    		this.userId = userId;
    	}

    	@Override
    	public final <E extends Serializable> void onServiceResult(E profile) {
    		if (callback != null) {
    			// A new Bundle is built for each result, so ids from earlier requests never carry
    			// over into this one.
    			Bundle bundle = new Bundle();
    			bundle.putInt("userId", userId);
    			// updateCallback is read from the controller when the result arrives, so whichever
    			// receiver is set at that moment gets it.
    			controller.updateCallback.onResult(profile, bundle);
    		}
    	}

    	final WorldBossController controller;
    	final int userId;
    }

    /**
     * Same as PlayerDataCallback except that the id is stored under the allianceId key.
     */
    public static final class AllianceDataCallback extends AbstractAsyncServiceCallback {

    	public AllianceDataCallback(WorldBossController worldBossController, Controller.ControllerListener controllerListener, int allianceId) {
    		super(controllerListener);
    		this.controller = worldBossController;
    		this.allianceId = allianceId;
    	}

    	@Override
    	public final <E extends Serializable> void onServiceResult(E profile) {
    		if (callback != null) {
    			Bundle bundle = new Bundle();
    			bundle.putInt("allianceId", allianceId);
    			controller.updateCallback.onResult(profile, bundle);
    		}
    	}
    	final WorldBossController controller;
    	final int allianceId;
    }
}
