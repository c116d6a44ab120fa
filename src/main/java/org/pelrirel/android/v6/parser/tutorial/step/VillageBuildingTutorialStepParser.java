/*
 * Base for steps set in the village. It adds the villageArrows integer array to the shared
 * tutorial fields, and subclasses add their own keys after calling parseVillageStep through super.
 * Both deserialize and parseData are sent to parseVillageStep, so a subclass that overrides
 * parseVillageStep takes over all three paths.
 */
package org.pelrirel.android.v6.parser.tutorial.step;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialData;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.VillageBuildingTutorialStep;
import org.pelrirel.android.v6.gson.JsonHelper;
import org.pelrirel.android.v6.parser.tutorial.TutorialDataParser;

public abstract class VillageBuildingTutorialStepParser<TD extends VillageBuildingTutorialStep> extends TutorialDataParser {
    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return parseVillageStep(json, typeOfT, context);
    }

    @Override
    public TutorialData parseData(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return parseVillageStep(json, typeOfT, context);
    }

    public VillageBuildingTutorialStepParser(Class dataClass) {
        super(dataClass);
    }

    public TD parseVillageStep(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // super.parseData runs TutorialDataParser's version, not this class's override, which
        // would lead back to parseVillageStep. The unchecked cast to TD relies on the class passed
        // to the constructor producing a VillageBuildingTutorialStep.
        TD data = (TD) super.parseData(json, typeOfT, context);
        data.villageArrows = getArray(json.getAsJsonObject(), "villageArrows", JsonHelper.ElementParser.integerParser);
        return data;
    }
}
