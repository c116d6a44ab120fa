/*
 * Builds a VaultEntity from the diamond vault response. It reads a "diamonds" object split into
 * available, bought, earned and timed counts, a "timedInfo" string, and a "timedGroups" array of
 * diamond amounts, each with its time left.
 */
package org.pelrirel.android.v6.premium;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.gson.JsonHelper;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.premium.VaultEntity;

public final class VaultParser extends EntityParser {
	@Override
	public final BaseEntity createEntity(JsonObject jsonObject, Type type,
										 JsonDeserializationContext context) {
		VaultEntity entity = new VaultEntity();
		// Gson's getAsJsonObject(name) returns null when the key is absent, and that value is
		// passed to getInt unchanged. Unlike the getObject-based readers, there is no null branch
		// here.
		JsonObject diamonds = jsonObject.getAsJsonObject("diamonds");
		VaultEntity.DiamondsInfo info = new VaultEntity.DiamondsInfo();
		info.available = getInt(diamonds, "available");
		info.bought = getInt(diamonds, "bought");
		info.earned = getInt(diamonds, "earned");
		info.timed = getInt(diamonds, "timed");
		entity.diamonds = info;
		entity.timedInfo = getString(jsonObject, "timedInfo");
		entity.timedGroups = getTimedGroups(jsonObject);
		return entity;
	}

	private VaultEntity.TimedDiamond[] getTimedGroups(JsonObject jsonObject) {
		return getArray(jsonObject, "timedGroups", new JsonHelper.ElementParser<VaultEntity.TimedDiamond>() {
			@Override
			public VaultEntity.TimedDiamond parseElement(JsonElement element) {
				// A null element yields a null TimedDiamond rather than an exception; any non-null
				// element must still be a JSON object.
				VaultEntity.TimedDiamond d = null;
				if (element != null) {
					JsonObject object = element.getAsJsonObject();
					d = new VaultEntity.TimedDiamond();
					d.diamonds = getInt(object, "diamonds");
					d.timeLeft = getInt(object, "timeLeft");
				}
				return d;
			}
		});
	}
}
