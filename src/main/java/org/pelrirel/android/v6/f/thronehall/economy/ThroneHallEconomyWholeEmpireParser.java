/*
 * Builds a ThroneHallEconomyWholeEmpireEntity with the same top-down, null-when-absent pattern as
 * the current-holding parser, but over a narrower field set. Wood, iron and stone omit capacity
 * and report specialResourceBonus instead of productionBonus. Gold adds totalIncome, and its
 * additional breakdown lists trade income and loan payment in place of skill entries. Population
 * and happinessInfo are read exactly as in the holding parser. No terrain, array or colony fields
 * are read.
 */
package org.pelrirel.android.v6.f.thronehall.economy;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.thronehall.economy.ThroneHallEconomyWholeEmpireEntity;

public final class ThroneHallEconomyWholeEmpireParser extends EntityParser {

	@Override
	public final BaseEntity createEntity(JsonObject json, Type type, JsonDeserializationContext context) {
		ThroneHallEconomyWholeEmpireEntity model = new ThroneHallEconomyWholeEmpireEntity();
		model.efficiency = getInt(json, "efficiency");
		JsonObject resources_m = getObject(json, "resources");
		ThroneHallEconomyWholeEmpireEntity.Resources resources = null;
		// A null resources object means none of the resource entries is created, so
		// model.resources stays null.
		if (resources_m != null) {
			resources = new ThroneHallEconomyWholeEmpireEntity.Resources();
			// Wood, iron and stone each read the same four long keys here. Capacity is not among
			// them, so those entity fields keep their defaults.
			JsonObject wood_m = getObject(resources_m, "wood");
			ThroneHallEconomyWholeEmpireEntity.Resources.Wood wood = null;
			if (wood_m != null) {
				wood = new ThroneHallEconomyWholeEmpireEntity.Resources.Wood();
				wood.available = getLong(wood_m, "available");
				wood.allianceTax = getLong(wood_m, "allianceTax");
				wood.totalIncome = getLong(wood_m, "totalIncome");
				// specialResourceBonus takes the place of the holding parser's productionBonus
				// key.
				wood.specialResourceBonus = getLong(wood_m, "specialResourceBonus");
			}
			resources.wood = wood;
			JsonObject iron_m = getObject(resources_m, "iron");
			ThroneHallEconomyWholeEmpireEntity.Resources.Iron iron = null;
			if (iron_m != null) {
				iron = new ThroneHallEconomyWholeEmpireEntity.Resources.Iron();
				iron.available = getLong(iron_m, "available");
				iron.allianceTax = getLong(iron_m, "allianceTax");
				iron.totalIncome = getLong(iron_m, "totalIncome");
				iron.specialResourceBonus = getLong(iron_m, "specialResourceBonus");
			}
			resources.iron = iron;
			JsonObject stone_m = getObject(resources_m, "stone");
			ThroneHallEconomyWholeEmpireEntity.Resources.Stone stone = null;
			if (stone_m != null) {
				stone = new ThroneHallEconomyWholeEmpireEntity.Resources.Stone();
				stone.available = getLong(stone_m, "available");
				stone.allianceTax = getLong(stone_m, "allianceTax");
				stone.totalIncome = getLong(stone_m, "totalIncome");
				stone.specialResourceBonus = getLong(stone_m, "specialResourceBonus");
			}
			resources.stone = stone;
			JsonObject gold_m = getObject(resources_m, "gold");
			ThroneHallEconomyWholeEmpireEntity.Resources.Gold gold = null;
			// Gold reads capacity and totalIncome, while the other resources here read only
			// totalIncome.
			if (gold_m != null) {
				gold = new ThroneHallEconomyWholeEmpireEntity.Resources.Gold();
				gold.available = getLong(gold_m, "available");
				gold.capacity = getLong(gold_m, "capacity");
				gold.taxIncome = getLong(gold_m, "taxIncome");
				gold.totalIncome = getLong(gold_m, "totalIncome");
				JsonObject additional_m = getObject(gold_m, "additional");
				ThroneHallEconomyWholeEmpireEntity.Resources.Gold.Additional additional = null;
				// The additional breakdown is all ints. A missing additional object leaves
				// gold.additional null even when gold itself is present.
				if (additional_m != null) {
					additional = new ThroneHallEconomyWholeEmpireEntity.Resources.Gold.Additional();
					// specialResourceGold, tradeIncome and loanPayment appear only in this empire
					// breakdown, while allianceTax and the two upkeep fields match the holding
					// version.
					additional.specialResourceGold = getInt(additional_m, "specialResourceGold");
					additional.specialResourceForTrade = getInt(additional_m, "specialResourceForTrade");
					additional.tradeIncome = getInt(additional_m, "tradeIncome");
					additional.allianceTax = getInt(additional_m, "allianceTax");
					additional.loanPayment = getInt(additional_m, "loanPayment");
					additional.militaryEconomistSkill = getInt(additional_m, "militaryEconomistSkill");
					additional.armyUpkeep = getInt(additional_m, "armyUpkeep");
					additional.armyOnMissionUpkeep = getInt(additional_m, "armyOnMissionUpkeep");
				}
				gold.additional = additional;
			}
			resources.gold = gold;
		}
		model.resources = resources;
		JsonObject population_m = getObject(json, "population");
		ThroneHallEconomyWholeEmpireEntity.Population population = null;
		// Population uses the same five int keys as the holding parser, so a schema change there
		// likely applies here too.
		if (population_m != null) {
			population = new ThroneHallEconomyWholeEmpireEntity.Population();
			population.count = getInt(population_m, "count");
			population.growth = getInt(population_m, "growth");
			population.limit = getInt(population_m, "limit");
			population.homeless = getInt(population_m, "homeless");
			population.lostFromFarms = getInt(population_m, "lostFromFarms");
		}
		model.population = population;
		JsonObject happinessInfo_m = getObject(json, "happinessInfo");
		ThroneHallEconomyWholeEmpireEntity.HappinessInfo happinessInfo = null;
		// happinessInfo pairs a double current value with an int max, as in the holding parser.
		if (happinessInfo_m != null) {
			happinessInfo = new ThroneHallEconomyWholeEmpireEntity.HappinessInfo();
			happinessInfo.current = getDouble(happinessInfo_m, "current");
			happinessInfo.max = getInt(happinessInfo_m, "max");
		}
		model.happinessInfo = happinessInfo;
		return model;
	}
}
