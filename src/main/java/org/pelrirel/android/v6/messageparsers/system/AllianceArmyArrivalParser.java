/*
 * Parses the system message for an alliance army arrival into a
 * MessagesSystemAllianceArmyArrivalEntity. Holding name, id, type and a destroyed flag are read
 * from the top level. The army collection goes through getKeyedArray with an anonymous
 * KeyedElementParser that builds one ArmyItem per element it receives. Each ArmyItem carries unit
 * text plus combat and logistics numbers. This parser reads description only and never
 * descriptionArray, unlike the plain army-arrival parser.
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
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemAllianceArmyArrivalEntity;

public final class AllianceArmyArrivalParser extends EntityParser {

    @Override
    public BaseEntity createEntity(JsonObject entityJson, Type returnType, JsonDeserializationContext context) {
        MessagesSystemAllianceArmyArrivalEntity entity = new MessagesSystemAllianceArmyArrivalEntity();

        entity.holdingName = getString(entityJson, "holdingName");
        entity.isHoldingDestroyed = getBoolean(entityJson, "isHoldingDestroyed");
        entity.holdingId = getInt(entityJson, "holdingId");
        entity.holdingType = getInt(entityJson, "holdingType");

        // The callback is invoked by getKeyedArray, so the way the army collection is iterated and
        // keyed is decided there, not here.
        entity.army = getKeyedArray(entityJson, "army", new KeyedElementParser<MessagesSystemAllianceArmyArrivalEntity.ArmyItem>() {
            @Override
            public MessagesSystemAllianceArmyArrivalEntity.ArmyItem parseElement(JsonElement jsonElement) {
                // getAsJsonObject throws IllegalStateException for a non-object element, which
                // would abort the whole entity.
                JsonObject element = jsonElement.getAsJsonObject();
                MessagesSystemAllianceArmyArrivalEntity.ArmyItem armyItem = new MessagesSystemAllianceArmyArrivalEntity.ArmyItem();

                armyItem.type = getString(element, "type");
                armyItem.name = getString(element, "name");
                armyItem.description = getString(element, "description");
                armyItem.count = getInt(element, "count");
                armyItem.attack = getInt(element, "attack");
                armyItem.hitPoints = getInt(element, "hitPoints");
                // speed, pillageStrength and upkeep are read with getDouble because they may be
                // fractional, while count, attack, hitPoints and carryingCapacity are read with
                // getInt. Switching a key between the two changes the field's Java type.
                armyItem.speed = getDouble(element, "speed");
                armyItem.carryingCapacity = getInt(element, "carryingCapacity");
                armyItem.pillageStrength = getDouble(element, "pillageStrength");
                armyItem.upkeep = getDouble(element, "upkeep");

                return armyItem;
            }
        });

        return entity;
    }

}
