/*
 * Parses a step about spying on an NPC. TutorialDataParser supplies the shared fields, and this
 * class then adds an optional npc object and two mission flags from the spyMissionSent and
 * spyMissionArrived keys. deserialize and parseData both call parseSpyNpcStep, which uses
 * super.parseData so it does not call itself.
 */
package org.pelrirel.android.v6.parser.tutorial.step;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.tutorial.NPCData;
import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialData;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.SpyNPCTutorialStep;
import org.pelrirel.android.v6.parser.tutorial.TutorialDataParser;

public final class SpyNPCTutorialStepParser extends TutorialDataParser {
    @Override
    public final Object deserialize(JsonElement kVar, Type type, JsonDeserializationContext iVar) throws JsonParseException {
        return parseSpyNpcStep(kVar, type, iVar);
    }

    @Override
    public final TutorialData parseData(JsonElement kVar, Type type, JsonDeserializationContext iVar) throws JsonParseException {
        return parseSpyNpcStep(kVar, type, iVar);
    }

    public SpyNPCTutorialStepParser() {
        super(SpyNPCTutorialStep.class);
    }

    private SpyNPCTutorialStep parseSpyNpcStep(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        SpyNPCTutorialStep step = (SpyNPCTutorialStep) super.parseData(json, typeOfT, context);
        JsonObject object = json.getAsJsonObject();
        // Unlike NPCTutorialStepParser, this takes the npc value with get and checks it only for
        // null. Any element that is present is handed to context.deserialize with NPCData.class,
        // without first checking that it is an object.
        JsonElement jsonNpc = object.get("npc");
        if (jsonNpc != null) {
            step.npc = (NPCData) context.deserialize(jsonNpc, NPCData.class);
        }
        step.missionSent = getBoolean(object, "spyMissionSent");
        step.missionArrived = getBoolean(object, "spyMissionArrived");
        return step;
    }
}
