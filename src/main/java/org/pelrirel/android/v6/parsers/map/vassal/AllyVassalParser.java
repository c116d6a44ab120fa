/*
 * Maps one JSON object onto a new AllyVassalEntity, copying owner, vassal and alliance
 * identifiers, distance, points, bookmark permission and map coordinates through the inherited
 * getInt, getString and getBoolean helpers. It reads only top-level keys and keeps no state
 * between calls.
 */
package org.pelrirel.android.v6.parsers.map.vassal;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.map.vassal.AllyVassalEntity;
import org.pelrirel.android.v6.gson.EntityParser;

public final class AllyVassalParser extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject obj, Type type, JsonDeserializationContext gson) {
        AllyVassalEntity allyVassalEntity = new AllyVassalEntity();
        allyVassalEntity.userId = getInt(obj, "userId");
        allyVassalEntity.userName = getString(obj, "userName");
        allyVassalEntity.vassalId = getInt(obj, "vassalId");
        allyVassalEntity.vassalName = getString(obj, "vassalName");
        allyVassalEntity.allianceName = getString(obj, "allianceName");
        allyVassalEntity.allianceId = getInt(obj, "allianceId");
        allyVassalEntity.distance = getInt(obj, "distance");
        allyVassalEntity.points = getInt(obj, "points");
        allyVassalEntity.canAddBookmark = getBoolean(obj, "canAddBookmark");
        // The x and y coordinates are read as plain ints from top-level keys, with no range check.
        allyVassalEntity.x = getInt(obj, "x");
        allyVassalEntity.y = getInt(obj, "y");
        return allyVassalEntity;
    }
}
