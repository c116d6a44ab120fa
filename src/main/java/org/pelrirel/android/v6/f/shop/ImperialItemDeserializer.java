/*
 * A Gson JsonDeserializer that builds an ImperialItem field by field, using the typed readers
 * inherited from JsonHelper. The input must be a JSON object, since getAsJsonObject throws
 * IllegalStateException otherwise.
 */
package org.pelrirel.android.v6.f.shop;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.JsonHelper;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;

public final class ImperialItemDeserializer extends JsonHelper implements JsonDeserializer {

	@Override
	public final Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
			throws JsonParseException {
		JsonObject jsonObject = json.getAsJsonObject();
		ImperialItem imperialItem = new ImperialItem();
		imperialItem.itemCount = getInt(jsonObject, "itemCount");
		imperialItem.type = getInt(jsonObject, "type");
		imperialItem.itemId = getInt(jsonObject, "itemId");
		imperialItem.name = getString(jsonObject, "name");
		imperialItem.description = getString(jsonObject, "description");
		imperialItem.image = getString(jsonObject, "image");
		imperialItem.isMarketable = getBoolean(jsonObject, "isMarketable");
		imperialItem.diamondsCost = getInt(jsonObject, "diamondsCost");
		imperialItem.itemQuantity = getInt(jsonObject, "itemQuantity");
		// quantityVisual is read as a string here, while the resource packs in this document read
		// a field of the same name as an int.
		imperialItem.quantityVisual = getString(jsonObject, "quantityVisual");
		imperialItem.canUseFromInventory = getBoolean(jsonObject, "canUseFromInventory");
		imperialItem.group = getString(jsonObject, "group");
		imperialItem.isExpirable = getBoolean(jsonObject, "isExpirable");

		// timeLeft is read as a long, keeping the full 64-bit range, and is set through
		// setTimeLeft rather than by direct field assignment.
		imperialItem.setTimeLeft(getLong(jsonObject, "timeLeft"));

		return imperialItem;
	}
}
