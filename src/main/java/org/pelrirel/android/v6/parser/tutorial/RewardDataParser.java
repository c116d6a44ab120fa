/*
 * Builds a RewardData from one entry of a tutorial step's rewardData array, which
 * TutorialDataParser hands over through the deserialization context. Most fields are copied
 * straight through the inherited getters; the resource name and the army type are the two
 * exceptions.
 */
package org.pelrirel.android.v6.parser.tutorial;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.tutorial.RewardData;
import org.pelrirel.android.v6.gson.JsonHelper;
import org.pelrirel.android.v6.util.Unit;

public final class RewardDataParser extends JsonHelper implements JsonDeserializer {
    @Override
    public final Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        RewardData data = new RewardData();
        JsonObject object = json.getAsJsonObject();
        data.description = getString(object, "description");
        data.resourceAmount = getInt(object, "amount");
        data.resourceType = getInt(object, "type");
        // A description of Population in any case, such as "population" or "POPULATION", fixes the
        // resource name to "population", and the resourceName key is then not read at all.
        if ("Population".equalsIgnoreCase(data.description)) {
            data.resourceName = "population";
        } else {
            data.resourceName = getString(object, "resourceName");
        }
        String armyType = getString(object, "armyType");
        // Unit.fromCode runs only when getString gave a non-null armyType; otherwise armyType
        // keeps the value the new RewardData starts with.
        if (armyType != null) {
            data.armyType = Unit.fromCode(armyType);
        }
        data.armyCount = getInt(object, "count");
        data.developmentId = getInt(object, "developmentId");
        data.developmentLevel = getInt(object, "level");
        return data;
    }
}
