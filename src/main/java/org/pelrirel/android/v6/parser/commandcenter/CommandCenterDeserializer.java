/*
 * Builds a CommandCenterEntity from a flat JSON object. It copies one integer or boolean per key
 * into the entity's matching field, using the typed getters inherited from EntityParser.
 * createEntity reads no nested objects or arrays and keeps no state between calls.
 */
package org.pelrirel.android.v6.parser.commandcenter;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.CommandCenterEntity;

public final class CommandCenterDeserializer extends EntityParser {

	@Override
	public BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext context) {
		// A new entity is made on every call, so results parsed from separate responses never
		// share fields.
		CommandCenterEntity entity = new CommandCenterEntity();

		entity.holdingType = getInt(jsonObject, "holdingType");
		entity.hasRights = getBoolean(jsonObject, "hasRights");
		entity.hasGold = getBoolean(jsonObject, "hasGold");
		entity.position = getInt(jsonObject, "position");
		entity.isFortressBroken = getBoolean(jsonObject, "isFortressBroken");
		// In every assignment here the JSON key equals the field name, so adding a field means one
		// more getter call with that same key.
		entity.isNeededStoneAvailable = getBoolean(jsonObject,
				"isNeededStoneAvailable");
		entity.neededStone = getInt(jsonObject, "neededStone");
		entity.isArmyRetreatOn = getBoolean(jsonObject, "isArmyRetreatOn");
		entity.canMoveArmy = getBoolean(jsonObject, "canMoveArmy");
		entity.moveAndRepair = getBoolean(jsonObject, "moveAndRepair");
		entity.hasPalace = getBoolean(jsonObject, "hasPalace");
		entity.isCampaignAvailable = getBoolean(jsonObject,
				"isCampaignAvailable");
		entity.hasResourceCamps = getBoolean(jsonObject, "hasResourceCamps");
		entity.hasBarbarianSearch = getBoolean(jsonObject, "hasBarbarianSearch");

		return entity;
	}

}
