/*
 * Builds an AvatarsEntity whose only content is the "avatars" array, with each element parsed by
 * AvatarParser.
 */
package org.pelrirel.android.v6.f.profile;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvcfork.entity.profile.AvatarsEntity;

public final class AvatarsParser extends EntityParser {
    @Override
    public BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext context) {
        AvatarsEntity entity = new AvatarsEntity();
        entity.avatars = getArray(jsonObject, "avatars",
                new AvatarParser(this));
        return entity;
    }
}
