/*
 * Parses a step about an NPC. TutorialDataParser supplies the shared fields, and this class then
 * adds an optional nested npc object and three boolean progress flags. deserialize and parseData
 * both go to parseNpcStep, which reaches the shared parsing through super.parseData so it does not
 * call itself again.
 */
package org.pelrirel.android.v6.parser.tutorial.step;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.tutorial.NPCData;
import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialData;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.NPCTutorialStep;
import org.pelrirel.android.v6.parser.tutorial.TutorialDataParser;

public final class NPCTutorialStepParser extends TutorialDataParser {
    @Override
    public final Object deserialize(JsonElement kVar, Type type, JsonDeserializationContext iVar) throws JsonParseException {
        return parseNpcStep(kVar, type, iVar);
    }

    @Override
    public final TutorialData parseData(JsonElement kVar, Type type, JsonDeserializationContext iVar) throws JsonParseException {
        return parseNpcStep(kVar, type, iVar);
    }

    public NPCTutorialStepParser() {
        super(NPCTutorialStep.class);
    }

    private NPCTutorialStep parseNpcStep(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        NPCTutorialStep data = (NPCTutorialStep) super.parseData(json, typeOfT, context);
        JsonObject object = json.getAsJsonObject();
        // Gson's JsonObject.getAsJsonObject returns null for a missing key, so the NPC is then
        // skipped. A value that is present but is not an object makes the cast inside it throw
        // ClassCastException.
        JsonObject jsonNpc = object.getAsJsonObject("npc");
        if (jsonNpc != null) {
            data.npc = (NPCData) context.deserialize(jsonNpc, NPCData.class);
        }
        data.mobilizationDone = getBoolean(object, "mobilizationDone");
        data.attackIsGoing = getBoolean(object, "attackIsGoing");
        data.reportAvailable = getBoolean(object, "reportAvailable");
        return data;
    }
}
