/*
 * Copies a flat JSON object describing one holding into an EspionageHoldingEntity, reading
 * position, mission, terrain, population, status flags and spy data key by key.
 */
package org.pelrirel.android.v6.commandcenter.spy.parser;

import java.lang.reflect.Type;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageHoldingEntity;

public final class EspionageHoldingParser extends EntityParser {

	@Override
	public final BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext context) {
		EspionageHoldingEntity entity = new EspionageHoldingEntity();
		entity.posX = getInt(jsonObject,"posX");
		entity.posY = getInt(jsonObject,"posY");
		entity.missionId = getInt(jsonObject,"missionId");
		entity.id = getInt(jsonObject,"id");
		entity.name = getString(jsonObject,"name");
		entity.distance = getInt(jsonObject,"distance");
		entity.terrainType = getInt(jsonObject,"terrainType");
		entity.population = getInt(jsonObject,"population");
		entity.isCapital = getBoolean(jsonObject,"isCapital");
		entity.isPillaged = getBoolean(jsonObject,"isPillaged");
		// The key and the field both use the spelling isFotressBroken, and the lookup matches that
		// exact string.
		entity.isFotressBroken = getBoolean(jsonObject,"isFotressBroken");
		entity.isBoxed = getBoolean(jsonObject,"isBoxed");
		entity.spyCount = getInt(jsonObject,"spyCount");
		entity.spyState = getInt(jsonObject,"spyState");
		entity.travelTime = getInt(jsonObject,"travelTime");
		entity.lastReportId = getInt(jsonObject,"lastReportId");
		entity.shortestTravelTime = getInt(jsonObject,"shortestTravelTime");

		return entity;
	}

}
