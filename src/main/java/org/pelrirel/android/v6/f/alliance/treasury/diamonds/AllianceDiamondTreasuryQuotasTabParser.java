/*
 * Builds the diamond quotas tab entity: a top-level diamondsQuota read as a long, plus a members
 * array converted by an anonymous ElementParser into items holding id, name and per-member quota.
 * Both the overall and the per-member quota are longs, so they can be compared without widening.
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
import org.pelrirel.android.v6.mvc.entity.alliance.treasury.diamonds.AllianceDiamondTreasuryQuotasTabEntity;

public final class AllianceDiamondTreasuryQuotasTabParser extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject json, Type type, JsonDeserializationContext context) {
        AllianceDiamondTreasuryQuotasTabEntity allianceDiamondTreasuryQuotasTabEntity = new AllianceDiamondTreasuryQuotasTabEntity();
        allianceDiamondTreasuryQuotasTabEntity.diamondsQuota = getLong(json, "diamondsQuota");
        // The fully qualified MembersItem name points to the quotas entity's own nested class. It
        // is kept apart from the same-named MembersItem classes of the other diamond treasury
        // entities in this package.
        allianceDiamondTreasuryQuotasTabEntity.members = getArray(json, "members", new JsonHelper.ElementParser<org.pelrirel.android.v6.mvc.entity.alliance.treasury.diamonds.AllianceDiamondTreasuryQuotasTabEntity.MembersItem>() {
            @Override
            public org.pelrirel.android.v6.mvc.entity.alliance.treasury.diamonds.AllianceDiamondTreasuryQuotasTabEntity.MembersItem parseElement(JsonElement jsonElement) {
                // Gson's getAsJsonObject throws IllegalStateException when a member element is not
                // an object, which ends parsing of the whole tab.
                JsonObject jsonObjectMembersItem = jsonElement.getAsJsonObject();

                org.pelrirel.android.v6.mvc.entity.alliance.treasury.diamonds.AllianceDiamondTreasuryQuotasTabEntity.MembersItem membersItem = new org.pelrirel.android.v6.mvc.entity.alliance.treasury.diamonds.AllianceDiamondTreasuryQuotasTabEntity.MembersItem();
                membersItem.id = getInt(jsonObjectMembersItem, "id");
                membersItem.name = getString(jsonObjectMembersItem, "name");
                // A member's quota is read with getLong, the same width as the overall
                // diamondsQuota above.
                membersItem.quota = getLong(jsonObjectMembersItem, "quota");
                return membersItem;
            }
        });
        return allianceDiamondTreasuryQuotasTabEntity;
    }
}
