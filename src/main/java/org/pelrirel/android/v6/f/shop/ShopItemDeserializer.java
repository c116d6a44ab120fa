/*
 * A Gson JsonDeserializer that builds a ShopItem from a JSON object. It reads scalar fields with
 * the typed JsonHelper readers, then maps each element of "priceList" to a PriceItem through the
 * inherited parseArray helper. The input must be a JSON object, or getAsJsonObject throws
 * IllegalStateException.
 */
package org.pelrirel.android.v6.f.shop;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.JsonHelper;
import org.pelrirel.android.v6.mvc.entity.shop.ShopItem;

public final class ShopItemDeserializer extends JsonHelper implements JsonDeserializer {

	@Override
	public final Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
			throws JsonParseException {
		JsonObject jsonObject = json.getAsJsonObject();
		ShopItem shopItem = new ShopItem();
		shopItem.type = getInt(jsonObject, "type");
		shopItem.itemCount = getInt(jsonObject, "itemCount");
		shopItem.name = getString(jsonObject, "name");
		shopItem.description = getString(jsonObject, "description");
		shopItem.image = getString(jsonObject, "image");
		shopItem.isMarketable = getBoolean(jsonObject, "isMarketable");
		shopItem.diamondsCost = getInt(jsonObject, "diamondsCost");
		shopItem.quantityVisual = getString(jsonObject, "quantityVisual");
		shopItem.itemQuantity = getInt(jsonObject, "itemQuantity");
		shopItem.offerId = getInt(jsonObject, "offerId");

		// parseArray runs the element parser once per array element, and the results become the
		// priceList array.
		shopItem.priceList = parseArray(jsonObject.getAsJsonArray("priceList"), new ElementParser<ShopItem.PriceItem>() {

			@Override
			public ShopItem.PriceItem parseElement(JsonElement element) {
				// Each price entry must be a JSON object. It has no null check, unlike the
				// unit-pack parsers, and its four fields are all read as ints.
				JsonObject pricesObject = element.getAsJsonObject();

				ShopItem.PriceItem priceItem = new ShopItem.PriceItem();
				priceItem.discount = getInt(pricesObject, "discount");
				priceItem.price = getInt(pricesObject, "price");
				priceItem.discountPrice = getInt(pricesObject, "discountPrice");
				priceItem.multiplier = getInt(pricesObject, "multiplier");

				return priceItem;
			}
		});
		return shopItem;
	}
}
