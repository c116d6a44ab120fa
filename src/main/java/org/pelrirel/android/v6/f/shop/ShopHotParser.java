/*
 * Builds the hot-offers shop entity. It reads the diamond balance, then lets the shared Gson from
 * GsonFactory turn "items" into a map from group name to ShopItem array. Finally it sorts the
 * groups into hot, ramadan and one merged popular array.
 */
package org.pelrirel.android.v6.f.shop;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.gson.GsonFactory;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.shop.ShopHotEntity;
import org.pelrirel.android.v6.mvc.entity.shop.ShopItem;

public final class ShopHotParser extends EntityParser {

	@Override
	public final BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext context) {
		// The anonymous TypeToken subclass keeps the generic type HashMap<String, ShopItem[]> at
		// runtime, which Gson needs to build a map with typed array values.
		Type map = new TypeToken<HashMap<String, ShopItem[]>>() {
		}.getType();
		ShopHotEntity entity = new ShopHotEntity();
		entity.availableDiamonds = getInt(jsonObject, "availableDiamonds");

		HashMap<String, ShopItem[]> shopItems = (HashMap<String, ShopItem[]>) GsonFactory
				.getGson().fromJson(jsonObject.getAsJsonObject("items"), map);
		// every group other than hotOffer and ramadan is collected into popular
		List<ShopItem> result = new ArrayList<>();
		// HashMap iteration order is not fixed, so the order of groups inside popular is
		// unspecified. For example, items {"hotOffer":[a],"x":[b,c],"y":[d]} gives hot = [a], and
		// popular holds b, c and d, with x's items kept together but x and y in either order.
		for (Map.Entry<String, ShopItem[]> shopItemsEntry : shopItems.entrySet()) {
			String itemKey = shopItemsEntry.getKey();
			if (itemKey.equals("hotOffer")) {
				entity.hot = shopItemsEntry.getValue();
			} else if (itemKey.equals("ramadan")) {
				entity.ramadan = shopItemsEntry.getValue();
			} else {
				result.addAll(Arrays.asList(shopItemsEntry.getValue()));
			}
		}
		// The array is sized to the list first, so toArray fills it in place.
		entity.popular = new ShopItem[result.size()];
		result.toArray(entity.popular);
		return entity;
	}
}
