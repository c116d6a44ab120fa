/*
 * Builds a WondersListEntity by turning each element of the wonders array into a WondersItem that
 * holds identity, ownership flags, resource cost and map position. The nested resource and
 * mapCoordinates objects are optional and are read with Gson's own JsonObject.getAsJsonObject
 * instead of the getObject helper.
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
import org.pelrirel.android.v6.mvc.entity.wonders.WondersListEntity;

public final class WondersListEntityDeserializer extends EntityParser {
	@Override
	public final BaseEntity createEntity(final JsonObject json, Type type,
			JsonDeserializationContext context) {
		WondersListEntity model = new WondersListEntity();
		model.wonders = getArray(json, "wonders",
				new JsonHelper.ElementParser<WondersListEntity.WondersItem>() {
					@Override
					public WondersListEntity.WondersItem parseElement(JsonElement element) {
						// Each array element must be a JSON object; Gson's getAsJsonObject throws
						// IllegalStateException otherwise.
						JsonObject object = element.getAsJsonObject();
						WondersListEntity.WondersItem wondersItem = new WondersListEntity.WondersItem();
						wondersItem.id = getInt(object, "id");
						wondersItem.name = getString(object, "name");
						wondersItem.ownLevel = getInt(object, "ownLevel");
						wondersItem.isOwn = getBoolean(object, "isOwn");
						wondersItem.isAlly = getBoolean(object, "isAlly");
						wondersItem.description = getString(object,
								"description");
						wondersItem.isSufficientResource = getBoolean(object,
								"isSufficientResource");
						wondersItem.canActivateWonder = getBoolean(object,
								"canActivateWonder");
						// JsonObject.getAsJsonObject returns null when the member is missing,
						// giving a null resource, but it throws ClassCastException if the member
						// exists and is not an object, an explicit JSON null included.
						JsonObject resourceObject = object
								.getAsJsonObject("resource");
						WondersListEntity.Resource resource = null;
						if (resourceObject != null) {
							resource = new WondersListEntity.Resource();
							resource.type = getInt(resourceObject, "type");
							// The amount is read as a long here, unlike the int amount in
							// WonderEntityDeserializer.
							resource.amount = getLong(resourceObject, "amount");
						}
						wondersItem.resource = resource;
						wondersItem.currentMaxLevel = getInt(object,
								"currentMaxLevel");
						wondersItem.ownerName = getString(object, "ownerName");
						JsonObject coordinates = object
								.getAsJsonObject("mapCoordinates");
						int[] mapCoordinates = null;
						// Coordinates are packed into a two-element array in x, y order, so
						// {"x":12,"y":40} gives [12, 40]; a missing mapCoordinates object leaves
						// the array null.
						if (coordinates != null)
							mapCoordinates = new int[] {
									getInt(coordinates, "x"),
									getInt(coordinates, "y") };
						wondersItem.mapCoordinates = mapCoordinates;
						return wondersItem;
					}
				});
		return model;
	}
}
