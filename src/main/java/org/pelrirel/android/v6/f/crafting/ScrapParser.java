/*
 * Builds a ScrapEntity from a scrap response: diamonds, the relic list under "available", per-id
 * relic info, the scrap total and a success flag. As in the other crafting parsers, Relic and
 * RelicInfo values are delegated to Gson's context.
 */
package org.pelrirel.android.v6.f.crafting;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.crafting.Relic;
import org.pelrirel.android.v6.mvc.entity.crafting.RelicInfo;
import org.pelrirel.android.v6.mvc.entity.crafting.ScrapEntity;

public final class ScrapParser extends EntityParser {
	@Override
	public final BaseEntity createEntity(JsonObject m, Type type, final JsonDeserializationContext ctx) {
		ScrapEntity entity = new ScrapEntity();
		entity.availableDiamonds = getInt(m, "availableDiamonds");
		// The list is stored in relics even though the JSON key it comes from is "available".
		entity.relics = getArray(m, "available", new ElementParser<Relic>() {
			@Override
			public Relic parseElement(JsonElement element) {
				return (Relic) (element == null ? null : ctx.deserialize(element,
						new com.google.gson.reflect.TypeToken<Relic>() {}.getType()));
			}
		});
		entity.relicsInfo = parseSparseArray(m.get("relicsInfo"),
				new ElementParser() {
					@Override
					public Serializable parseElement(JsonElement element) {
						return element == null ? null : (RelicInfo) ctx
								.deserialize(element,
										new com.google.gson.reflect.TypeToken<RelicInfo>() {
										}.getType());
					}
				});
		// scrap is read as a long here, while CraftingParser reads the same-named key as an int.
		entity.scrap = getLong(m, "scrap");
		entity.success = getBoolean(m, "success");
		return entity;
	}
}
