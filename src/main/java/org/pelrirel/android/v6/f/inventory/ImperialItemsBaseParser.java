/*
 * Builds an ImperialItemsBaseEntity from an items array and an availableDiamonds count. Each item
 * is not read field by field but handed back to Gson through the deserialization context, so
 * whatever adapter is registered for ImperialItem does the work.
 */
package org.pelrirel.android.v6.f.inventory;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.gson.JsonHelper;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItemsBaseEntity;

public final class ImperialItemsBaseParser extends EntityParser
{
	@Override
	public final BaseEntity createEntity(JsonObject jsonObject, Type type, final JsonDeserializationContext erer)
	{
		ImperialItemsBaseEntity entity = new ImperialItemsBaseEntity();
		entity.imperialItems = getArray(jsonObject, "items",
				new JsonHelper.ElementParser<ImperialItem>()
				{
					@Override
					public final ImperialItem parseElement(JsonElement jsonElement)
					{
						// The anonymous parser captures the erer parameter, which is why it is
						// declared final.
						return erer.deserialize(jsonElement, ImperialItem.class);
					}
				});
		entity.availableDiamonds = getInt(jsonObject, "availableDiamonds");
		return entity;
	}
}
