/*
 * Builds a NewsArchiveListEntity whose archiveNews array is filled by getArray. An anonymous
 * ElementParser turns each element into an ArchiveNewsItem of id, title and date. These list items
 * carry no article text; in this code, text is read only for the single archived article and for
 * current news.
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
import org.pelrirel.android.v6.mvc.entity.news.NewsArchiveListEntity;

public final class NewsArchiveListDeserializer extends EntityParser {

	@Override
	public final BaseEntity createEntity(JsonObject data, Type typeOfSrc,
			JsonDeserializationContext context) {
		NewsArchiveListEntity entity = new NewsArchiveListEntity();
		entity.archiveNews = getArray(data, "archiveNews", new JsonHelper.ElementParser<NewsArchiveListEntity.ArchiveNewsItem>() {
			@Override
			public final NewsArchiveListEntity.ArchiveNewsItem parseElement(JsonElement element) {
				// getAsJsonObject throws IllegalStateException for a non-object element, so one
				// bad entry fails the whole list.
				JsonObject jsonObject = element.getAsJsonObject();
				NewsArchiveListEntity.ArchiveNewsItem item = new NewsArchiveListEntity.ArchiveNewsItem();
				item.id = getInt(jsonObject, "id");
				item.title = getString(jsonObject, "title");
				item.date = getString(jsonObject, "date");
				return item;
			}
		});
		return entity;
	}
}
