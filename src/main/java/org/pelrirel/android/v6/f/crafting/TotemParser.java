/*
 * A Gson deserializer that turns a totem JSON object into a Totem. It reads a count, a craft
 * chance, three text fields and a list of purchase packs, and a null element returns null. Pack
 * elements are built inline as CraftingEntity.TotemPack objects rather than through the context,
 * so they need no adapter of their own.
 */
package org.pelrirel.android.v6.f.crafting;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.JsonHelper;
import org.pelrirel.android.v6.mvc.entity.crafting.CraftingEntity;
import org.pelrirel.android.v6.mvc.entity.crafting.Totem;

public final class TotemParser extends JsonHelper implements JsonDeserializer {
	@Override
	public final Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
			throws JsonParseException {
		Totem totem;
		if (json != null) {
			JsonObject m = json.getAsJsonObject();
			totem = new Totem();
			totem.count = getInt(m, "count");
			totem.craftChance = getInt(m, "craftChance");
			totem.name = getString(m, "name");
			totem.description = getString(m, "description");
			totem.description2 = getString(m, "description2");
			// Each pack element must be a JSON object holding count, read as an int, and price,
			// read as a long. For example, {"count": 3, "price": 150} gives a pack with count 3
			// and price 150L.
			totem.purchasePacks = getArray(m, "purchasePacks",
					new ElementParser<CraftingEntity.TotemPack>() {
						@Override
						public CraftingEntity.TotemPack parseElement(JsonElement element) {
							if (element != null) {
								CraftingEntity.TotemPack purchasePack = new CraftingEntity.TotemPack();
								purchasePack.count = getInt(element.getAsJsonObject(),
										"count");
								purchasePack.price = getLong(element.getAsJsonObject(),
										"price");
								return purchasePack;
							}
							return null;
						}
					});
		} else {
			totem = null;
		}
		return totem;
	}
}
