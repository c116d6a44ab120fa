/*
 * Copies a flat JSON object describing one alliance holding into an
 * EspionageAllianceHoldingEntity, one field per key, with no nesting or lists.
 */
package org.pelrirel.android.v6.commandcenter.spy.parser;

import java.lang.reflect.Type;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageAllianceHoldingEntity;

public final class EspionageAllianceHoldingParser extends EntityParser {

	@Override
	public final BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext context) {
		
		EspionageAllianceHoldingEntity entity = new EspionageAllianceHoldingEntity();
		entity.posX = getInt(jsonObject,"posX");
		entity.posY = getInt(jsonObject,"posY");
		entity.missionId = getInt(jsonObject,"missionId");
		entity.id = getInt(jsonObject,"id");
		entity.name = getString(jsonObject,"name");
		entity.distance = getInt(jsonObject,"distance");
		entity.spyCount = getInt(jsonObject,"spyCount");
		entity.spyState = getInt(jsonObject,"spyState");
		entity.travelTime = getInt(jsonObject,"travelTime");
		entity.lastReportId = getInt(jsonObject,"lastReportId");
		entity.shortestTravelTime = getInt(jsonObject,"shortestTravelTime");
		
		return entity;
	}

}
