/*
 * Parses the current diplomacy view of an alliance: a rights flag plus a list of related
 * alliances, each built from one JSON array element. getArray walks the "alliances" array and
 * hands each element to the anonymous ElementParser, which copies that element's fields into a
 * fresh AlliancesItem.
 */
package org.pelrirel.android.v6.alliance.diplomacy;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.gson.JsonHelper;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.diplomacy.AllianceDiplomacyCurrentEntity;

public final class AllianceDiplomacyCurrentDeserializer extends EntityParser {
	@Override
	public final BaseEntity createEntity(JsonObject json, Type typeOfT, JsonDeserializationContext context) {
		AllianceDiplomacyCurrentEntity entity = new AllianceDiplomacyCurrentEntity();
		entity.hasRights = getBoolean(json, "hasRights");
		// The parser is an anonymous inner class, so it can call the inherited getInt, getString
		// and other helpers without a separate object; getArray collects whatever each
		// parseElement call returns.
		entity.alliances = getArray(json, "alliances",
				new JsonHelper.ElementParser<AllianceDiplomacyCurrentEntity.AlliancesItem>() {
					@Override
					public final AllianceDiplomacyCurrentEntity.AlliancesItem parseElement(JsonElement jsonElement) {
						// getAsJsonObject throws an IllegalStateException when an array element is
						// not a JSON object, so every entry of "alliances" must be an object.
						JsonObject obj = jsonElement.getAsJsonObject();
						AllianceDiplomacyCurrentEntity.AlliancesItem dest = new AllianceDiplomacyCurrentEntity.AlliancesItem();
						dest.id = getInt(obj, "id");
						dest.name = getString(obj, "name");
						dest.relationId = getInt(obj, "relationId");
						dest.gold = getInt(obj, "gold");
						dest.isActive = getBoolean(obj, "isActive");
						// startIn is read as a long, while the two dates stay as raw strings and
						// are not parsed here.
						dest.startIn = getLong(obj, "startIn");
						dest.endDate = getString(obj, "endDate");
						dest.startDate = getString(obj, "startDate");
						return dest;
					}
				});
		return entity;
	}
}
