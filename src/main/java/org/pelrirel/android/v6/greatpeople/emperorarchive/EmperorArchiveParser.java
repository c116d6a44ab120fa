/*
 * Parses one page of an emperor archive: the isLastPage flag plus an emperors array. Each element
 * becomes an EmperorsItem with id, name, birth and death dates, image and exiled flag. Elements
 * are mapped by an anonymous ElementParser passed to the inherited getArray helper.
 */
package org.pelrirel.android.v6.greatpeople.emperorarchive;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.gson.JsonHelper;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.emperorarchive.EmperorArchiveEntity;

public final class EmperorArchiveParser extends EntityParser {

	@Override
	public final BaseEntity createEntity(JsonObject json, Type type, JsonDeserializationContext context) {
		EmperorArchiveEntity entity = new EmperorArchiveEntity();
		entity.isLastPage = getBoolean(json, "isLastPage");
		entity.emperors = getArray(json, "emperors", new JsonHelper.ElementParser<EmperorArchiveEntity.EmperorsItem>() {

			@Override
			public EmperorArchiveEntity.EmperorsItem parseElement(JsonElement jsonElement) {
				JsonObject json = jsonElement.getAsJsonObject();
				EmperorArchiveEntity.EmperorsItem item = new EmperorArchiveEntity.EmperorsItem();
				item.id = getInt(json, "id");
				item.name = getString(json, "name");
				// Both dates are kept as the raw strings from the JSON; no date parsing happens
				// here.
				item.birthDate = getString(json, "birthDate");
				item.dateOfDeath = getString(json, "dateOfDeath");
				item.img = getString(json, "img");
				item.isExiled = getBoolean(json, "isExiled");
				return item;
			}

		});

		return entity;
	}
}
