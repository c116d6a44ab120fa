/*
 * Builds an InventoryItemsTabEntity from lists of items: ioItems, newItems, and six lists under
 * groups (army, battle, great_people, other, resource, timed). Each list goes through parseArray
 * with an element parser that defers to the Gson deserialization context for ImperialItem, so all
 * lists share one item format. Apart from newItems, a missing key leaves the matching entity field
 * unset.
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
import org.pelrirel.android.v6.mvc.entity.inventory.InventoryItemsTabEntity;

public final class InventoryItemsTabParser extends EntityParser
{
	@Override
	public final BaseEntity createEntity(JsonObject jsonObject, Type type, final JsonDeserializationContext erer)
	{
		InventoryItemsTabEntity entity = new InventoryItemsTabEntity();
		// A null object yields an empty entity rather than an exception.
		if (jsonObject != null)
		{
			if (jsonObject.has("ioItems"))
			{
				entity.items = parseArray(jsonObject.getAsJsonArray("ioItems"),
						new JsonHelper.ElementParser<ImperialItem>()
						{
							@Override
							public final ImperialItem parseElement(
									JsonElement jsonElement)
							{
								return erer.deserialize(jsonElement, ImperialItem.class);
							}
						});
			}

			// newItems has no has() check, so when the key is absent getAsJsonArray returns null
			// and parseArray receives that null.
			entity.newItems = parseArray(jsonObject.getAsJsonArray("newItems"),
					new JsonHelper.ElementParser<ImperialItem>()
					{
						@Override
						public final ImperialItem parseElement(
								JsonElement jsonElement)
						{
							return erer.deserialize(
									jsonElement, ImperialItem.class);
						}
					});

			if (jsonObject.has("groups"))
			{
				// getAsJsonObject casts the member, so groups must hold a JSON object, otherwise
				// ClassCastException is thrown.
				JsonObject groupsJson = jsonObject.getAsJsonObject("groups");
				if (groupsJson !=null)
				{
					if (groupsJson.has("army"))
					{
						// Each group key is checked on its own, so a groups object with only some
						// of the six keys fills only those fields. The six parsers are identical,
						// and any change to item decoding must be repeated in each of them and in
						// the two above.
						entity.amry = parseArray(groupsJson.getAsJsonArray("army"), new JsonHelper.ElementParser<ImperialItem>()
						{
							@Override
							public ImperialItem parseElement(JsonElement jsonElement)
							{
								return erer.deserialize(jsonElement, ImperialItem.class);
							}
						});
					}
					if (groupsJson.has("battle"))
					{
						entity.battle = parseArray(groupsJson.getAsJsonArray("battle"),
								new JsonHelper.ElementParser<ImperialItem>()
								{
									@Override
									public ImperialItem parseElement(JsonElement jsonElement)
									{
										return erer.deserialize(jsonElement, ImperialItem.class);
									}
								});
					}
					if (groupsJson.has("great_people"))
					{
						entity.greatPeople = parseArray(groupsJson.getAsJsonArray("great_people"),
								new JsonHelper.ElementParser<ImperialItem>()
						{
							@Override
							public ImperialItem parseElement(JsonElement jsonElement)
							{
								return erer.deserialize(jsonElement, ImperialItem.class);
							}
						});
					}
					if (groupsJson.has("other"))
					{
						entity.other = parseArray(groupsJson.getAsJsonArray("other"),
								new JsonHelper.ElementParser<ImperialItem>()
						{
							@Override
							public ImperialItem parseElement(JsonElement jsonElement)
							{
								return erer.deserialize(jsonElement, ImperialItem.class);
							}
						});
					}
					if (groupsJson.has("resource"))
					{
						entity.resource = parseArray(groupsJson.getAsJsonArray("resource"),
								new JsonHelper.ElementParser<ImperialItem>()
						{

							@Override
							public ImperialItem parseElement(JsonElement jsonElement)
							{
								return erer.deserialize(jsonElement, ImperialItem.class);
							}
						});
					}
					if (groupsJson.has("timed"))
					{
						entity.timed = parseArray(groupsJson.getAsJsonArray("timed"),
								new JsonHelper.ElementParser<ImperialItem>()
						{
							@Override
							public ImperialItem parseElement(JsonElement jsonElement)
							{
								return erer.deserialize(jsonElement, ImperialItem.class);
							}
						});
					}
				}
			}
		}
		return entity;
	}
}
