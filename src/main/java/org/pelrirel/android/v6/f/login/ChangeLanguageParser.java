/*
 * Maps a language-change response to a ChangeLanguageEntity by reading a single boolean,
 * "success". Every other member of the JSON object is ignored, and the type and context arguments
 * are unused.
 */
package org.pelrirel.android.v6.f.login;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.login.language.ChangeLanguageEntity;

public final class ChangeLanguageParser extends EntityParser {

    @Override
    public final BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext context) {
        final ChangeLanguageEntity entity = new ChangeLanguageEntity();
        entity.success = getBoolean(jsonObject, "success");
        return entity;
    }
}
