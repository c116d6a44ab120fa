/*
 * Wraps a response's single description string in a ScrapInfoEntity. The inherited createEntity
 * hook reads only that key and ignores everything else in the object.
 */
package org.pelrirel.android.v6.f.crafting;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.crafting.ScrapInfoEntity;

public final class ScrapInfoParser extends EntityParser {
	@Override
	public final BaseEntity createEntity(JsonObject m, Type type, JsonDeserializationContext ctx) {
		ScrapInfoEntity entity = new ScrapInfoEntity();
		entity.description = getString(m, "description");

		return entity;
	}
}
