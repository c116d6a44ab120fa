/*
 * Maps the diamond treasury actions tab JSON onto its entity in one pass. It reads four counters
 * as ints (alliance diamonds, quota, available diamonds, diamonds left to draw) and a hasRights
 * boolean. There are no nested objects or arrays.
 */
package org.pelrirel.android.v6.f.alliance.treasury.diamonds;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.treasury.diamonds.AllianceDiamondTreasuryActionsTabEntity;

public final class AllianceDiamondTreasuryActionsTabParser extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject json, Type type, JsonDeserializationContext context) {
        AllianceDiamondTreasuryActionsTabEntity allianceDiamondTreasuryActionsTabEntity = new AllianceDiamondTreasuryActionsTabEntity();
        allianceDiamondTreasuryActionsTabEntity.allianceDiamonds = getInt(json, "allianceDiamonds");
        // diamondsQuota is an int in this entity, while the quotas tab parser reads a field of the
        // same name as a long, so values cannot be shared between the two entities without a
        // conversion.
        allianceDiamondTreasuryActionsTabEntity.diamondsQuota = getInt(json, "diamondsQuota");
        allianceDiamondTreasuryActionsTabEntity.availableDiamonds = getInt(json, "availableDiamonds");
        allianceDiamondTreasuryActionsTabEntity.diamondsLeftToDraw = getInt(json, "diamondsLeftToDraw");
        allianceDiamondTreasuryActionsTabEntity.hasRights = getBoolean(json, "hasRights");
        return allianceDiamondTreasuryActionsTabEntity;
    }
}
