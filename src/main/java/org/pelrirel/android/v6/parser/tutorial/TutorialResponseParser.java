package org.pelrirel.android.v6.parser.tutorial;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialResponseEntity;
import org.pelrirel.android.v6.gson.EntityParser;

public final class TutorialResponseParser extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject object, Type typeOfSrc, JsonDeserializationContext context) {
        // The shared response parsing does the work. The cast throws ClassCastException if it
        // yields any other entity type.
        return (TutorialResponseEntity) super.parseResponse(object, typeOfSrc, context);
    }
}
