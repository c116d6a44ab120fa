/*
 * Parses a build step. VillageBuildingTutorialStepParser supplies the shared tutorial fields and
 * villageArrows, and this class then adds the building id, the purpose and the started and
 * finished flags. All three entry points, deserialize, parseData and parseVillageStep, are routed
 * to parseBuildStep, so whichever one Gson or a base class calls, the build keys get filled.
 */
package org.pelrirel.android.v6.parser.tutorial.step;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialData;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.BuildTutorialStep;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.VillageBuildingTutorialStep;

public final class BuildTutorialStepParser extends VillageBuildingTutorialStepParser {
    @Override
    public final Object deserialize(JsonElement kVar, Type type, JsonDeserializationContext iVar) throws JsonParseException {
        return parseBuildStep(kVar, type, iVar);
    }

    @Override
    public final TutorialData parseData(JsonElement kVar, Type type, JsonDeserializationContext iVar) throws JsonParseException {
        return parseBuildStep(kVar, type, iVar);
    }

    @Override
    public final VillageBuildingTutorialStep parseVillageStep(JsonElement kVar, Type type, JsonDeserializationContext iVar) throws JsonParseException {
        return parseBuildStep(kVar, type, iVar);
    }

    public BuildTutorialStepParser() {
        super(BuildTutorialStep.class);
    }

    private BuildTutorialStep parseBuildStep(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // This must call super.parseVillageStep, because the overridden parseVillageStep comes
        // back here and would recurse without end. The object returned is a BuildTutorialStep
        // because the constructor passes that class to the base.
        BuildTutorialStep data = (BuildTutorialStep) super.parseVillageStep(json, typeOfT, context);
        JsonObject object = json.getAsJsonObject();
        data.buildingId = getInt(object, "buildingId");
        data.buildingPurpose = getString(object, "buildingPurpose");
        data.buildStarted = getBoolean(object, "buildingStarted");
        data.buildFinished = getBoolean(object, "buildingFinished");
        return data;
    }
}
