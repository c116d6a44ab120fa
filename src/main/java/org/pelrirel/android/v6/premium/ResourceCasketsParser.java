/*
 * Builds a ResourceCasketsEntity from a chest shop response: the diamond balance, a "chests" array
 * and an optional "gameOfLuck" object. getChestsItem turns each chest element into a ChestsItem
 * and also reads that chest's own nested "resources" object. Both the resources and the game of
 * luck fetch their sub-object, return null when getObject gives null, and otherwise fill a new
 * instance in a FromContent method.
 */
package org.pelrirel.android.v6.premium;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.gson.JsonHelper;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.premium.ResourceCasketsEntity;

public final class ResourceCasketsParser extends EntityParser {
	@Override
	public final BaseEntity createEntity(JsonObject jsonObject, Type type,
			JsonDeserializationContext context) {
		ResourceCasketsEntity e = new ResourceCasketsEntity();
		e.availableDiamonds = getInt(jsonObject, "availableDiamonds");
		e.chests = getChests(jsonObject);
		e.gameOfLuck = getGameOfLuck(jsonObject);
		return e;
	}

	private ResourceCasketsEntity.ChestsItem[] getChests(JsonObject jsonObject) {
		return getArray(jsonObject, "chests", new JsonHelper.ElementParser<ResourceCasketsEntity.ChestsItem>() {
			@Override
			public ResourceCasketsEntity.ChestsItem parseElement(JsonElement element) {
				// Every chest entry must be a JSON object; Gson's getAsJsonObject throws for
				// anything else.
				JsonObject object = element.getAsJsonObject();
				return getChestsItem(object);
			}
		});
	}

	private ResourceCasketsEntity.ChestsItem getChestsItem(JsonObject jsonObject) {
		ResourceCasketsEntity.ChestsItem c = new ResourceCasketsEntity.ChestsItem();
		c.imageUrl = getString(jsonObject, "imageUrl");
		c.id = getInt(jsonObject, "id");
		c.hours = getInt(jsonObject, "hours");
		c.count = getInt(jsonObject, "count");
		c.isOpened = getBoolean(jsonObject, "isOpened");
		// Resources are looked up on the chest element, not on the top-level response, so each
		// chest carries its own amounts.
		c.resources = getResources(jsonObject);
		return c;
	}

	private ResourceCasketsEntity.ChestsItem.Resources getResources(JsonObject jsonObject) {
		JsonObject object = getObject(jsonObject, "resources");
		// A chest without a "resources" object gets null here.
		return object == null ? null : getResourcesFromContent(object);
	}

	private ResourceCasketsEntity.ChestsItem.Resources getResourcesFromContent(
			JsonObject jsonObject) {
		ResourceCasketsEntity.ChestsItem.Resources r
				= new ResourceCasketsEntity.ChestsItem.Resources();
		r.wood = getInt(jsonObject, "wood");
		r.stone = getInt(jsonObject, "stone");
		r.iron = getInt(jsonObject, "iron");
		r.gold = getInt(jsonObject, "gold");
		return r;
	}

	private ResourceCasketsEntity.GameOfLuck getGameOfLuck(JsonObject jsonObject) {
		JsonObject object = getObject(jsonObject, "gameOfLuck");
		// gameOfLuck stays null when getObject finds no such object in the response.
		return object == null ? null : getGameOfLuckFromContent(object);
	}

	private ResourceCasketsEntity.GameOfLuck getGameOfLuckFromContent(JsonObject jsonObject) {
		ResourceCasketsEntity.GameOfLuck g = new ResourceCasketsEntity.GameOfLuck();
		g.isWinner = getBoolean(jsonObject, "isWinner");
		// gold and count are ints and description is a string, all read from the same "gameOfLuck"
		// object as isWinner.
		g.gold = getInt(jsonObject, "gold");
		g.count = getInt(jsonObject, "count");
		g.description = getString(jsonObject, "description");
		return g;
	}
}
