/*
 * Parses one page of a member's battle history into an AllianceMemberBattlesEntity: a "battles"
 * array, with one BattlesItem built from each element, plus an isLastPage flag that a caller can
 * use to stop loading further pages.
 */
package org.pelrirel.android.v6.alliance.members;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.gson.JsonHelper;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMemberBattlesEntity;

public final class AllianceMemberBattlesDeserializer extends EntityParser {

    @Override
    public final BaseEntity createEntity(JsonObject json, Type typeOfT, JsonDeserializationContext context) {
        AllianceMemberBattlesEntity entity = new AllianceMemberBattlesEntity();
        // Each element of "battles" must be a JSON object; getAsJsonObject throws on any other
        // element.
        entity.battles = getArray(json, "battles", new JsonHelper.ElementParser<AllianceMemberBattlesEntity.BattlesItem>() {
            @Override
            public AllianceMemberBattlesEntity.BattlesItem parseElement(JsonElement jsonElement) {
                JsonObject obj = jsonElement.getAsJsonObject();

                AllianceMemberBattlesEntity.BattlesItem dest = new AllianceMemberBattlesEntity.BattlesItem();

                dest.isAttackerWinner = getBoolean(obj, "isAttackerWinner");
                // The battle id is read as a string and the date is kept as raw text, with no
                // numeric or date parsing here.
                dest.id = getString(obj, "id");
                dest.attackerName = getString(obj, "attackerName");
                dest.defenderName = getString(obj, "defenderName");
                dest.date = getString(obj, "date");
                
                return dest;
            }
        });
        // isLastPage is read after the list, but it comes from the top-level object, so the order
        // of the two reads does not matter.
        entity.isLastPage = getBoolean(json, "isLastPage");
        return entity;
    }
}
