/*
 * Parses a training step on top of the village step fields and adds a units map of string keys to
 * integer counts. deserialize, parseData and parseVillageStep all go to parseTrainingStep, which
 * reaches the base class through super.parseVillageStep so the overrides do not loop.
 */
package org.pelrirel.android.v6.parser.tutorial.step;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialData;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.TrainingTutorialStep;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.VillageBuildingTutorialStep;

public final class TrainingTutorialStepParser extends VillageBuildingTutorialStepParser {
    @Override
    public final Object deserialize(JsonElement kVar, Type type, JsonDeserializationContext iVar) throws JsonParseException {
        return parseTrainingStep(kVar, type, iVar);
    }

    @Override
    public final TutorialData parseData(JsonElement kVar, Type type, JsonDeserializationContext iVar) throws JsonParseException {
        return parseTrainingStep(kVar, type, iVar);
    }

    @Override
    public final VillageBuildingTutorialStep parseVillageStep(JsonElement kVar, Type type, JsonDeserializationContext iVar) throws JsonParseException {
        return parseTrainingStep(kVar, type, iVar);
    }

    public TrainingTutorialStepParser() {
        super(TrainingTutorialStep.class);
    }

    private TrainingTutorialStep parseTrainingStep(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        TrainingTutorialStep data = (TrainingTutorialStep) super.parseVillageStep(json, typeOfT, context);
        JsonElement jsonReqUnits = json.getAsJsonObject().get("units");
        // Only a missing units key is skipped. Unlike HireTutorialStepParser, there is no object
        // check here, so any element that is present is handed to Gson to read as a Map<String,
        // Integer>.
        if (jsonReqUnits != null) {
            data.units = (Map) context.deserialize(jsonReqUnits, new TypeToken<Map<String, Integer>>() {
            }.getType());
        }
        return data;
    }
}
