/*
 * Turns one entry of a level-up "featureList" array into a LevelData.Feature with id, title and
 * description strings, each null when missing.
 */
package org.pelrirel.android.v6.gson;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.levels.LevelData;

final class FeatureParser implements JsonHelper.ElementParser<LevelData.Feature> {
	final EntityParser entityParser;

	FeatureParser(EntityParser entityParser) {
		this.entityParser = entityParser;
	}

	@Override
	public final LevelData.Feature parseElement(JsonElement element) {
		// A non-object entry makes getAsJsonObject throw IllegalStateException, which aborts
		// parsing of the whole array.
		JsonObject dataJson = element.getAsJsonObject();
		LevelData.Feature feature = new LevelData.Feature();
		feature.id = EntityParser.getString(dataJson, "id");
		feature.title = EntityParser.getString(dataJson, "title");
		feature.description = EntityParser.getString(dataJson, "description");
		return feature;
	}

}
