/*
 * Builds the diamond treasury totals entity from a members array, the only field it fills. An
 * anonymous ElementParser turns each JSON element it is handed into a MembersItem holding userId,
 * name, amountDonated and amountDrawn. Both amounts are ints.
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
import org.pelrirel.android.v6.mvc.entity.alliance.treasury.diamonds.AllianceDiamondTreasuryTotalEntity;

public final class AllianceDiamondTreasuryTotalParser extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject json, Type type, JsonDeserializationContext context) {
        AllianceDiamondTreasuryTotalEntity allianceDiamondTreasuryTotalEntity = new AllianceDiamondTreasuryTotalEntity();
        allianceDiamondTreasuryTotalEntity.members = getArray(json, "members", new JsonHelper.ElementParser<org.pelrirel.android.v6.mvc.entity.alliance.treasury.diamonds.AllianceDiamondTreasuryTotalEntity.MembersItem>() {
            @Override
            public org.pelrirel.android.v6.mvc.entity.alliance.treasury.diamonds.AllianceDiamondTreasuryTotalEntity.MembersItem parseElement(JsonElement jsonElement) {
                JsonObject jsonObjectMembersItem = jsonElement.getAsJsonObject();
                // The fully qualified name selects the totals entity's nested MembersItem, which
                // has fields different from the same-named classes in the log and quotas entities.
                org.pelrirel.android.v6.mvc.entity.alliance.treasury.diamonds.AllianceDiamondTreasuryTotalEntity.MembersItem membersItem = new org.pelrirel.android.v6.mvc.entity.alliance.treasury.diamonds.AllianceDiamondTreasuryTotalEntity.MembersItem();
                membersItem.userId = getInt(jsonObjectMembersItem, "userId");
                membersItem.name = getString(jsonObjectMembersItem, "name");
                // Donated and drawn amounts are stored separately as ints and never combined here.
                // A net balance, such as 50 donated and 20 drawn giving 30, must be worked out by
                // the consumer.
                membersItem.amountDonated = getInt(jsonObjectMembersItem, "amountDonated");
                membersItem.amountDrawn = getInt(jsonObjectMembersItem, "amountDrawn");
                return membersItem;
            }
        });
        return allianceDiamondTreasuryTotalEntity;
    }
}
