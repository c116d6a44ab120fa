/*
 * Builds a WarChildEntity from a JSON object by copying the flat package, diamond and intention
 * fields. When an items array is present, each element goes back to the Gson context, so whatever
 * adapter is registered for ImperialItem builds it.
 */
package org.pelrirel.android.v6.f.warchild;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.gson.JsonHelper;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.entity.warchild.WarChildEntity;

public final class WarChildEntityDeserializer extends EntityParser {
	@Override
	public final BaseEntity createEntity(JsonObject json, Type type,
			final JsonDeserializationContext context) {
		WarChildEntity model = new WarChildEntity();
		model.packageId = getString(json, "packageId");
		model.diamonds = getInt(json, "diamonds");
		model.intentionId = getString(json, "intentionId");
		model.intention = getString(json, "intention");
		// The list is created only when the key exists, because addArrayToCollection appends into
		// the collection it is handed; without the key, items keeps whatever value the entity
		// starts with.
		if (json.has("items")) {
			model.items = new ArrayList<>();
			addArrayToCollection(json, "items",
					new JsonHelper.ElementParser() {
						@Override
						public Serializable parseElement(JsonElement json) {
							return context.deserialize(json,
									ImperialItem.class);
						}
					}, model.items);
		}
		return model;
	}
}
