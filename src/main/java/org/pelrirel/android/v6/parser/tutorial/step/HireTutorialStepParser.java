/*
 * Parses a hire step on top of the village step fields and adds requiredWorkers as a map from
 * string keys to integer counts. deserialize, parseData and parseVillageStep are all routed to
 * parseHireStep, so every path through the base classes ends with the worker map read.
 */
package org.pelrirel.android.v6.parser.tutorial.step;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialData;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.HireTutorialStep;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.VillageBuildingTutorialStep;

public final class HireTutorialStepParser extends VillageBuildingTutorialStepParser {
    @Override
    public final Object deserialize(JsonElement kVar, Type type, JsonDeserializationContext iVar) throws JsonParseException {
        return parseHireStep(kVar, type, iVar);
    }

    @Override
    public final TutorialData parseData(JsonElement kVar, Type type, JsonDeserializationContext iVar) throws JsonParseException {
        return parseHireStep(kVar, type, iVar);
    }

    @Override
    public final VillageBuildingTutorialStep parseVillageStep(JsonElement kVar, Type type, JsonDeserializationContext iVar) throws JsonParseException {
        return parseHireStep(kVar, type, iVar);
    }

    public HireTutorialStepParser() {
        super(HireTutorialStep.class);
    }

    private HireTutorialStep parseHireStep(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Calling super.parseVillageStep keeps this from re-entering parseHireStep. The result is
        // a HireTutorialStep because the constructor passes that class to TutorialDataParser.
        HireTutorialStep data = (HireTutorialStep) super.parseVillageStep(json, typeOfT, context);
        JsonObject jsonObject = json.getAsJsonObject();
        JsonElement jsonReqWorkers = jsonObject.get("requiredWorkers");
        // Only a JSON object becomes the map; for example {"a": 2} gives key "a" with value 2. A
        // missing key or any other element type leaves requiredWorkers untouched.
        if (jsonReqWorkers != null && (jsonReqWorkers instanceof JsonObject)) {
            data.requiredWorkers = (Map) context.deserialize(jsonReqWorkers, new TypeToken<Map<String, Integer>>() {
            }.getType());
        }
        return data;
    }
}
