/*
 * Copies a scouting status response into an EspionageScoutingEntity, one key per field, with no
 * nested objects or lists.
 */
package org.pelrirel.android.v6.commandcenter.spy.parser;

import java.lang.reflect.Type;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageScoutingEntity;

public final class EspionageScoutingParser extends EntityParser {

	@Override
	public final BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext context) {
		EspionageScoutingEntity entity = new EspionageScoutingEntity();
		entity.isGoldPositive = getBoolean(jsonObject,"isGoldPositive");
		entity.isFieldIntelligenceUndergoing = getBoolean(jsonObject,"isFieldIntelligenceUndergoing");
		entity.isFirstFieldIntelligence = getBoolean(jsonObject,"isFirstFieldIntelligence");
		// lastFullScouting is kept as the raw string from the response; it is not parsed into a
		// date or number here.
		entity.lastFullScouting = getString(jsonObject,"lastFullScouting");
		// newReportAvailableIn, spiesOnField and spiesScouting are read as ints, while
		// fromProvince below is read as a string.
		entity.newReportAvailableIn = getInt(jsonObject,"newReportAvailableIn");
		entity.spiesOnField = getInt(jsonObject,"spiesOnField");
		entity.spiesScouting = getInt(jsonObject,"spiesScouting");
		entity.fromProvince = getString(jsonObject,"fromProvince");

		return entity;
	}
}
