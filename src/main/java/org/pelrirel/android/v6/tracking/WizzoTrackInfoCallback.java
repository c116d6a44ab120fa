/*
 * Receives the server's reply to sendTrackedData and rebuilds WizzoEventCache from it: achievement
 * events go into the subtype map and all others into the name map.
 */
package org.pelrirel.android.v6.tracking;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.wizzo.EventEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import android.util.SparseArray;

import java.util.HashMap;

public final class WizzoTrackInfoCallback extends AbstractAsyncServiceCallback {

    public WizzoTrackInfoCallback() {
        super(null);
    }

    @Override
    public <E extends Serializable> void onServiceResult(E result) {
        if (result != null && result instanceof EventEntity) {
            EventEntity entity = (EventEntity) result;
            WizzoEventCache.serverDate = entity.serverDate;
            // Both maps are cleared before rebuilding, so events missing from the new reply are
            // dropped and an empty reply leaves both null.
            WizzoEventCache.achievementEvents = null;
            WizzoEventCache.eventsByName = null;
            for (EventEntity.Event event : entity.availableEvents) {
                // Events with the same subtype or name overwrite earlier ones, so the last one in
                // the reply is kept.
                if (event.name.equals("ACHIEVEMENT")) {
                    if (WizzoEventCache.achievementEvents == null) {
                        WizzoEventCache.achievementEvents = new SparseArray<EventEntity.Event>();
                    }
                    WizzoEventCache.achievementEvents.put(event.subType, event);
                } else {
                    if (WizzoEventCache.eventsByName == null) {
                        WizzoEventCache.eventsByName = new HashMap<String, EventEntity.Event>();
                    }
                    WizzoEventCache.eventsByName.put(event.name, event);
                }
            }
        }
    }

    @Override
    public void onServiceCallFailed() {
        // A failed call clears only the server date; the event maps keep their previous contents.
        WizzoEventCache.serverDate = null;
    }
}
