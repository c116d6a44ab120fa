/*
 * Builds a MessagesSystemAllianceDonationEntity from the JSON of an alliance donation system
 * message. The army collection is parsed first, with getKeyedArray driving an anonymous
 * KeyedElementParser that fills one ArmyItem per element. Afterwards the netPointsSubtracted total
 * is read from the top level. The two reads are independent of each other, so their order carries
 * no meaning.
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
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemAllianceDonationEntity;

public final class AllianceDonationParser extends EntityParser {
    @Override
    public BaseEntity createEntity(JsonObject entityJson, Type returnType, JsonDeserializationContext context) {
        MessagesSystemAllianceDonationEntity entity = new MessagesSystemAllianceDonationEntity();

        entity.army = getKeyedArray(entityJson, "army", new KeyedElementParser<MessagesSystemAllianceDonationEntity.ArmyItem>() {
            @Override
            public MessagesSystemAllianceDonationEntity.ArmyItem parseElement(JsonElement jsonElement) {
                // getAsJsonObject throws IllegalStateException if an army element is not a JSON
                // object.
                JsonObject item = jsonElement.getAsJsonObject();
                MessagesSystemAllianceDonationEntity.ArmyItem armyItem = new MessagesSystemAllianceDonationEntity.ArmyItem();
                armyItem.type = getString(item, "type");
                armyItem.name = getString(item, "name");
                // descriptionArray is read with getString, so whatever the key holds reaches the
                // entity as a single string. The separate description key is read further down.
                armyItem.descriptionArray = getString(item, "descriptionArray");
                armyItem.count = getInt(item, "count");
                armyItem.attack = getInt(item, "attack");
                armyItem.hitPoints = getInt(item, "hitPoints");
                // As in the other army parsers, speed, pillageStrength and upkeep use getDouble
                // while the remaining numbers use getInt.
                armyItem.speed = getDouble(item, "speed");
                armyItem.carryingCapacity = getInt(item, "carryingCapacity");
                armyItem.pillageStrength = getDouble(item, "pillageStrength");
                armyItem.upkeep = getDouble(item, "upkeep");
                armyItem.description = getString(item, "description");
                return armyItem;
            }
        });

        // netPointsSubtracted is a top-level key, so it is read from entityJson and not from any
        // army element.
        entity.netPointsSubtracted = getInt(entityJson, "netPointsSubtracted");

        return entity;
    }

}
