/*
 * Parses a step that refers to another player. TutorialDataParser fills the shared fields, and a
 * nested user element, when present, becomes a UserData through context.deserialize with
 * UserData.class.
 */
package org.pelrirel.android.v6.parser.tutorial.step;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialData;
import org.pelrirel.android.v6.mvc.entity.tutorial.UserData;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.UserTutorialStep;
import org.pelrirel.android.v6.parser.tutorial.TutorialDataParser;

public final class UserTutorialStepParser extends TutorialDataParser {
    @Override
    public final Object deserialize(JsonElement kVar, Type type, JsonDeserializationContext iVar) throws JsonParseException {
        return parseUserStep(kVar, type, iVar);
    }

    @Override
    public final TutorialData parseData(JsonElement kVar, Type type, JsonDeserializationContext iVar) throws JsonParseException {
        return parseUserStep(kVar, type, iVar);
    }

    public UserTutorialStepParser() {
        super(UserTutorialStep.class);
    }

    private UserTutorialStep parseUserStep(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // This must use super.parseData, because parseData is overridden to come back here. The
        // result is a UserTutorialStep because the constructor passes that class to the base.
        UserTutorialStep data = (UserTutorialStep) super.parseData(json, typeOfT, context);
        JsonElement jsonUser = json.getAsJsonObject().get("user");
        if (jsonUser != null) {
            data.user = (UserData) context.deserialize(jsonUser, UserData.class);
        }
        return data;
    }
}
