/*
 * Builds a MessagesSystemAutomobilizedArmyEntity from nested collections. The outer getKeyedArray
 * over locations produces one LocationsItem per element handed to its callback. Each LocationsItem
 * reads its own name and then runs an inner getKeyedArray over that location's army key, whose
 * callback builds slim ArmyItem objects with only type, name, descriptionArray and count. Each
 * location's army is therefore parsed entirely inside the outer callback, before that callback
 * returns.
 */
package org.pelrirel.android.v6.messageparsers.system;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.gson.JsonHelper;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemAutomobilizedArmyEntity;

public final class AutomobilizedArmyParser extends EntityParser {

    @Override
    public BaseEntity createEntity(JsonObject entityJson, Type returnType, JsonDeserializationContext context) {
        MessagesSystemAutomobilizedArmyEntity entity = new MessagesSystemAutomobilizedArmyEntity();

        // The outer callback is invoked by getKeyedArray, and each call starts a nested
        // getKeyedArray of its own.
        entity.locations = getKeyedArray(entityJson, "locations", new KeyedElementParser<MessagesSystemAutomobilizedArmyEntity.LocationsItem>() {
            @Override
            public MessagesSystemAutomobilizedArmyEntity.LocationsItem parseElement(JsonElement jsonElement) {
                JsonObject item = jsonElement.getAsJsonObject();
                MessagesSystemAutomobilizedArmyEntity.LocationsItem locationItem = new MessagesSystemAutomobilizedArmyEntity.LocationsItem();
                locationItem.name = getString(item, "name");
                // The inner getKeyedArray runs against the location object item and not
                // entityJson, so units are taken only from that location's own army key.
                locationItem.army = getKeyedArray(item, "army", new KeyedElementParser<MessagesSystemAutomobilizedArmyEntity.LocationsItem.ArmyItem>() {
                    @Override
                    public MessagesSystemAutomobilizedArmyEntity.LocationsItem.ArmyItem parseElement(JsonElement jsonElement) {
                        // This local item shadows the outer callback's item inside the inner
                        // parser. Renaming either one must keep the inner getters reading the unit
                        // object.
                        JsonObject item = jsonElement.getAsJsonObject();
                        MessagesSystemAutomobilizedArmyEntity.LocationsItem.ArmyItem armyItem = new MessagesSystemAutomobilizedArmyEntity.LocationsItem.ArmyItem();
                        armyItem.type = getString(item, "type");
                        armyItem.name = getString(item, "name");
                        // Units here carry no attack, hitPoints, speed or other stats, only the
                        // four fields set in this callback.
                        armyItem.descriptionArray = getString(item, "descriptionArray");
                        armyItem.count = getInt(item, "count");
                        return armyItem;
                    }
                });
                return locationItem;
            }
        });

        return entity;
    }

}
