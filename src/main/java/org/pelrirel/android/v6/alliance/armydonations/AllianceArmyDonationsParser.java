/*
 * Builds an AllianceArmyDonationsEntity from a JSON object whose allianceMembers array holds one
 * object per member. Two anonymous element parsers are nested: the outer one reads each member's
 * userName and hands that member's donations array to an inner parser, which reads holding name,
 * count, date and netWorthPoints for each donation. Both parsers call the inherited getters of
 * this parser instance.
 */
package org.pelrirel.android.v6.alliance.armydonations;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.gson.JsonHelper;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.armydonations.AllianceArmyDonationsEntity;

/**
 * .json mapping
 */
public final class AllianceArmyDonationsParser extends EntityParser {

	/**
	 * {@inheritDoc}
	 */
	@Override
	public BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext jsonDeserializationContext) {
		AllianceArmyDonationsEntity entity = new AllianceArmyDonationsEntity();
		entity.allianceMembers = getArray(jsonObject, "allianceMembers", new JsonHelper.ElementParser<AllianceArmyDonationsEntity.AllianceMembersItem>() {
			@Override
			public AllianceArmyDonationsEntity.AllianceMembersItem parseElement(JsonElement jsonElement) {

                // Each member element must be a JSON object; getAsJsonObject throws
                // IllegalStateException otherwise.
                JsonObject json = jsonElement.getAsJsonObject();
				AllianceArmyDonationsParser parser = AllianceArmyDonationsParser.this;
				AllianceArmyDonationsEntity.AllianceMembersItem allianceMembersItem = new AllianceArmyDonationsEntity.AllianceMembersItem();
				allianceMembersItem.userName = getString(json, "userName");
				// The donations array is read from the member object json, not from the root, so
				// each member's list holds only that member's entries.
				allianceMembersItem.donations = getArray(json, "donations", new JsonHelper.ElementParser<AllianceArmyDonationsEntity.AllianceMembersItem.DonationsItem>(){

					@Override
					public AllianceArmyDonationsEntity.AllianceMembersItem.DonationsItem parseElement(JsonElement jsonElement) {

						JsonObject jsonObject1 = jsonElement.getAsJsonObject();
						AllianceArmyDonationsEntity.AllianceMembersItem.DonationsItem donationsItem = new AllianceArmyDonationsEntity.AllianceMembersItem.DonationsItem();
						donationsItem.holdingName = getString(jsonObject1, "holdingName");
						donationsItem.count = getInt(jsonObject1, "count");
						donationsItem.date = getString(jsonObject1, "date");
						donationsItem.netWorthPoints = getInt(jsonObject1, "netWorthPoints");
						return donationsItem;
					}
				});

				return allianceMembersItem;
			}
		});
		return entity;
	}
}
