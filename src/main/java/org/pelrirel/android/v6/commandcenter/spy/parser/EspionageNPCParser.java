/*
 * Builds an EspionageNPCEntity. Each holding is passed to fromJson along with the deserialization
 * context. The target owner id, the infiltration flags and the four espionage levels are copied
 * key by key.
 */
package org.pelrirel.android.v6.commandcenter.spy.parser;

import java.lang.reflect.Type;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.gson.JsonHelper.ElementParser;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageNPCEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.HoldingItem;

public final class EspionageNPCParser extends EntityParser {

    @Override
    public final BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext context) {
        EspionageNPCEntity entity = new EspionageNPCEntity();
        entity.holdings = getArray(jsonObject, "holdings", new ElementParser<HoldingItem>() {
            @Override
            public HoldingItem parseElement(JsonElement jsonElement) {
                // Null handling for an element is left to fromJson rather than checked in this
                // callback.
                return fromJson(context, jsonElement, HoldingItem.class);
            }
        });
        // toOwnerId is the only identifier read here; this response has no user or alliance
        // object, unlike the sibling parsers.
        entity.toOwnerId = getInt(jsonObject, "toOwnerId");
        entity.canMassInfiltrate = getBoolean(jsonObject, "canMassInfiltrate");
        entity.haveSpiesInfiltrated = getBoolean(jsonObject, "haveSpiesInfiltrated");
        entity.isLastReportAvailable = getBoolean(jsonObject, "isLastReportAvailable");
        entity.espionageLevel = getInt(jsonObject, "espionageLevel");
        entity.espionageLevelOwn = getInt(jsonObject, "espionageLevelOwn");
        entity.espionageLevelAlliance = getInt(jsonObject, "espionageLevelAlliance");
        entity.espionageLevelEmperor = getInt(jsonObject, "espionageLevelEmperor");
        return entity;
    }
}
