package org.pelrirel.android.v6.parser.tutorial;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialResponseEntity;
import org.pelrirel.android.v6.gson.EntityParser;

public final class TutorialResponseParser extends EntityParser<TutorialResponseEntity> {
    @Override
    public final TutorialResponseEntity createEntity(JsonObject object, Type typeOfSrc, JsonDeserializationContext context) {
        // The shared response parsing does the work: the data holds no "data" of its own, so it
        // makes the empty entity of the type argument.
        return super.parseResponse(object, typeOfSrc, context);
    }
}
