/*
 * Converts the holdings reply into a MoveArmyHoldingsEntity. createEntity builds the Units holder
 * only when a units object is present. parseArmies then turns its field and garrison maps, which
 * go from a unit-type key to per-holding rows, into flat Army arrays.
 */
package org.pelrirel.android.v6.gson.commandcenter.movearmy;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.pelrirel.android.v6.mvc.entity.commandcenter.movearmy.MoveArmyHoldingsEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.movearmy.MoveArmyHoldingsEntity.Units.Army;

/**
 * Reads the field and garrison armies of the other holdings. Each list is keyed by unit type and
 * holds one row per holding; the rows are flattened, each made with its type.
 */
public class MoveArmyHoldingsParser extends EntityParser<MoveArmyHoldingsEntity> {

    @Override
    protected MoveArmyHoldingsEntity createEntity(JsonObject json, Type type, JsonDeserializationContext context) {
        MoveArmyHoldingsEntity entity = new MoveArmyHoldingsEntity();
        JsonObject unitsJson = getObject(json, "units");
        if (unitsJson != null) {
            entity.units = new MoveArmyHoldingsEntity.Units();
            entity.units.field = parseArmies(unitsJson.get("field"));
            entity.units.garrison = parseArmies(unitsJson.get("garrison"));
        }
        return entity;
    }

    /**
     * Returns null for a missing or non-object element, and an empty array for an empty object. A
     * key that is not an integer throws NumberFormatException. A value that is not an array of
     * objects throws IllegalStateException.
     */
    private static Army[] parseArmies(JsonElement element) {
        if (element == null || !element.isJsonObject()) {
            return null;
        }
        List<Army> armies = new ArrayList<>();
        // Rows come out grouped by key, in the object's entry order: {"3":[a,b],"5":[c]} gives
        // three armies, and the first two are of type 3.
        for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
            int unitType = Integer.parseInt(entry.getKey());
            for (JsonElement row : entry.getValue().getAsJsonArray()) {
                JsonObject rowJson = row.getAsJsonObject();
                Army army = new Army(unitType);
                army.count = getInt(rowJson, "count");
                army.holdingName = getString(rowJson, "holdingName");
                army.holdingNum = getInt(rowJson, "holdingNum");
                army.holdingId = getInt(rowJson, "holdingId");
                army.holdingType = getInt(rowJson, "holdingType");
                armies.add(army);
            }
        }
        return armies.toArray(new Army[armies.size()]);
    }
}
