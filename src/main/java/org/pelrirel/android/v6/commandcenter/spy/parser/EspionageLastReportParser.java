/*
 * Turns a last-espionage-report response into an EspionageLastReportEntity. The entity includes a
 * nested holding with an optional general, resources and defensive facilities, plus garrison and
 * field-army lists. Each nested object is fetched with getObject and parsed only when it is
 * non-null, so an absent object leaves the matching field null rather than set to an empty object.
 * Lists under the holding and the general are built by anonymous ElementParsers passed to
 * getArray.
 */
package org.pelrirel.android.v6.commandcenter.spy.parser;

import java.lang.reflect.Type;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.gson.JsonHelper.ElementParser;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageLastReportEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageLastReportEntity.Holding;

public final class EspionageLastReportParser extends EntityParser {

	@Override
	public final BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext context) {
		
		EspionageLastReportEntity entity = new EspionageLastReportEntity();
		entity.isEspionageSuccessfull = getBoolean(jsonObject,"isEspionageSuccessfull");
		entity.missionId = getInt(jsonObject,"missionId");
        entity.userId = getInt(jsonObject, "userId");
        entity.userName = getString(jsonObject, "userName");

		// When getObject yields null, item stays null and the whole block below is skipped.
		// entity.holding is then null, and no general, resources, facilities or army data is read.
		final JsonObject holdingJson = getObject(jsonObject, "holding");
		Holding item = null;
		if (holdingJson != null)
		{
			item = new Holding();
			item.id = getInt(holdingJson, "id");
			item.terrainType = getInt(holdingJson, "terrainType");
			item.population = getInt(holdingJson, "population");
			item.name = getString(holdingJson, "name");
			item.isCapital = getBoolean(holdingJson, "isCapital");
			item.isPillaged = getBoolean(holdingJson, "isPillaged");
			item.isCastleDestroyed = getBoolean(holdingJson, "isCastleDestroyed");
			item.isBoxed = getBoolean(holdingJson, "isBoxed");
			item.fortessLevel = getInt(holdingJson, "fortessLevel");
			// isGeneralAvailable is read separately from the general object. A true flag with no
			// general key still leaves general null.
			item.isGeneralAvailable = getBoolean(holdingJson, "isGeneralAvailable");
			
			final JsonObject generalJson = getObject(holdingJson, "general");
			// gen is created only when generalJson exists, so the if-block below guards every read
			// on generalJson against null.
			Holding.General gen = (generalJson == null) ? null : new Holding.General();
			if (gen != null)
			{
				gen.name = getString(generalJson, "name");
				gen.gender = getString(generalJson, "gender");
				gen.type = getInt(generalJson, "type");
				gen.stage = getInt(generalJson, "stage");
				gen.level = getInt(generalJson, "level");
				gen.talents = getArray(generalJson, "talents", new ElementParser<Holding.General.TalentsItem>() {
					@Override
					public Holding.General.TalentsItem parseElement(JsonElement jsonElement) {
						// Each talent element must be a JSON object; otherwise getAsJsonObject
						// throws IllegalStateException and the whole report fails to parse.
						JsonObject json = jsonElement.getAsJsonObject();
						// This item is the talent and shadows the outer Holding named item. The
						// later assignment to item.general still targets the Holding.
						Holding.General.TalentsItem item = new Holding.General.TalentsItem();
						item.id = getInt(json, "id");
						item.name = getString(json, "name");
						item.description = getString(json, "description");
						return item;
					}
				});
				gen.skills = getArray(generalJson, "skills", new ElementParser<Holding.General.SkillsItem>() {
					@Override
					public Holding.General.SkillsItem parseElement(JsonElement jsonElement) {
						JsonObject json = jsonElement.getAsJsonObject();
						Holding.General.SkillsItem item = new Holding.General.SkillsItem();
						item.id = getInt(json, "id");
						item.level = getInt(json, "level");
						item.name = getString(json, "name");
						item.description = getString(json, "description");
						return item;
					}
				});
			}
			item.general = gen;
			
			final JsonObject resourcesJson = getObject(holdingJson, "resources");
			// Same pattern as the general: res exists only when the resources object does. For
			// example, a holding without a resources key ends up with item.resources set to null.
			Holding.Resources res = (resourcesJson == null) ? null : new Holding.Resources();
			if (res != null)
			{
				res.wood = getInt(resourcesJson, "wood");
				res.iron = getInt(resourcesJson, "iron");
				res.stone = getInt(resourcesJson, "stone");
				res.gold = getInt(resourcesJson, "gold");
			}
			item.resources = res;
			
			final JsonObject defFacJson = getObject(holdingJson, "defensiveFacilities");
			Holding.DefensiveFacilities defFac = (defFacJson == null) ? null : new Holding.DefensiveFacilities();
			if (defFac != null)
			{
				defFac.curtainWallLevel = getInt(defFacJson, "curtainWallLevel");
				defFac.moatLevel = getInt(defFacJson, "moatLevel");
				defFac.towersLevel = getInt(defFacJson, "towersLevel");
			}
			item.defensiveFacilities = defFac;
			
			// Garrison and field-army entries share the same layout (a type string and a count)
			// but go into separate item classes.
			item.garrison = getArray(holdingJson, "garrison", new ElementParser<Holding.GarrisonItem>() {
				@Override
				public Holding.GarrisonItem parseElement(JsonElement jsonElement) {
					JsonObject json = jsonElement.getAsJsonObject();
					Holding.GarrisonItem item = new Holding.GarrisonItem();
					item.type = getString(json, "type");
					item.count = getInt(json, "count");
					return item;
				}
			});
			item.fieldArmy = getArray(holdingJson, "fieldArmy", new ElementParser<Holding.FieldArmyItem>() {
				@Override
				public Holding.FieldArmyItem parseElement(JsonElement jsonElement) {
					JsonObject json = jsonElement.getAsJsonObject();
					Holding.FieldArmyItem item = new Holding.FieldArmyItem();
					item.type = getString(json, "type");
					item.count = getInt(json, "count");
					return item;
				}
			});
		}
		entity.holding = item;

		return entity;
	}

}
