/*
 * Builds a SendSpiesNPCEntity from espionage levels, a spy count and a holdings list. Each
 * holdings element is decoded whole by the deserialization context as a HoldingItem rather than
 * field by field here.
 */
package org.pelrirel.android.v6.commandcenter.spy.parser;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.gson.JsonHelper;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.HoldingItem;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.SendSpiesNPCEntity;

public final class SendSpiesNpcParser extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject json, Type typeOfT,
            final JsonDeserializationContext context) {
        SendSpiesNPCEntity entity = new SendSpiesNPCEntity();
        entity.espionageLevel = getInt(json, "espionageLevel");
        entity.spyCount = getInt(json, "spyCount");
        entity.holdings = getKeyedArray(json, "holdings",
                new KeyedElementParser<HoldingItem>() {
                    @Override
                    public HoldingItem parseElement(JsonElement json) {
                        // Each holdings element goes to fromJson with the context, so the
                        // context's HoldingItem handling, including the nested missions, decides
                        // the item that is returned.
                        return fromJson(context, json, HoldingItem.class);
                    }
                });

        entity.espionageLevelOwn = getInt(json, "espionageLevelOwn");
        entity.espionageLevelAlliance = getInt(json,
                "espionageLevelAlliance");
        entity.espionageLevelEmperor = getInt(json, "espionageLevelEmperor");
        return entity;
    }
}
