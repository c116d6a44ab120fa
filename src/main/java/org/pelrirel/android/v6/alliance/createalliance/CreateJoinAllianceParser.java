/*
 * Builds a CreateJoinAllianceEntity from a flag telling whether opened alliances exist, an int
 * gold price and an alliancesList array whose elements become CreateJoinAllianceEntity.Alliance
 * items carrying id, name, players and maxPlayers.
 */
package org.pelrirel.android.v6.alliance.createalliance;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.gson.JsonHelper;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvcfork.entity.alliance.createalliance.CreateJoinAllianceEntity;

public final class CreateJoinAllianceParser extends EntityParser {

	/**
	 * {@inheritDoc}
	 */
	@Override
	public BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext jsonDeserializationContext) {
		CreateJoinAllianceEntity entity = new CreateJoinAllianceEntity();
		entity.hasOpenedAlliances = getBoolean(jsonObject, "hasOpenedAlliances");
		entity.goldPrice = getInt(jsonObject, "goldPrice");
		entity.alliancesList = getArray(jsonObject, "alliancesList", new JsonHelper.ElementParser<CreateJoinAllianceEntity.Alliance>() {
			@Override
			public CreateJoinAllianceEntity.Alliance parseElement(JsonElement jsonElement) {
				// A null element returns null instead of reaching getAsJsonObject.
				if (jsonElement == null) {
					return null;
				}
				// This local jsonObject hides the parameter, so the fields are read from the
				// alliance element; an element with players 12 and maxPlayers 20 yields an item
				// holding those two counts.
				JsonObject jsonObject = jsonElement.getAsJsonObject();
                CreateJoinAllianceEntity.Alliance alliance = new CreateJoinAllianceEntity.Alliance();
				alliance.id = getInt(jsonObject, "id");
				alliance.maxPlayers = getInt(jsonObject, "maxPlayers");
				alliance.name = getString(jsonObject, "name");
				alliance.players = getInt(jsonObject, "players");
				return alliance;
			}
		});
		return entity;
	}
	
}
