/*
 * Parses a received or sent diplomacy list into an AllianceDiplomacyReceivedSentEntity holding a
 * rights flag and one AlliancesItem per element of the "alliances" array. Each element goes
 * through the anonymous ElementParser, which reads the id, name, both relation ids and the end
 * date.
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
import org.pelrirel.android.v6.mvc.entity.alliance.diplomacy.AllianceDiplomacyReceivedSentEntity;

public final class AllianceDiplomacyReceivedSentDeserializer extends
		EntityParser {
	@Override
	public final BaseEntity createEntity(JsonObject json, Type typeOfT, JsonDeserializationContext context) {
		AllianceDiplomacyReceivedSentEntity entity = new AllianceDiplomacyReceivedSentEntity();
		entity.hasRights = getBoolean(json, "hasRights");
		// Each array element is handed to parseElement in turn, and its result becomes one list
		// entry.
		entity.alliances = getArray(json, "alliances",
				new JsonHelper.ElementParser<AllianceDiplomacyReceivedSentEntity.AlliancesItem>() {
					@Override
					public final AllianceDiplomacyReceivedSentEntity.AlliancesItem parseElement(JsonElement jsonElement) {
						// A non-object element in the array makes getAsJsonObject throw, which
						// stops the whole parse.
						JsonObject obj = jsonElement.getAsJsonObject();
						AllianceDiplomacyReceivedSentEntity.AlliancesItem dest = new AllianceDiplomacyReceivedSentEntity.AlliancesItem();
						dest.id = getInt(obj, "id");
						dest.name = getString(obj, "name");
						dest.relationId = getInt(obj, "relationId");
						// relationId and toRelationId are stored side by side, so a caller can
						// compare the current relation with the requested one.
						dest.toRelationId = getInt(obj, "toRelationId");
						dest.endDate = getString(obj, "endDate");
						return dest;
					}
				});
		return entity;
	}
}
