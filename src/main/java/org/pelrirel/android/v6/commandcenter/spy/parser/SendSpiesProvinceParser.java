/*
 * Builds a SendSpiesProvinceEntity the same way as the NPC variant, plus a user read from the
 * nested user object. The user and every holdings element are decoded through fromJson with the
 * deserialization context, as SpyUser and HoldingItem. This parser therefore copies only the spy
 * count and the espionage levels itself.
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
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.SendSpiesProvinceEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.SpyUser;

public final class SendSpiesProvinceParser extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject json, Type typeOfT,
            final JsonDeserializationContext context) {
        SendSpiesProvinceEntity entity = new SendSpiesProvinceEntity();
        // Gson's JsonObject.get returns null when the user key is absent. What is stored in that
        // case depends on fromJson.
        entity.user = fromJson(context, json.get("user"), SpyUser.class);
        entity.espionageLevel = getInt(json, "espionageLevel");
        entity.spyCount = getInt(json, "spyCount");
        entity.holdings = getKeyedArray(json, "holdings",
                new KeyedElementParser<HoldingItem>() {
                    @Override
                    public HoldingItem parseElement(JsonElement json) {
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
