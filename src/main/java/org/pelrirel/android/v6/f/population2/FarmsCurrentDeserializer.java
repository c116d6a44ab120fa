/*
 * Reads a flat population JSON object into a FarmsCurrentEntity. createEntity, the EntityParser
 * hook, copies each named integer field with getInt and returns the entity, with no arrays or
 * nested objects involved.
 */
package org.pelrirel.android.v6.f.population2;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.population.FarmsCurrentEntity;

public final class FarmsCurrentDeserializer extends EntityParser {

	@Override
	public BaseEntity createEntity(JsonObject jsonObject, Type typeOfT, JsonDeserializationContext context) {
		FarmsCurrentEntity entity = new FarmsCurrentEntity();
		entity.capacity = getInt(jsonObject, "capacity");
		entity.totalCapacity = getInt(jsonObject, "totalCapacity");
		entity.importExport = getInt(jsonObject, "importExport");
		entity.maximumPossiblePopulation = getInt(jsonObject,
				"maximumPossiblePopulation");
		// The per-hour growth, losses, migration and total figures are copied as sent. No value is
		// derived here or checked against another, so totalGrowthPerHour is not recomputed from
		// its parts.
		entity.currentPopulation = getInt(jsonObject, "currentPopulation");
		entity.populationGrowthPerHour = getInt(jsonObject,
				"populationGrowthPerHour");
		entity.populationLossesPerHour = getInt(jsonObject,
				"populationLossesPerHour");
		entity.populationFromMigration = getInt(jsonObject,
				"populationFromMigration");
		entity.totalGrowthPerHour = getInt(jsonObject, "totalGrowthPerHour");
		return entity;
	}
}
