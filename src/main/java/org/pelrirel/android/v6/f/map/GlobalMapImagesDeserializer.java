/*
 * Builds a GlobalMapImagesEntity from two top-level arrays. Elements of "objects" become
 * ObjectsItem records with a type, a level and an optional image path, and a second array of
 * strings is stored in chars.
 */
package org.pelrirel.android.v6.f.map;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.map.GlobalMapImagesEntity;

public final class GlobalMapImagesDeserializer extends EntityParser {
	@Override
	public final BaseEntity createEntity(JsonObject obj, Type type, JsonDeserializationContext context) {
		GlobalMapImagesEntity entity = new GlobalMapImagesEntity();
		entity.objects = getArray(obj, "objects", new ElementParser<GlobalMapImagesEntity.ObjectsItem>() {
			@Override
			public GlobalMapImagesEntity.ObjectsItem parseElement(JsonElement element) {
				JsonObject objectObj = element.getAsJsonObject();
				GlobalMapImagesEntity.ObjectsItem item = new GlobalMapImagesEntity.ObjectsItem();
				item.type = getInt(objectObj, "type");
				item.level = getInt(objectObj, "level");
				JsonObject imageObj = getObject(objectObj, "image");
				GlobalMapImagesEntity.ObjectsItem.Image image = null;
				// image stays null when an object entry has no "image" object, so item.image must
				// be null-checked before reading its path.
				if (imageObj != null) {
					image = new GlobalMapImagesEntity.ObjectsItem.Image();
					image.path = getString(imageObj, "path");
				}
				item.image = image;
				return item;
			}
		});
		// The key read is "izatep" even though the field is named chars, so renaming the field
		// leaves the key unchanged. Each element is returned just as element.getAsString() gives it.
		entity.chars = getArray(obj, "izatep", new ElementParser<String>() {
			@Override
			public String parseElement(JsonElement element) {
				// For a number or boolean element getAsString yields its text form; an object
				// element makes it throw, which fails the whole parse.
				return element.getAsString();
			}
		});
		return entity;
	}
}
