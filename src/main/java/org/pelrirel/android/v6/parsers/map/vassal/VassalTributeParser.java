/*
 * Builds a VassalTributeEntity from one JSON object: id, name, fortress level and three income
 * figures, then two army lists. The garrisonArmy and fieldArmy arrays share one element layout.
 * Each gets an identical anonymous ElementParser that getArray calls per element to create an
 * ArmyItem with type, count, name and description.
 */
package org.pelrirel.android.v6.parsers.map.vassal;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.map.vassal.VassalTributeEntity;
import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.gson.JsonHelper;

public final class VassalTributeParser extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject obj, Type type, JsonDeserializationContext gson) {
        VassalTributeEntity vassalTributeEntity = new VassalTributeEntity();
        vassalTributeEntity.vassalId = getInt(obj, "vassalId");
        vassalTributeEntity.vassalName = getString(obj, "vassalName");
        vassalTributeEntity.fortressLevel = getInt(obj, "fortressLevel");
        vassalTributeEntity.tradeIncome = getInt(obj, "tradeIncome");
        vassalTributeEntity.tributeIncome = getInt(obj, "tributeIncome");
        // tributeIncomeAll is stored exactly as sent; this parser does not derive it from
        // tradeIncome or tributeIncome.
        vassalTributeEntity.tributeIncomeAll = getInt(obj, "tributeIncomeAll");
        // getArray passes every garrisonArmy element to parseElement and collects the returned
        // ArmyItem objects. An element that is not a JSON object makes getAsJsonObject throw and
        // stops the parse.
        vassalTributeEntity.garrisonArmy = getArray(obj, "garrisonArmy", new JsonHelper.ElementParser<VassalTributeEntity.ArmyItem>() {
            @Override
            public final VassalTributeEntity.ArmyItem parseElement(JsonElement item) {
                JsonObject jsonObject = item.getAsJsonObject();
                VassalTributeEntity.ArmyItem armyItem = new VassalTributeEntity.ArmyItem();
                armyItem.type = VassalTributeParser.getString(jsonObject, "type");
                armyItem.count = VassalTributeParser.getInt(jsonObject, "count");
                armyItem.name = VassalTributeParser.getString(jsonObject, "name");
                armyItem.description = VassalTributeParser.getString(jsonObject, "description");
                return armyItem;
            }
        });
        // Same layout as garrisonArmy. Every call creates a fresh ArmyItem, so the two lists never
        // share item objects.
        vassalTributeEntity.fieldArmy = getArray(obj, "fieldArmy", new JsonHelper.ElementParser<VassalTributeEntity.ArmyItem>() {
            @Override
            public final VassalTributeEntity.ArmyItem parseElement(JsonElement item) {
                JsonObject jsonObject = item.getAsJsonObject();
                VassalTributeEntity.ArmyItem armyItem = new VassalTributeEntity.ArmyItem();
                armyItem.type = VassalTributeParser.getString(jsonObject, "type");
                armyItem.count = VassalTributeParser.getInt(jsonObject, "count");
                armyItem.name = VassalTributeParser.getString(jsonObject, "name");
                armyItem.description = VassalTributeParser.getString(jsonObject, "description");
                return armyItem;
            }
        });
        // y is read before x here; the order has no effect because each key is read on its own.
        vassalTributeEntity.y = getInt(obj, "y");
        vassalTributeEntity.x = getInt(obj, "x");
        return vassalTributeEntity;
    }
}
