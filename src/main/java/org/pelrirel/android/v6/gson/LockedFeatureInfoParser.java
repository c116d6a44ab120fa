/*
 * Turns one "blockedFeatures" value into a GlobalData.LockedFeatureInfo carrying its title and
 * description strings, for use with parseMap in EntityParser.
 */
package org.pelrirel.android.v6.gson;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.GlobalData;

final class LockedFeatureInfoParser implements JsonHelper.ElementParser {

	final EntityParser entityParser;

	LockedFeatureInfoParser(EntityParser entityParser) {
		this.entityParser = entityParser;
	}

	@Override
	public final Serializable parseElement(JsonElement element) {
		// Anything but an object yields null, and parseMap still stores the key with that null
		// value.
		if (element != null && element instanceof JsonObject) {
			JsonObject dataJson = element.getAsJsonObject();
			GlobalData.LockedFeatureInfo lockedFeatureInfo = new GlobalData.LockedFeatureInfo();
			lockedFeatureInfo.title = EntityParser.getString(dataJson, "title");
			lockedFeatureInfo.description = EntityParser.getString(dataJson, "description");
			return lockedFeatureInfo;
		}
		return null;
	}
}
