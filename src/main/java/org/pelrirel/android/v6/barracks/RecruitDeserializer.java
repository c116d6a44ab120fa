/*
 * Turns a barracks recruit screen JSON object into a BarracksRecruitEntity. It reads an optional
 * "availableResources" object and the barrack type, then the "groups" array. Each group holds an
 * array of units, and each unit holds an array of requirements, so getArray is called with
 * anonymous element parsers nested three levels deep. Each parser builds one item and returns it
 * to the getArray call that invoked it. The attack and happiness-penalty values are read last from
 * the same top-level object.
 */
package org.pelrirel.android.v6.barracks;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonDeserializationContext;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.gson.JsonHelper;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksRecruitEntity;

public final class RecruitDeserializer extends EntityParser
{
	@Override
	public BaseEntity createEntity(JsonObject json, Type type, JsonDeserializationContext context)
	{
		BarracksRecruitEntity barracksRecruitEntity = new BarracksRecruitEntity();
		// availableResources is optional: when getObject yields null the entity's field is set to
		// null instead of an empty AvailableResources.
		JsonObject availableResourcesmJson = getObject(json, "availableResources");
		BarracksRecruitEntity.AvailableResources availableResourcesObj = null;
		if (availableResourcesmJson == null) {
			availableResourcesObj = null;
		} else {
			availableResourcesObj = new BarracksRecruitEntity.AvailableResources();
			// wood, iron and gold are read as long, and population as int.
			availableResourcesObj.wood = getLong(availableResourcesmJson,"wood");
			availableResourcesObj.iron = getLong(availableResourcesmJson,"iron");
			availableResourcesObj.gold = getLong(availableResourcesmJson,"gold");
			availableResourcesObj.population = getInt(availableResourcesmJson,"population");
		}

		barracksRecruitEntity.availableResources = availableResourcesObj;
		barracksRecruitEntity.barrackType = getInt(json, "barrackType");
		// Each group carries training and unit limits plus its own list of units, filled by the
		// nested parser below.
		barracksRecruitEntity.groups = getArray(json, "groups", new JsonHelper.ElementParser<BarracksRecruitEntity.GroupsItem>()
		{
			@Override
			public BarracksRecruitEntity.GroupsItem parseElement(JsonElement element)
			{
				// Each group must be a JSON object; any other element kind makes getAsJsonObject
				// throw, which aborts the whole parse.
				JsonObject asJsonObject = element.getAsJsonObject();
				BarracksRecruitEntity.GroupsItem groupsItem = new BarracksRecruitEntity.GroupsItem();
				groupsItem.maxTrainings = getInt(asJsonObject, "maxTrainings");
				groupsItem.availableTrainings = getInt(asJsonObject, "availableTrainings");
				groupsItem.unitsPerTraining = getInt(asJsonObject, "unitsPerTraining");
				groupsItem.maxUnits = getInt(asJsonObject, "maxUnits");
				groupsItem.availableUnits = getInt(asJsonObject, "availableUnits");
				// This parser runs once per element of the group's "units" array, and each call
				// yields a fully built UnitsItem, including its own requirements list.
				groupsItem.units = getArray(asJsonObject, "units", new JsonHelper.ElementParser<BarracksRecruitEntity.GroupsItem.UnitsItem>() {
					@Override
					public BarracksRecruitEntity.GroupsItem.UnitsItem parseElement(JsonElement element) {
						JsonObject groupsItemmJson = element.getAsJsonObject();
						BarracksRecruitEntity.GroupsItem.UnitsItem unitsItemObj = new BarracksRecruitEntity.GroupsItem.UnitsItem();
						unitsItemObj.id = getString(groupsItemmJson,"id");
						unitsItemObj.attack = getInt(groupsItemmJson,"attack");
						unitsItemObj.hitPoints = getInt(groupsItemmJson,"hitPoints");
						// speed, pillageStrength and upkeep are read as double, and
						// trainingTimePerGroup as float; the costs and limits are ints.
						unitsItemObj.speed = getDouble(groupsItemmJson,"speed");
						unitsItemObj.carryingCapacity = getInt(groupsItemmJson,"carryingCapacity");
						unitsItemObj.pillageStrength = getDouble(groupsItemmJson,"pillageStrength");
						unitsItemObj.canTrain = getBoolean(groupsItemmJson,"canTrain");
						unitsItemObj.isSufficientResources = getBoolean(groupsItemmJson,"isSufficientResources");
						// insufficientResourceTypes is a plain array of numbers, so the shared
						// integerParser is used instead of a custom parser.
						unitsItemObj.insufficientResourceTypes = getArray(groupsItemmJson,"insufficientResourceTypes", JsonHelper.ElementParser.integerParser);
						unitsItemObj.maxToTrain = getInt(groupsItemmJson,"maxToTrain");
						unitsItemObj.maxFromProvince = getInt(groupsItemmJson,"maxFromProvince");
						unitsItemObj.wood = getInt(groupsItemmJson,"wood");
						unitsItemObj.iron = getInt(groupsItemmJson,"iron");
						unitsItemObj.population = getInt(groupsItemmJson,"population");
						unitsItemObj.trainingTimePerGroup = getFloat(groupsItemmJson,"trainingTimePerGroup");
						unitsItemObj.upkeep = getDouble(groupsItemmJson,"upkeep");
						unitsItemObj.name = getString(groupsItemmJson,"name");
						unitsItemObj.description = getString(groupsItemmJson,"description");
						// Third nesting level: each requirement element yields an id, a name and a
						// level.
						unitsItemObj.requirements = getArray(groupsItemmJson,"requirements", new JsonHelper.ElementParser<BarracksRecruitEntity.GroupsItem.UnitsItem.RequirementsItem>() {
							@Override
							public BarracksRecruitEntity.GroupsItem.UnitsItem.RequirementsItem parseElement(JsonElement element) {
								JsonObject unitsItemmJson = element.getAsJsonObject();
								BarracksRecruitEntity.GroupsItem.UnitsItem.RequirementsItem requirementsItemObj = new BarracksRecruitEntity.GroupsItem.UnitsItem.RequirementsItem();
								requirementsItemObj.id = getInt(unitsItemmJson,"id");
								requirementsItemObj.name = getString(unitsItemmJson,"name");
								requirementsItemObj.level = getInt(unitsItemmJson,"level");
								return requirementsItemObj;
							}
						});
						return unitsItemObj;
					}
				});;
				return groupsItem;
			}
		});
		// These reads still see the top-level object, because json is never reassigned in this
		// method.
		barracksRecruitEntity.isUnderAttack = getBoolean(json, "isUnderAttack");
		barracksRecruitEntity.additionalHappynessPenalty = getInt(json, "additionalHappynessPenalty");
		return barracksRecruitEntity;
	}
}
