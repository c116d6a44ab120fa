/*
 * Builds the donate tab entity from a JSON object. It copies the user name, the donation
 * percentage as a string, the donation limit as a long and the under-attack flag. It then fills
 * two separate resource blocks, the user's available resources and the alliance's resources. Each
 * block follows the same rule: if getObject returns an object, its wood, iron, stone and gold
 * become longs in a new nested object; if it returns null, the entity field is null. The blocks
 * use distinct nested types, so values meant for one cannot be assigned to the other.
 */
package org.pelrirel.android.v6.f.alliance.treasury;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.treasury.AllianceTreasuryDonateTabEntity;

public final class AllianceTreasuryDonateTabParser extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject json, Type type, JsonDeserializationContext context) {
        AllianceTreasuryDonateTabEntity.AvailableResources availableResources;
        AllianceTreasuryDonateTabEntity allianceTreasuryDonateTabEntity = new AllianceTreasuryDonateTabEntity();
        allianceTreasuryDonateTabEntity.userName = getString(json, "userName");
        allianceTreasuryDonateTabEntity.donationPercentage = getString(json, "donationPercentage");
        // donationLimit is read as a long, matching the long resource amounts below, so comparing
        // a donation against the limit needs no narrowing.
        allianceTreasuryDonateTabEntity.donationLimit = getLong(json, "donationLimit");
        allianceTreasuryDonateTabEntity.isUnderAttack = getBoolean(json, "isUnderAttack");
        JsonObject jsonObjectAvailableResources = getObject(json, "availableResources");
        // A null here leaves availableResources null, and a screen reading the entity must handle
        // that rather than assume zero amounts.
        if(jsonObjectAvailableResources == null) {
            availableResources = null;
        } else {
            availableResources = new AllianceTreasuryDonateTabEntity.AvailableResources();
            availableResources.wood = getLong(jsonObjectAvailableResources, "wood");
            availableResources.iron = getLong(jsonObjectAvailableResources, "iron");
            availableResources.stone = getLong(jsonObjectAvailableResources, "stone");
            availableResources.gold = getLong(jsonObjectAvailableResources, "gold");
        }

        allianceTreasuryDonateTabEntity.availableResources = availableResources;
        // Alliance resources are parsed after available resources only by ordering; neither block
        // reads the other, so the two steps could swap without changing the result.
        AllianceTreasuryDonateTabEntity.AllianceResources allianceResources;
        JsonObject jsonObjectAllianceResources = getObject(json, "allianceResources");
        if(jsonObjectAllianceResources == null) {
            allianceResources = null;
        } else {
            allianceResources = new AllianceTreasuryDonateTabEntity.AllianceResources();
            allianceResources.wood = getLong(jsonObjectAllianceResources, "wood");
            allianceResources.iron = getLong(jsonObjectAllianceResources, "iron");
            allianceResources.stone = getLong(jsonObjectAllianceResources, "stone");
            allianceResources.gold = getLong(jsonObjectAllianceResources, "gold");
        }

        allianceTreasuryDonateTabEntity.allianceResources = allianceResources;
        return allianceTreasuryDonateTabEntity;
    }
}
