/*
 * Turns a JSON object with a "levelsInfo" array into a BuildScreenPricesEntity, with one item per
 * level holding that level's resource cost and a list of named effects. Control goes from
 * createEntity into a level parser, which runs an effect parser over each level's effects. No
 * other top-level key is read.
 */
package org.pelrirel.android.v6.build;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.gson.JsonHelper;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenPricesEntity;

public final class BuildScreenPricesConverter extends EntityParser {
    @Override
    public BaseEntity createEntity(JsonObject jsonData, Type executionType, JsonDeserializationContext context) {
        BuildScreenPricesEntity entity = new BuildScreenPricesEntity();

        entity.levelsInfo = getArray(jsonData, "levelsInfo", new JsonHelper.ElementParser<BuildScreenPricesEntity.LevelsInfoItem>() {
            @Override
            public BuildScreenPricesEntity.LevelsInfoItem parseElement(JsonElement jsonElement) {
                JsonObject jsonObject = jsonElement.getAsJsonObject();
                BuildScreenPricesEntity.LevelsInfoItem item = new BuildScreenPricesEntity.LevelsInfoItem();
                item.level = getInt(jsonObject, "level");
                JsonObject cost = getObject(jsonObject, "cost");
                // cost stays null when getObject yields nothing, and the if below keeps the writes
                // off it; all four amounts are read as longs.
                item.cost = cost == null ? null : new BuildScreenPricesEntity.LevelsInfoItem.Cost();
                if (cost != null) {
                    item.cost.wood = getLong(cost, "wood");
                    item.cost.iron = getLong(cost, "iron");
                    item.cost.stone = getLong(cost, "stone");
                    item.cost.gold = getLong(cost, "gold");
                }
                // The effect parser shadows jsonElement, jsonObject and item with its own. Both
                // name and value are read as strings, so a numeric value arrives as text and is
                // not parsed as a number.
                item.effects = getArray(jsonObject, "effects", new JsonHelper.ElementParser<BuildScreenPricesEntity.LevelsInfoItem.Effect>() {
                    @Override
                    public BuildScreenPricesEntity.LevelsInfoItem.Effect parseElement(JsonElement jsonElement) {
                        JsonObject jsonObject = jsonElement.getAsJsonObject();
                        BuildScreenPricesEntity.LevelsInfoItem.Effect item = new BuildScreenPricesEntity.LevelsInfoItem.Effect();
                        item.name = getString(jsonObject, "name");
                        item.value = getString(jsonObject, "value");
                        return item;
                    }
                });
                return item;
            }
        });
        return entity;
    }
}
