/*
 * Maps a flat JSON object into a DestroyRallyPointEntity with four fields and no nested objects or
 * arrays.
 */
package org.pelrirel.android.v6.f.ac.destroy;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.map.destroy.DestroyRallyPointEntity;

public final class DestroyRallyPointParser extends EntityParser {
	@Override
	public final BaseEntity createEntity(
			JsonObject json, Type typeOfT, JsonDeserializationContext context) {
		DestroyRallyPointEntity entity = new DestroyRallyPointEntity();
		// destroyId and loosePoints are read as strings here, while the other destroy parsers read
		// destroyId as an int.
		entity.destroyId = getString(json, "destroyId");
		entity.canDestroy = getBoolean(json, "canDestroy");
		entity.loosePoints = getString(json, "loosePoints");
		entity.destroyInfo = getString(json, "destroyInfo");
		return entity;
	}
}
