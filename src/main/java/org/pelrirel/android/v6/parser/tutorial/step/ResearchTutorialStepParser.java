/*
 * Parses a research step on top of the village step fields and adds a list of research ids and a
 * purpose string. All three entry points lead to parseResearchStep, which reaches the base class
 * through super.parseVillageStep so the override does not loop back into itself.
 */
package org.pelrirel.android.v6.parser.tutorial.step;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialData;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.ResearchTutorialStep;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.VillageBuildingTutorialStep;
import org.pelrirel.android.v6.gson.JsonHelper;

public final class ResearchTutorialStepParser extends VillageBuildingTutorialStepParser {
    @Override
    public final Object deserialize(JsonElement kVar, Type type, JsonDeserializationContext iVar) throws JsonParseException {
        return parseResearchStep(kVar, type, iVar);
    }

    @Override
    public final TutorialData parseData(JsonElement kVar, Type type, JsonDeserializationContext iVar) throws JsonParseException {
        return parseResearchStep(kVar, type, iVar);
    }

    @Override
    public final VillageBuildingTutorialStep parseVillageStep(JsonElement kVar, Type type, JsonDeserializationContext iVar) throws JsonParseException {
        return parseResearchStep(kVar, type, iVar);
    }

    public ResearchTutorialStepParser() {
        super(ResearchTutorialStep.class);
    }

    private ResearchTutorialStep parseResearchStep(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        ResearchTutorialStep data = (ResearchTutorialStep) super.parseVillageStep(json, typeOfT, context);
        JsonObject object = json.getAsJsonObject();
        // researchIds uses the same integer element parser that VillageBuildingTutorialStepParser
        // uses for villageArrows, so both fields take the form getArray builds for integer
        // elements.
        data.researchIds = getArray(object, "researchIds", JsonHelper.ElementParser.integerParser);
        data.researchPurpose = getString(object, "researchPurpose");
        return data;
    }
}
