/*
 * Reads the availableTabs array into a TechTreeTabEntity as a list of Integers, converting each
 * element with Gson's getAsInt.
 */
package org.pelrirel.android.v6.gson.techTree;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.gson.JsonHelper;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.techTree.tree.TechTreeTabEntity;

public class TechTreeTabParser extends EntityParser {
	@Override
	public BaseEntity createEntity(JsonObject json, Type typeOfT,
			JsonDeserializationContext context) {
		TechTreeTabEntity entity = new TechTreeTabEntity();
		entity.availableTabs = getArray(json, "availableTabs",
				new JsonHelper.ElementParser<Integer>() {
					@Override
					public Integer parseElement(JsonElement jsonElement) {
						// An array [0, 2] yields 0 and 2, while a non-numeric string element
						// throws NumberFormatException.
						return jsonElement.getAsInt();
					}
				});
		return entity;
	}
}
