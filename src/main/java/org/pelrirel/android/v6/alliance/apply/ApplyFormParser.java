/*
 * Turns an alliance application form response into an ApplyFormEntity holding the alliance id and
 * name, the free slot count and a list of position names read as plain strings.
 */
package org.pelrirel.android.v6.alliance.apply;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.gson.JsonHelper;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvcfork.entity.alliance.apply.ApplyFormEntity;

public final class ApplyFormParser extends EntityParser {
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext jsonDeserializationContext) {
		ApplyFormEntity entity = new ApplyFormEntity();
		entity.allianceId = getInt(jsonObject, "allianceId");
		entity.allianceName = getString(jsonObject, "allianceName");
		entity.freeSlots = getInt(jsonObject, "freeSlots");
		entity.positions = getArray(jsonObject, "positions", new JsonHelper.ElementParser<String>() {
			@Override
			public String parseElement(JsonElement jsonElement) {
				// A null reference gives a null entry; a JSON null arrives as a non-null JsonNull,
				// whose getAsString throws UnsupportedOperationException, while a number such as 3
				// becomes "3".
				if (jsonElement != null) {
					return jsonElement.getAsString();
				}
				return null;
			}
		});
		return entity;
	}
	
}
