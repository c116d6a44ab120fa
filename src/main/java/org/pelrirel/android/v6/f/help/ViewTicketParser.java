/*
 * Assembles a ViewTicketEntity from two optional nested objects, userRights and ticketData. Each
 * is fetched with getObject and left null on the entity when that call returns null. ticketData
 * also carries an answers array, whose entries an anonymous element parser passed to getArray
 * turns into AnswerEntity objects.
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
import org.pelrirel.android.v6.mvc.entity.help.AnswerEntity;
import org.pelrirel.android.v6.mvc.entity.help.ViewTicketEntity;

public final class ViewTicketParser extends EntityParser
{
	@Override
	public final BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext erer)
	{
		ViewTicketEntity entity = new ViewTicketEntity();
		// userRights is created only when its JSON object exists, so readers of entity.userRights
		// must handle null; the userId field is filled from the JSON key users_id.
		JsonObject userRightsJson = getObject(jsonObject, "userRights");
		ViewTicketEntity.UserRights userRights = userRightsJson == null ? null
				: new ViewTicketEntity.UserRights();
		if (userRightsJson != null)
		{
			userRights.userId = getString(userRightsJson, "users_id");
			userRights.admin = getBoolean(userRightsJson, "admin");
			userRights.gm = getBoolean(userRightsJson, "gm");
		}
		entity.userRights = userRights;

		JsonObject ticketDataJson = getObject(jsonObject, "ticketData");
		ViewTicketEntity.TicketData ticketData = ticketDataJson == null ? null
				: new ViewTicketEntity.TicketData();
		// Testing ticketData instead of ticketDataJson gives the same result, because ticketData
		// is non-null exactly when ticketDataJson is.
		if (ticketData != null)
		{
			ticketData.ticketId = getString(ticketDataJson, "ticketId");
			ticketData.subject = getString(ticketDataJson, "subject");
			ticketData.message = getString(ticketDataJson, "message");
			ticketData.userId = getString(ticketDataJson, "userId");
			ticketData.userName = getString(ticketDataJson, "userName");
			ticketData.date = getString(ticketDataJson, "date");
			ticketData.canAnswer = getBoolean(ticketDataJson, "canAnswer");
			// Answers are parsed only inside this block, so a missing ticketData also means no
			// answers. Each answer entry must be a JSON object, or getAsJsonObject throws
			// IllegalStateException.
			ticketData.answers = getArray(ticketDataJson, "answers",
					new JsonHelper.ElementParser<AnswerEntity>()
					{
						@Override
						public final AnswerEntity parseElement(JsonElement jsonElement)
						{
							JsonObject answerJson = jsonElement.getAsJsonObject();
							AnswerEntity answer = new AnswerEntity();
							answer.answerId = getString(answerJson, "answerId");
							answer.message = getString(answerJson, "message");
							answer.date = getString(answerJson, "date");
							answer.canRate = getBoolean(answerJson, "canRate");
							answer.rating = getInt(answerJson, "rating");
							answer.userName = getString(answerJson, "userName");
							return answer;
						}
					});
		}
		entity.ticketData = ticketData;
		return entity;
	}
}
