/*
 * Builds a FestivalsEntity from a JSON response: top-level gold and diamonds, a list of provinces
 * copied field by field, and the imperial items. Each province element is read with the inherited
 * typed getters. The ioItems array is converted twice. First each element goes through the Gson
 * deserialization context. Then, when the key is present, the whole array goes through the shared
 * Gson instance, and that result is the one left in imperialItems.
 */
package org.pelrirel.android.v6.parsers.festivals;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.gson.GsonFactory;
import org.pelrirel.android.v6.gson.JsonHelper;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.festivals.FestivalsEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;

public final class FestivalsDeserializer extends EntityParser {
	@Override
	public final BaseEntity createEntity(JsonObject object, Type type,
			final JsonDeserializationContext context) {
		FestivalsEntity entity = new FestivalsEntity();

		// Gold is read as a long while diamonds is read as an int.
		entity.gold = getLong(object, "gold");
		entity.diamonds = getInt(object, "diamonds");
		entity.provinces = getArray(object, "provinces",
				new JsonHelper.ElementParser<FestivalsEntity.ProvincesItem>() {
					@Override
					public FestivalsEntity.ProvincesItem parseElement(JsonElement element) {
						// getAsJsonObject throws for an element that is not a JSON object, so the
						// provinces array must hold objects only.
						JsonObject provinceObject = element.getAsJsonObject();
						FestivalsEntity.ProvincesItem item = new FestivalsEntity.ProvincesItem();
						item.id = getInt(provinceObject, "id");
						item.name = getString(provinceObject, "name");
						item.iconType = getInt(provinceObject, "iconType");
						item.bonusHappiness = getInt(provinceObject,
								"bonusHappiness");
						item.price = getInt(provinceObject, "price");
						item.currentHappiness = getInt(provinceObject,
								"currentHappiness");
						item.maxHappiness = getInt(provinceObject,
								"maxHappiness");
						item.isStarted = getBoolean(provinceObject, "isStarted");
						item.timeLeft = getInt(provinceObject, "timeLeft");
						item.isSubscribed = getBoolean(provinceObject,
								"isSubscribed");
						return item;
					}

				});
		entity.imperialItems = getArray(object, "ioItems",
				new JsonHelper.ElementParser<ImperialItem>() {

					@Override
					public ImperialItem parseElement(JsonElement element) {
						JsonObject items = element.getAsJsonObject();
						// Handing the element to the context lets whatever adapter Gson has for
						// ImperialItem do the conversion; context is final so this anonymous
						// parser can capture it.
						return (ImperialItem) context.deserialize(items, ImperialItem.class);
					}
				});

		if (object.has("ioItems")) {
			JsonElement ele = object.get("ioItems");
			// The anonymous TypeToken subclass keeps the array type ImperialItem[] available at
			// runtime, so Gson knows which element type to build.
			ImperialItem[] items = GsonFactory.getGson().fromJson(
					ele,
					new TypeToken<ImperialItem[]>() {
					}.getType());
			entity.imperialItems = items;
		}
		return entity;
	}
}
