/*
 * Builds a SendSpiesRallyPointEntity from a JSON object. Scalar fields are copied straight across.
 * The single "holding" object is wrapped in a one-element holdings array. The "missions" array is
 * parsed element by element and attached to that holding. Alliance id, name and points are stored
 * raw, and the entity combines them later when first asked.
 */
package org.pelrirel.android.v6.mvc.entity.commandcenter.spy;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public final class SendSpiesRallyPointDeserializer extends EntityParser {

	@Override
	public final BaseEntity createEntity(JsonObject json, Type typeOfT, JsonDeserializationContext context) {
		SendSpiesRallyPointEntity entity = new SendSpiesRallyPointEntity();
		entity.espionageLevel = getInt(json, "espionageLevel");
		entity.spyCount = getInt(json, "spyCount");
		JsonElement holdingElement = json.get("holding");
		HoldingItem holding = fromJson(context, holdingElement, HoldingItem.class);
		// Missions are parsed only when a holding was read. Otherwise holdings stays unset and the
		// "missions" array is ignored.
		if (holding != null) {
			HoldingItem[] holdings = new HoldingItem[1];
			holdings[0] = holding;
			entity.holdings = holdings;
			ArrayList<SpyMission> sentSpies = new ArrayList<SpyMission>();
			// Each array element goes through SpyMissionParser, which hands it to the same Gson
			// context.
			addArrayToCollection(json, "missions", new SpyMissionParser(this, context), sentSpies);
			holding.missions = sentSpies;
		}
		
		entity.espionageLevelOwn = getInt(json, "espionageLevelOwn");
		entity.espionageLevelAlliance = getInt(json, "espionageLevelAlliance");
		entity.espionageLevelEmperor = getInt(json, "espionageLevelEmperor");
		
		entity.allianceId = getInt(json, "allianceId");
		entity.allianceName = getString(json, "allianceName");
		entity.alliancePoints = getLong(json, "alliancePoints");
		return entity;
	}

}
