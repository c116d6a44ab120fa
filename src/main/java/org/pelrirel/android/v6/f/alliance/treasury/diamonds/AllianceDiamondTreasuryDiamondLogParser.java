/*
 * Turns the diamond log JSON into an entity whose members list holds one MembersItem per log
 * entry. An anonymous ElementParser, handed to getArray, copies name, action, amount, date and
 * userId from each element. The entity has no other top-level fields.
 */
package org.pelrirel.android.v6.f.alliance.treasury.diamonds;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.gson.JsonHelper;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.treasury.diamonds.AllianceDiamondTreasuryDiamondLogEntity;

public final class AllianceDiamondTreasuryDiamondLogParser extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject json, Type type, JsonDeserializationContext context) {
        AllianceDiamondTreasuryDiamondLogEntity allianceDiamondTreasuryDiamondLogEntity = new AllianceDiamondTreasuryDiamondLogEntity();
        allianceDiamondTreasuryDiamondLogEntity.members = getArray(json, "members", new JsonHelper.ElementParser<AllianceDiamondTreasuryDiamondLogEntity.MembersItem>() {
            @Override
            public AllianceDiamondTreasuryDiamondLogEntity.MembersItem parseElement(JsonElement jsonElement) {
                // Gson's getAsJsonObject throws IllegalStateException for an element that is not a
                // JSON object, so a single bad log entry fails the whole parse.
                JsonObject jsonObjectMembersItem = jsonElement.getAsJsonObject();
                AllianceDiamondTreasuryDiamondLogEntity.MembersItem membersItem = new AllianceDiamondTreasuryDiamondLogEntity.MembersItem();
                membersItem.name = getString(jsonObjectMembersItem, "name");
                // action is kept as the raw int from the payload; no mapping of its values to
                // meanings happens in this parser.
                membersItem.action = getInt(jsonObjectMembersItem, "action");
                membersItem.amount = getInt(jsonObjectMembersItem, "amount");
                // The date stays a string exactly as getString returns it; any parsing or
                // formatting is left to the code that shows the log.
                membersItem.date = getString(jsonObjectMembersItem, "date");
                membersItem.userId = getInt(jsonObjectMembersItem, "userId");
                return membersItem;
            }
        });
        return allianceDiamondTreasuryDiamondLogEntity;
    }
}
