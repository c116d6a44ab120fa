/*
 * Turns a JSON page of ask-player questions into an AskPlayerQuestionsEntity. The paging fields
 * come from the top-level object. The tickets and formOptions arrays are each mapped entry by
 * entry through an anonymous JsonHelper.ElementParser handed to the inherited getArray helper, and
 * each parser reads only the fields of its own entry.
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
import org.pelrirel.android.v6.mvc.entity.help.AskPlayerQuestionsEntity;
import org.pelrirel.android.v6.mvc.entity.help.FormOptionEntity;
import org.pelrirel.android.v6.mvc.entity.help.TicketEntity;

public final class AskPlayerQuestionsParser extends EntityParser
{
	@Override
	public final BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext erer)
	{
		AskPlayerQuestionsEntity entity = new AskPlayerQuestionsEntity();
		entity.currentPage = getInt(jsonObject, "currentPage");
		entity.isLastPage = getBoolean(jsonObject, "isLastPage");
		entity.tickets = getArray(jsonObject, "tickets",
				new JsonHelper.ElementParser<TicketEntity>()
				{
					@Override
					public final TicketEntity parseElement(JsonElement jsonElement)
					{
						// getAsJsonObject throws IllegalStateException when an entry is not a JSON
						// object, so the tickets array must hold objects only.
						JsonObject ticketJson = jsonElement.getAsJsonObject();
						TicketEntity ticket = new TicketEntity();
						ticket.tickedId = getString(ticketJson, "ticketId");
						ticket.subject = getString(ticketJson, "subject");
						ticket.message = getString(ticketJson, "message");
						ticket.date = getString(ticketJson, "date");
						// repliesCount is read with getString, so callers get the count as text
						// rather than as a number.
						ticket.repliesCount = getString(ticketJson, "repliesCount");
						return ticket;
					}
				});
		entity.formOptions = getArray(jsonObject, "formOptions",
				new JsonHelper.ElementParser<FormOptionEntity>()
				{
					@Override
					public final FormOptionEntity parseElement(JsonElement jsonElement)
					{
						JsonObject formOptionJson = jsonElement.getAsJsonObject();
						FormOptionEntity formOption = new FormOptionEntity();
						// One FormOptionEntity is built per entry, pairing a numeric id with its
						// translation text.
						formOption.id = getInt(formOptionJson, "id");
						formOption.translation = getString(formOptionJson,
								"translation");
						return formOption;
					}
				});
		return entity;
	}
}
