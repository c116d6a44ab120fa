/*
 * Builds a RelocationEntity from the relocation response. Three flags, a distance and an x/y pair
 * are read directly, and the colony array is handed to RelocationColonyParser, which turns each
 * entry into a ColonyItem.
 */
package org.pelrirel.android.v6.parser.settings;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.settings.RelocationEntity;
import org.pelrirel.android.v6.gson.EntityParser;

public final class RelocationParser extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext context) {
        RelocationEntity relocationEntity = new RelocationEntity();

        relocationEntity.canGenerateLocation = getBoolean(jsonObject, "canGenerateLocation");
        relocationEntity.canChangeLocation = getBoolean(jsonObject, "canChangeLocation");
        relocationEntity.canChangeLocationConditions = getBoolean(jsonObject, "canChangeLocationConditions");
        relocationEntity.distance = getInt(jsonObject, "distance");
        // The coordinates are stored as two separate ints, with no check that they go together.
        relocationEntity.x = getInt(jsonObject, "x");
        relocationEntity.y = getInt(jsonObject, "y");
        // The colony list is read last and does not depend on any of the scalar values above.
        relocationEntity.colony = getArray(jsonObject, "colony", new RelocationColonyParser(this));

        return relocationEntity;
    }
}
