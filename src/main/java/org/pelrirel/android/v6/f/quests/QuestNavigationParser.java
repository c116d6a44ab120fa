/*
 * Copies five members of a navigation response into a QuestNavigationEntity; the JSON names method
 * and message land in navMethod and navMessage, while location, param and type keep their names.
 */
package org.pelrirel.android.v6.f.quests;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.quests.QuestNavigationEntity;
import org.pelrirel.android.v6.gson.EntityParser;

public final class QuestNavigationParser extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject json, Type typeOfT, JsonDeserializationContext context) {
        QuestNavigationEntity entity = new QuestNavigationEntity();
        entity.location = getInt(json, "location");
        entity.navMethod = getInt(json, "method");
        entity.param = getInt(json, "param");
        entity.type = getString(json, "type");
        entity.navMessage = getString(json, "message");
        return entity;
    }
}
