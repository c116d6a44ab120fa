/*
 * Parses one page of past tavern tickets: the isLastPage flag plus an oldTickets array whose
 * object elements become OldTicketsItem values. Each item carries a code, date, win flag, type and
 * price. The shape matches the current-tickets parser except for the extra isWinning flag.
 */
package org.pelrirel.android.v6.gson.tavern;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.gson.JsonHelper;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.tavern.TavernOldTicketsEntity;

public class TavernOldTicketsParser extends EntityParser {

	@Override
	public BaseEntity createEntity(JsonObject json, Type typeOfT,
			JsonDeserializationContext context) {
		TavernOldTicketsEntity entity = new TavernOldTicketsEntity();
		entity.isLastPage = getBoolean(json, "isLastPage");
		entity.oldTickets = getArray(json, "oldTickets",
				new JsonHelper.ElementParser<TavernOldTicketsEntity.OldTicketsItem>() {
					@Override
					public TavernOldTicketsEntity.OldTicketsItem parseElement(JsonElement jsonElement) {
						// Elements must be JSON objects, since getAsJsonObject throws
						// IllegalStateException on a number, string or array element.
						JsonObject jsonObject = jsonElement.getAsJsonObject();
						TavernOldTicketsEntity.OldTicketsItem item = new TavernOldTicketsEntity.OldTicketsItem();
						item.ticketCode = getString(jsonObject, "ticketCode");
						item.date = getString(jsonObject, "date");
						item.isWinning = getBoolean(jsonObject, "isWinning");
						item.type = getInt(jsonObject, "type");
						item.price = getInt(jsonObject, "price");

						return item;
					}
				});
		return entity;
	}
}
