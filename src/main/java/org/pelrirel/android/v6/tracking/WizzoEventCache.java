/*
 * Holds the event definitions the server last sent, turns a fully finished set of daily quest
 * items into a one-time event, and posts collected events back to the server. eventsByName and
 * achievementEvents are filled by WizzoTrackInfoCallback after sendTrackedData gets a reply, so
 * collectFinishedEvents finds nothing until a reply has arrived.
 */
package org.pelrirel.android.v6.tracking;

import android.util.Log;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashMap;

import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.mvc.entity.dailyquests.DailyQuestsEntity;
import org.pelrirel.android.v6.mvc.entity.wizzo.EventEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.wizzo.WizzoService;

import sdk.wappier.com.Wappier;

public final class WizzoEventCache {

    public static boolean trackingEnabled;
    public static String serverDate;
    /**
     * Events keyed by name; null until a reply lists any event that is not an achievement.
     */
    public static HashMap<String, EventEntity.Event> eventsByName;
    /**
     * Achievement events keyed by subtype.
     */
    static SparseArray<EventEntity.Event> achievementEvents;

    public static ArrayList<EventEntity.Event> collectFinishedEvents(DailyQuestsEntity.QuestItem[] items, String actionEvent, ArrayList<EventEntity.Event> events) {
        if (items != null) {
            if (eventsByName != null && eventsByName.containsKey(actionEvent)) {
                // An empty item array never counts as finished, since the flag starts false when
                // the length is zero.
                boolean isFinished = items.length > 0;
                for (DailyQuestsEntity.QuestItem item : items) {
                    if (!item.isFinished) {
                        isFinished = false;
                        break;
                    }
                }
                if (isFinished) {
                    // The list is created only when needed, so the caller's list, possibly null,
                    // is returned unchanged when nothing finished.
                    if (events == null) {
                        events = new ArrayList<EventEntity.Event>();
                    }
                    // Removing the entry means the same event is collected and tracked only once
                    // until the cache is loaded again.
                    EventEntity.Event event = eventsByName.remove(actionEvent);
                    if (event != null) {
                        events.add(event);
                        WizzoEventCache.trackAction(actionEvent);
                    }
                }
            }
        }
        return events;
    }

    public static void trackAction(String action) {
        // The action is forwarded to Wappier only for the KINGDOMS store; other stores ignore it.
        if (ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.KINGDOMS)) {
            Log.d("TESTA", "trackAction " + action);
            Wappier.getInstance().trackAction(action);
        }
    }

    public static void sendTrackedData(ArrayList<EventEntity.Event> trackedEvents) {
        // When tracking is off nothing is sent and the caches are not refreshed.
        if (trackingEnabled) {
            WizzoService service = AsyncServiceFactory.createAsyncService(
                    WizzoService.class, new WizzoTrackInfoCallback());
            service.sendTrackedData(Wappier.mUUID, trackedEvents);
        }
    }

}
