/*
 * Builds the all-donations treasury tab entity from a JSON object: the user id, an optional
 * alliance resource totals block, and a member list in which each member carries its own optional
 * resource block. The two resource blocks are filled in the same way. When getObject returns an
 * object, its wood, iron, stone and gold values are copied as longs. When it returns null, the
 * entity field stays null, so readers of the entity must null-check both levels. Member entries
 * are produced by an anonymous ElementParser that getArray uses to turn array elements into
 * AllianceMembersItem objects.
 */
package org.pelrirel.android.v6.f.alliance.treasury;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.gson.JsonHelper;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.treasury.AllianceTreasuryAllDonationsTabEntity;

public final class AllianceTreasuryAllDonationsTabParser extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject json, Type type, JsonDeserializationContext context) {
        AllianceTreasuryAllDonationsTabEntity allianceTreasuryAllDonationsTabEntity = new AllianceTreasuryAllDonationsTabEntity();
        allianceTreasuryAllDonationsTabEntity.userId = getInt(json, "userId");
        JsonObject jsonObjectAllianceResources = getObject(json, "allianceResources");
        AllianceTreasuryAllDonationsTabEntity.AllianceResources allianceResources;
        // A null from getObject becomes a null allianceResources rather than an object holding
        // default values, so a screen can tell "no totals sent" apart from totals of zero.
        if(jsonObjectAllianceResources == null) {
            allianceResources = null;
        } else {
            allianceResources = new AllianceTreasuryAllDonationsTabEntity.AllianceResources();
            allianceResources.wood = getLong(jsonObjectAllianceResources, "wood");
            allianceResources.iron = getLong(jsonObjectAllianceResources, "iron");
            allianceResources.stone = getLong(jsonObjectAllianceResources, "stone");
            allianceResources.gold = getLong(jsonObjectAllianceResources, "gold");
        }

        allianceTreasuryAllDonationsTabEntity.allianceResources = allianceResources;
        // Members are parsed after the alliance totals, but the two are independent: nothing from
        // allianceResources is used while building member items.
        allianceTreasuryAllDonationsTabEntity.allianceMembers = getArray(json, "allianceMembers", new JsonHelper.ElementParser<AllianceTreasuryAllDonationsTabEntity.AllianceMembersItem>() {
            @Override
            public AllianceTreasuryAllDonationsTabEntity.AllianceMembersItem parseElement(JsonElement jsonElement) {
                // Gson's getAsJsonObject throws IllegalStateException when an array element is not
                // a JSON object, so one malformed member entry aborts the whole createEntity call
                // instead of being skipped.
                JsonObject jsonObjectAllianceMembersItem = jsonElement.getAsJsonObject();
                AllianceTreasuryAllDonationsTabEntity.AllianceMembersItem allianceMembersItem = new AllianceTreasuryAllDonationsTabEntity.AllianceMembersItem();
                allianceMembersItem.id = getInt(jsonObjectAllianceMembersItem, "id");
                allianceMembersItem.name = getString(jsonObjectAllianceMembersItem, "name");
                // donationPercentage is stored as the string getString returns, with no numeric
                // conversion here, so any formatting decisions rest with whoever displays it.
                allianceMembersItem.donationPercentage = getString(jsonObjectAllianceMembersItem, "donationPercentage");
                JsonObject jsonObjectResources = getObject(jsonObjectAllianceMembersItem, "resources");
                AllianceTreasuryAllDonationsTabEntity.AllianceMembersItem.Resources resources;
                // This is the same null-or-copy rule as the alliance totals, applied per member: a
                // member whose resources key yields null keeps resources == null while its id and
                // name are still set.
                if(jsonObjectResources == null) {
                    resources = null;
                } else {
                    resources = new AllianceTreasuryAllDonationsTabEntity.AllianceMembersItem.Resources();
                    resources.wood = getLong(jsonObjectResources, "wood");
                    resources.iron = getLong(jsonObjectResources, "iron");
                    resources.stone = getLong(jsonObjectResources, "stone");
                    resources.gold = getLong(jsonObjectResources, "gold");
                }

                allianceMembersItem.resources = resources;
                return allianceMembersItem;
            }
        });
        return allianceTreasuryAllDonationsTabEntity;
    }
}
