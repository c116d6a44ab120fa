/*
 * Builds a ThroneHallEconomyCurrentHoldingEntity from a deeply nested JSON object. Resources holds
 * four optional sub-objects. Wood, iron and stone share one shape, while gold has its own fields
 * and a further optional additional block. Population and happinessInfo are separate optional
 * objects. After them come terrain strings, two label/value arrays and colony flags. At every
 * level, a missing object (getObject returning null) leaves that field null, so consumers must
 * check each level before reading deeper. The method is one top-down pass with no state kept
 * between calls.
 */
package org.pelrirel.android.v6.f.thronehall.economy;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.gson.JsonHelper.ElementParser;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.thronehall.economy.ThroneHallEconomyCurrentHoldingEntity;

public final class ThroneHallEconomyCurrentHoldingParser extends EntityParser {

	@Override
	public final BaseEntity createEntity(JsonObject json, Type type, JsonDeserializationContext context) {
		ThroneHallEconomyCurrentHoldingEntity model = new ThroneHallEconomyCurrentHoldingEntity();
		// efficiency is an int at the top level, outside the resources tree.
		model.efficiency = getInt(json, "efficiency");
		JsonObject resources_m = getObject(json, "resources");
		ThroneHallEconomyCurrentHoldingEntity.Resources resources = null;
		// Without resources, none of the four resource entries below is read, and model.resources
		// ends up null.
		if (resources_m != null) {
			resources = new ThroneHallEconomyCurrentHoldingEntity.Resources();
			// Wood, iron and stone are read with identical keys as longs. A change to one of these
			// blocks usually needs the same change in the other two.
			JsonObject wood_m = getObject(resources_m, "wood");
			ThroneHallEconomyCurrentHoldingEntity.Resources.Wood wood = null;
			if (wood_m != null) {
				wood = new ThroneHallEconomyCurrentHoldingEntity.Resources.Wood();
				wood.available = getLong(wood_m, "available");
				wood.capacity = getLong(wood_m, "capacity");
				wood.allianceTax = getLong(wood_m, "allianceTax");
				wood.totalIncome = getLong(wood_m, "totalIncome");
				// productionBonus is read as a long here. The whole-empire parser reads
				// specialResourceBonus in its place.
				wood.productionBonus = getLong(wood_m, "productionBonus");
			}
			resources.wood = wood;
			JsonObject iron_m = getObject(resources_m, "iron");
			ThroneHallEconomyCurrentHoldingEntity.Resources.Iron iron = null;
			if (iron_m != null) {
				iron = new ThroneHallEconomyCurrentHoldingEntity.Resources.Iron();
				iron.available = getLong(iron_m, "available");
				iron.capacity = getLong(iron_m, "capacity");
				iron.allianceTax = getLong(iron_m, "allianceTax");
				iron.totalIncome = getLong(iron_m, "totalIncome");
				iron.productionBonus = getLong(iron_m, "productionBonus");
			}
			resources.iron = iron;
			JsonObject stone_m = getObject(resources_m, "stone");
			ThroneHallEconomyCurrentHoldingEntity.Resources.Stone stone = null;
			if (stone_m != null) {
				stone = new ThroneHallEconomyCurrentHoldingEntity.Resources.Stone();
				stone.available = getLong(stone_m, "available");
				stone.capacity = getLong(stone_m, "capacity");
				stone.allianceTax = getLong(stone_m, "allianceTax");
				stone.totalIncome = getLong(stone_m, "totalIncome");
				stone.productionBonus = getLong(stone_m, "productionBonus");
			}
			resources.stone = stone;
			JsonObject gold_m = getObject(resources_m, "gold");
			ThroneHallEconomyCurrentHoldingEntity.Resources.Gold gold = null;
			// Unlike the other resources, gold has no allianceTax, totalIncome or productionBonus.
			// Instead it holds taxIncome and a nested breakdown.
			if (gold_m != null) {
				gold = new ThroneHallEconomyCurrentHoldingEntity.Resources.Gold();
				gold.available = getLong(gold_m, "available");
				gold.capacity = getLong(gold_m, "capacity");
				gold.taxIncome = getLong(gold_m, "taxIncome");
				JsonObject additional_m = getObject(gold_m, "additional");
				ThroneHallEconomyCurrentHoldingEntity.Resources.Gold.Additional additional = null;
				// The additional breakdown is read as ints, whereas the gold totals above are
				// longs, so large values here are bounded by int range.
				if (additional_m != null) {
					additional = new ThroneHallEconomyCurrentHoldingEntity.Resources.Gold.Additional();
					additional.taxCollectorSkill = getInt(additional_m, "taxCollectorSkill");
					additional.tradePotential = getInt(additional_m, "tradePotential");
					additional.specialResourceForTrade = getInt(additional_m, "specialResourceForTrade");
					additional.masterOfTradeSkill = getInt(additional_m, "masterOfTradeSkill");
					additional.allianceTax = getInt(additional_m, "allianceTax");
					additional.militaryEconomistSkill = getInt(additional_m, "militaryEconomistSkill");
					// armyUpkeep and armyOnMissionUpkeep are kept as separate fields and are not
					// combined here.
					additional.armyUpkeep = getInt(additional_m, "armyUpkeep");
					additional.armyOnMissionUpkeep = getInt(additional_m, "armyOnMissionUpkeep");
				}
				gold.additional = additional;
			}
			resources.gold = gold;
		}
		model.resources = resources;
		JsonObject population_m = getObject(json, "population");
		ThroneHallEconomyCurrentHoldingEntity.Population population = null;
		// The population figures are all ints and are copied as sent; limit and homeless are not
		// computed from count.
		if (population_m != null) {
			population = new ThroneHallEconomyCurrentHoldingEntity.Population();
			population.count = getInt(population_m, "count");
			population.growth = getInt(population_m, "growth");
			population.limit = getInt(population_m, "limit");
			population.homeless = getInt(population_m, "homeless");
			population.lostFromFarms = getInt(population_m, "lostFromFarms");
		}
		model.population = population;
		JsonObject happinessInfo_m = getObject(json, "happinessInfo");
		ThroneHallEconomyCurrentHoldingEntity.HappinessInfo happinessInfo = null;
		if (happinessInfo_m != null) {
			happinessInfo = new ThroneHallEconomyCurrentHoldingEntity.HappinessInfo();
			// current is a double while max is an int, so the current value can be fractional
			// against a whole-number cap.
			happinessInfo.current = getDouble(happinessInfo_m, "current");
			happinessInfo.max = getInt(happinessInfo_m, "max");
		}
		model.happinessInfo = happinessInfo;
		// terrainType and the two specialRes fields are kept as display strings with no lookup or
		// conversion.
		model.terrainType = getString(json, "terrainType");
		model.specialResBonus = getString(json, "specialResBonus");
		model.specialResName = getString(json, "specialResName");
		// Each terrain modifier keeps its value as a string together with an isPositive flag, so
		// the sign is carried by the flag rather than parsed from the text.
		model.terrainModifiers = getArray(json, "terrainModifiers", new ElementParser<ThroneHallEconomyCurrentHoldingEntity.TerrainModifiersItem>() {
			@Override
			public final ThroneHallEconomyCurrentHoldingEntity.TerrainModifiersItem parseElement(JsonElement jsonElement) {
				JsonObject j_m = jsonElement.getAsJsonObject();
				ThroneHallEconomyCurrentHoldingEntity.TerrainModifiersItem item = new ThroneHallEconomyCurrentHoldingEntity.TerrainModifiersItem();
				item.label = getString(j_m, "label");
				item.value = getString(j_m, "value");
				item.isPositive = getBoolean(j_m, "isPositive");
				return item;
			}
		});
		// Skill bonuses have the same label/value pair as terrain modifiers but no isPositive
		// flag.
		model.holdingSkillBonuses = getArray(json, "holdingSkillBonuses",
				new ElementParser<ThroneHallEconomyCurrentHoldingEntity.HoldingSkillBonusesItem>() {
					@Override
					public final ThroneHallEconomyCurrentHoldingEntity.HoldingSkillBonusesItem parseElement(JsonElement jsonElement) {
						JsonObject j_m = jsonElement.getAsJsonObject();
						ThroneHallEconomyCurrentHoldingEntity.HoldingSkillBonusesItem item = new ThroneHallEconomyCurrentHoldingEntity.HoldingSkillBonusesItem();
						item.label = getString(j_m, "label");
						item.value = getString(j_m, "value");
						return item;
					}
				});
		// The colony fields are read last and independently; indestructibleColonyIn is an int read
		// regardless of inColony or isIndestructibleColony.
		model.inColony = getBoolean(json, "inColony");
		model.indestructibleColonyIn = getInt(json, "indestructibleColonyIn");
		model.hasBoxedBonus = getBoolean(json, "hasBoxedBonus");
		// boxedBonusValue is read whatever hasBoxedBonus holds, so the flag alone decides whether
		// the value is meaningful.
		model.boxedBonusValue = getString(json, "boxedBonusValue");
		model.isIndestructibleColony = getBoolean(json, "isIndestructibleColony");
		return model;
	}
}
