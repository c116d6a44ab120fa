/*
 * Builds an EconomyHappinessEntity from a happiness JSON object in a single pass through
 * createEntity, the EntityParser hook. Scalar figures are read first with getInt and getDouble.
 * Then two arrays of text/value modifier pairs are each mapped by their own anonymous
 * ElementParser passed to getArray. The two element parsers read the same keys but produce
 * distinct nested item types, so the "dailyModifiers" and "todayModifiers" lists stay separately
 * typed.
 */
package org.pelrirel.android.v6.f.economy;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.gson.JsonHelper.ElementParser;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.economy.EconomyHappinessEntity;

public final class EconomyHappinessDeserializer extends EntityParser {

    @Override
    public BaseEntity createEntity(JsonObject jsonObject, Type typeOfT, JsonDeserializationContext context) {
        final EconomyHappinessEntity entity = new EconomyHappinessEntity();
        entity.currentHappiness = getInt(jsonObject, "currentHappiness");
        entity.maxHappiness = getInt(jsonObject, "maxHappiness");
        entity.happinessBalanceFor24h = getInt(jsonObject, "happinessBalanceFor24h");
        // averageHappiness is the only fractional figure here and is read with getDouble, while
        // every other counter goes through getInt.
        entity.averageHappiness = getDouble(jsonObject, "averageHappiness");
        entity.timeLeft = getInt(jsonObject, "timeLeft");
        entity.dailyModifiers = getArray(jsonObject, "dailyModifiers", new ElementParser<EconomyHappinessEntity.DailyModifiersItem>() {
            @Override
            public EconomyHappinessEntity.DailyModifiersItem parseElement(JsonElement json) {
                // getAsJsonObject throws IllegalStateException when an element of the array is not
                // a JSON object.
                JsonObject jsonObject = json.getAsJsonObject();
                EconomyHappinessEntity.DailyModifiersItem element = new EconomyHappinessEntity.DailyModifiersItem();
                element.text = getString(jsonObject, "text");
                element.value = getInt(jsonObject, "value");
                return element;
            }
        });
        // Same keys as the daily parser, but it builds TodayModifiersItem, so the two parsers
        // cannot be swapped without changing the list types.
        entity.todayModifiers = getArray(jsonObject, "todayModifiers", new ElementParser<EconomyHappinessEntity.TodayModifiersItem>() {
            @Override
            public EconomyHappinessEntity.TodayModifiersItem parseElement(JsonElement json) {
                JsonObject jsonObject = json.getAsJsonObject();
                EconomyHappinessEntity.TodayModifiersItem element = new EconomyHappinessEntity.TodayModifiersItem();
                element.text = getString(jsonObject, "text");
                element.value = getInt(jsonObject, "value");
                return element;
            }
        });
        return entity;
    }
}
