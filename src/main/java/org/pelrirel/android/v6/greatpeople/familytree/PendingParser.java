/*
 * Builds a PendingEntity from a userName string and a greatPeople array, with each element mapped
 * to a GreatPeopleItem holding id, name, image path, baby flag and exiled flag.
 */
package org.pelrirel.android.v6.greatpeople.familytree;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.gson.JsonHelper;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.PendingEntity;

public final class PendingParser extends EntityParser {

	@Override
	public final BaseEntity createEntity(JsonObject json, Type type, JsonDeserializationContext context) {
		PendingEntity entity = new PendingEntity();

		entity.greatPeople = getArray(json, "greatPeople",
				new JsonHelper.ElementParser<PendingEntity.GreatPeopleItem>() {
					@Override
					public PendingEntity.GreatPeopleItem parseElement(JsonElement jsonElement) {
						JsonObject json = jsonElement.getAsJsonObject();
						PendingEntity.GreatPeopleItem item = new PendingEntity.GreatPeopleItem();
						item.id = getInt(json, "id");
						item.name = getString(json, "name");
						// The image is read from the "img" key into imgPath, the same key the
						// other family-tree parsers use.
						item.imgPath = getString(json, "img");
						item.isBaby = getBoolean(json, "isBaby");
						item.isExiled = getBoolean(json, "isExiled");
						return item;
					}
				}
		);

		// userName is read after the array; the order has no effect because both reads only look
		// at the same unchanged JSON object.
		entity.userName = getString(json, "userName");

		return entity;
	}
}
