/*
 * Builds a WonderEntity for a single wonder from a JSON object. The optional wonder object becomes
 * a Wonder, whose resource and map coordinates are themselves optional sub-objects; each one that
 * getObject returns as null is stored as null. The top-level title and activation flag are then
 * copied, and the wonderOwners array becomes a list of owner rows.
 */
package org.pelrirel.android.v6.f.wonder;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.gson.JsonHelper;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.wonders.WonderEntity;

public final class WonderEntityDeserializer extends EntityParser {
	@Override
	public final BaseEntity createEntity(final JsonObject json, Type type,
			JsonDeserializationContext context) {
		WonderEntity model = new WonderEntity();
		// A null wonderObject leaves model.wonder null and skips resource and coordinates too,
		// while the top-level fields below are still read.
		JsonObject wonderObject = getObject(json, "wonder");
		WonderEntity.Wonder wonder = null;
		if (wonderObject != null) {
			wonder = new WonderEntity.Wonder();
			wonder.id = getInt(wonderObject, "id");
			wonder.name = getString(wonderObject, "name");
			wonder.currentMaxLevel = getInt(wonderObject, "currentMaxLevel");
			wonder.ownLevel = getInt(wonderObject, "ownLevel");
			wonder.ownerName = getString(wonderObject, "ownerName");
			wonder.description = getString(wonderObject, "description");
			JsonObject resourceObject = getObject(wonderObject, "resource");
			WonderEntity.Wonder.Resource resource = null;
			if (resourceObject != null) {
				resource = new WonderEntity.Wonder.Resource();
				resource.type = getInt(resourceObject, "type");
				resource.amount = getInt(resourceObject, "amount");
			}
			wonder.resource = resource;
			JsonObject mapCoordinatesObject = getObject(wonderObject,
					"mapCoordinates");
			WonderEntity.Wonder.MapCoordinates coordinates = null;
			if (mapCoordinatesObject != null) {
				coordinates = new WonderEntity.Wonder.MapCoordinates();
				// Coordinates are kept as strings here, whereas WondersListEntityDeserializer
				// reads the same keys as ints into an int array.
				coordinates.x = getString(mapCoordinatesObject, "x");
				coordinates.y = getString(mapCoordinatesObject, "y");
			}
			wonder.mapCoordinates = coordinates;
			wonder.isSufficientResource = getBoolean(wonderObject,
					"isSufficientResource");
			wonder.stateImage = getInt(wonderObject, "stateImage");
		}
		model.wonder = wonder;
		model.wonderTitle = getString(json, "wonderTitle");
		model.canActivateWonder = getBoolean(json, "canActivateWonder");
		model.wonderOwners = getArray(json, "wonderOwners",
				new JsonHelper.ElementParser<WonderEntity.WonderOwnersItem>() {
					@Override
					public WonderEntity.WonderOwnersItem parseElement(JsonElement element) {
						// getAsJsonObject throws IllegalStateException for a non-object element,
						// so one malformed owner entry aborts the whole parse instead of producing
						// a null row.
						JsonObject object = element.getAsJsonObject();
						WonderEntity.WonderOwnersItem wonderOwnerItem = new WonderEntity.WonderOwnersItem();
						wonderOwnerItem.userName = getString(object,
								"userName");
						wonderOwnerItem.level = getInt(object, "level");
						wonderOwnerItem.isActive = getBoolean(object,
								"isActive");
						wonderOwnerItem.isOwn = getBoolean(object, "isOwn");
						return wonderOwnerItem;
					}
				});
		return model;
	}
}
