/*
 * Builds a NewsCurrentEntity from the "news" array. Each element is mapped by an anonymous
 * ElementParser to a NewsItem holding title, date and full text. Unlike archive list items,
 * current items read no id.
 */
package org.pelrirel.android.v6.f.news;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.gson.JsonHelper;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.news.NewsCurrentEntity;

public final class NewsCurrentDeserializer extends EntityParser {

	@Override
	public final BaseEntity createEntity(JsonObject data, Type typeOfSrc,
			JsonDeserializationContext context) {
		NewsCurrentEntity entity = new NewsCurrentEntity();
		entity.news = getArray(data, "news", new JsonHelper.ElementParser<NewsCurrentEntity.NewsItem>() {
			@Override
			public final NewsCurrentEntity.NewsItem parseElement(JsonElement element) {
				// getAsJsonObject throws IllegalStateException when an element is not a JSON
				// object, so one malformed entry fails the whole parse instead of being dropped.
				JsonObject jsonObject = element.getAsJsonObject();
				NewsCurrentEntity.NewsItem item = new NewsCurrentEntity.NewsItem();
				item.title = getString(jsonObject, "title");
				item.date = getString(jsonObject, "date");
				item.text = getString(jsonObject, "text");
				return item;
			}
		});
		return entity;
	}
}
