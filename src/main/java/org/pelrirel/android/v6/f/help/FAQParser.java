/*
 * Builds an FAQEntity from a two-level JSON tree. The categories array goes to parseArray with a
 * parser that creates each Category, and that parser calls parseArray again on the category's
 * questions array with a nested parser that creates each Question.
 */
package org.pelrirel.android.v6.f.help;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.gson.JsonHelper;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.help.FAQEntity;

public final class FAQParser extends EntityParser
{
	@Override
	public final BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext erer)
	{
		FAQEntity entity = new FAQEntity();
		// JsonObject.getAsJsonArray returns null when categories is absent and throws
		// ClassCastException when it is present but not an array; parseArray receives the null as
		// is.
		entity.categories = parseArray(jsonObject.getAsJsonArray("categories"),
				new JsonHelper.ElementParser<FAQEntity.Category>()
				{
					@Override
					public final FAQEntity.Category parseElement(JsonElement jsonElement)
					{
						// A null element becomes a null entry instead of failing on
						// getAsJsonObject.
						if (jsonElement == null)
						{
							return null;
						}

						JsonObject jsonEntry = jsonElement.getAsJsonObject();
						FAQEntity.Category category = new FAQEntity.Category();
						category.category = getString(jsonEntry, "category");
						// The questions array is taken straight from the category object under the
						// same null rule, and each question keeps its numeric id beside the
						// question and answer text.
						category.questions = parseArray(
								jsonEntry.getAsJsonArray("questions"),
								new JsonHelper.ElementParser<FAQEntity.Question>()
								{
									@Override
									public final FAQEntity.Question parseElement(
											JsonElement jsonElement)
									{
										if (jsonElement == null)
										{
											return null;
										}

										JsonObject qJson = jsonElement.getAsJsonObject();
										FAQEntity.Question q = new FAQEntity.Question();
										q.question = getString(qJson, "question");
										q.id = getInt(qJson, "id");
										q.answer = getString(qJson, "answer");
										return q;
									}
								});
						return category;
					}
				});
		return entity;
	}
}
