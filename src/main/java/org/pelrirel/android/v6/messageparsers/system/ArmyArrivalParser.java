/*
 * Builds a MessagesSystemArmyArrivalEntity from the JSON of an army arrival system message in
 * three stages. First come the top-level holding fields. Next is the army collection, converted to
 * ArmyItem objects by an anonymous KeyedElementParser that getKeyedArray calls back. Last is an
 * optional resources object holding four integer amounts. Each stage reads only its own keys, so
 * the stages do not depend on one another's results.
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
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemArmyArrivalEntity;

public final class ArmyArrivalParser extends EntityParser {

    @Override
    public BaseEntity createEntity(JsonObject entityJson, Type returnType, JsonDeserializationContext context) {
        MessagesSystemArmyArrivalEntity entity = new MessagesSystemArmyArrivalEntity();

        // The holding fields come straight from the top-level object with no cross-checks. For
        // example, isHoldingDestroyed does not affect how the holding id or type are read.
        entity.holdingName = getString(entityJson, "holdingName");
        entity.holdingId = getInt(entityJson, "holdingId");
        entity.holdingType = getInt(entityJson, "holdingType");
        entity.isHoldingDestroyed = getBoolean(entityJson, "isHoldingDestroyed");

        entity.army = getKeyedArray(entityJson, "army", new KeyedElementParser<MessagesSystemArmyArrivalEntity.ArmyItem>() {
            @Override
            public MessagesSystemArmyArrivalEntity.ArmyItem parseElement(JsonElement jsonElement) {
                // getAsJsonObject throws IllegalStateException if an army element is not a JSON
                // object, which would stop the parse before resources are read.
                JsonObject item = jsonElement.getAsJsonObject();
                MessagesSystemArmyArrivalEntity.ArmyItem armyItem = new MessagesSystemArmyArrivalEntity.ArmyItem();

                armyItem.type = getString(item, "type");
                armyItem.name = getString(item, "name");
                // Unlike AllianceArmyArrivalParser, this parser reads both descriptionArray and
                // description for each unit.
                armyItem.descriptionArray = getString(item, "descriptionArray");
                armyItem.count = getInt(item, "count");
                armyItem.attack = getInt(item, "attack");
                armyItem.hitPoints = getInt(item, "hitPoints");
                // speed, pillageStrength and upkeep are read as doubles, and the other numeric
                // unit fields as ints.
                armyItem.speed = getDouble(item, "speed");
                armyItem.carryingCapacity = getInt(item, "carryingCapacity");
                armyItem.pillageStrength = getDouble(item, "pillageStrength");
                armyItem.upkeep = getDouble(item, "upkeep");
                armyItem.description = getString(item, "description");
                return armyItem;
            }
        });

        // getObject returning null is treated as no resources, which leaves entity.resources null
        // instead of holding a Resources object with unset amounts.
        JsonObject jsonObject = getObject(entityJson, "resources");
        MessagesSystemArmyArrivalEntity.Resources resources;
        if (jsonObject == null) {
            resources = null;
        } else {
            resources = new MessagesSystemArmyArrivalEntity.Resources();

            // wood, iron, stone and gold are each read with getInt, so fractional amounts in the
            // payload cannot be represented in these fields.
            resources.wood = getInt(jsonObject, "wood");
            resources.iron = getInt(jsonObject, "iron");
            resources.stone = getInt(jsonObject, "stone");
            resources.gold = getInt(jsonObject, "gold");
        }
        entity.resources = resources;

        return entity;
    }

}
