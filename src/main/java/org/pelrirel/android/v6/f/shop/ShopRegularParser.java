/*
 * Builds the regular shop entity from the diamond balance and the "regular" group of "items". The
 * shared Gson from GsonFactory parses "items" into a map from group name to ShopItem array.
 */
package org.pelrirel.android.v6.f.shop;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.gson.GsonFactory;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.shop.ShopItem;
import org.pelrirel.android.v6.mvc.entity.shop.ShopRegularEntity;

public final class ShopRegularParser extends EntityParser {

	@Override
	public final BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext context) {
		Type map = new TypeToken<HashMap<String, ShopItem[]>>() {
		}.getType();
		ShopRegularEntity entity = new ShopRegularEntity();
		entity.availableDiamonds = getInt(jsonObject, "availableDiamonds");
		HashMap<String, ShopItem[]> shopItems = (HashMap<String, ShopItem[]>) GsonFactory
				.getGson().fromJson(jsonObject.getAsJsonObject("items"), map);
		// Only the "regular" key is kept and every other group is discarded; if the key is
		// missing, HashMap.get returns null and regular stays null.
		entity.regular = shopItems.get("regular");
		return entity;
	}
}
