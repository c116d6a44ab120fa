/*
 * Parses the army-move partial-success system message into a
 * MessagesSystemArmyMovePartSuccessEntity whose only content is its army collection. getKeyedArray
 * calls back an anonymous KeyedElementParser that turns each element it receives into an ArmyItem
 * with unit text, counts and combat and logistics stats. The per-unit mapping matches the one in
 * ArmyArrivalParser, so a change to one may need mirroring in the other.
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
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemArmyMovePartSuccessEntity;

public final class ArmyMovePartSuccessParser extends EntityParser {

    @Override
    public BaseEntity createEntity(JsonObject entityJson, Type returnType, JsonDeserializationContext context) {
        MessagesSystemArmyMovePartSuccessEntity entity = new MessagesSystemArmyMovePartSuccessEntity();

        entity.army = getKeyedArray(entityJson, "army", new KeyedElementParser<MessagesSystemArmyMovePartSuccessEntity.ArmyItem>() {
            @Override
            public MessagesSystemArmyMovePartSuccessEntity.ArmyItem parseElement(JsonElement jsonElement) {
                // getAsJsonObject throws IllegalStateException when an element is not a JSON
                // object.
                JsonObject item = jsonElement.getAsJsonObject();
                MessagesSystemArmyMovePartSuccessEntity.ArmyItem armyItem = new MessagesSystemArmyMovePartSuccessEntity.ArmyItem();
                armyItem.type = getString(item, "type");
                armyItem.name = getString(item, "name");
                // Both descriptionArray and description are read as strings, with description read
                // last.
                armyItem.descriptionArray = getString(item, "descriptionArray");
                armyItem.count = getInt(item, "count");
                armyItem.attack = getInt(item, "attack");
                armyItem.hitPoints = getInt(item, "hitPoints");
                // The fractional stats speed, pillageStrength and upkeep use getDouble, and the
                // other numeric stats use getInt.
                armyItem.speed = getDouble(item, "speed");
                armyItem.carryingCapacity = getInt(item, "carryingCapacity");
                armyItem.pillageStrength = getDouble(item, "pillageStrength");
                armyItem.upkeep = getDouble(item, "upkeep");
                armyItem.description = getString(item, "description");
                return armyItem;
            }
        });

        return entity;
    }

}
