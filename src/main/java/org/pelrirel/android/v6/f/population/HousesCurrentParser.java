/*
 * Copies the current population figures from a flat JSON object into a HousesCurrentEntity. Six
 * integers are read through getInt: population, limit, current, homeless, from migration and
 * hourly growth. reachingLimitAfter is read through getString.
 */
package org.pelrirel.android.v6.f.population;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.population.HousesCurrentEntity;

public final class HousesCurrentParser extends EntityParser
{
	@Override
	public final BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext erer)
	{
		HousesCurrentEntity entity = new HousesCurrentEntity();
		entity.population = getInt(jsonObject, "population");
		entity.populationLimit = getInt(jsonObject, "populationLimit");
		entity.currentPopulation = getInt(jsonObject, "currentPopulation");
		entity.homelessPopulation = getInt(jsonObject, "homelessPopulation");
		entity.populationFromMigration = getInt(jsonObject,
				"populationFromMigration");
		entity.populationGrowthPerHour = getInt(jsonObject,
				"populationGrowthPerHour");
		// reachingLimitAfter is kept as the string the server sent, not converted to a number or a
		// time.
		entity.reachingLimitAfter = getString(jsonObject, "reachingLimitAfter");
		return entity;
	}
}
