package org.pelrirel.android.v6.mvc.entity.commandcenter.spy;

import com.google.gson.i;
import com.google.gson.k;

import java.io.Serializable;

import org.pelrirel.android.v6.gson.JsonHelper;

/**
 * Turns each "missions" element into a SpyMission for the rally-point deserializer.
 */
final class SpyMissionParser implements JsonHelper.ElementParser {

    final i context;

    SpyMissionParser(SendSpiesRallyPointDeserializer deserializer, i context) {
        this.context = context;
    }

    @Override
    public final Serializable parseElement(k element) {
        // A null element yields null instead of an empty mission.
        if (element == null) {
			return null;
        }

    	return (SpyMission) context.a(element, SpyMission.class);
    }
}
