/*
 * Maps one archived news article, given as a JSON object, to a NewsArchiveEntity by copying its
 * title, date and text strings; the date is kept as a string and is not parsed.
 */
package org.pelrirel.android.v6.f.news;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.news.NewsArchiveEntity;

public final class NewsArchiveDeserializer extends EntityParser {

	@Override
	public final BaseEntity createEntity(JsonObject data, Type typeOfSrc,
			JsonDeserializationContext context) {
		NewsArchiveEntity entity = new NewsArchiveEntity();
		entity.title = getString(data, "title");
		entity.date = getString(data, "date");
		entity.text = getString(data, "text");
		return entity;
	}
}
