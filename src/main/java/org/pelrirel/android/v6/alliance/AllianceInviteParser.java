/*
 * Builds an AllianceInviteEntity from an invite response: a success flag plus a users array, where
 * each element becomes a SearchPlayerEntity.UsersItem through an anonymous element parser passed
 * to the inherited getArray helper.
 */
package org.pelrirel.android.v6.alliance;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.gson.JsonHelper;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.AllianceInviteEntity;
import org.pelrirel.android.v6.mvc.entity.search.SearchPlayerEntity;

public final class AllianceInviteParser extends EntityParser {

	/**
	 * {@inheritDoc}
	 */
	@Override
	public BaseEntity createEntity(JsonObject jsonObject, Type type,
			JsonDeserializationContext jsonDeserializationContext) {
		AllianceInviteEntity inviteEntity = new AllianceInviteEntity();
		inviteEntity.success = getBoolean(jsonObject, "success");
		// Users reuse the search-player item type, so this list has the same shape as a player
		// search result.
		inviteEntity.users = getArray(jsonObject, "users",
				new JsonHelper.ElementParser<SearchPlayerEntity.UsersItem>() {
					@Override
					public SearchPlayerEntity.UsersItem parseElement(JsonElement element) {
						// This local jsonObject shadows the method parameter, so id, name,
						// allianceName and points come from the array element, not the response
						// root; getAsJsonObject throws IllegalStateException if the element is not
						// a JSON object.
						JsonObject jsonObject = element.getAsJsonObject();
						SearchPlayerEntity.UsersItem user = new SearchPlayerEntity.UsersItem();
						user.id = getInt(jsonObject, "id");
						user.name = getString(jsonObject, "name");
						user.allianceName = getString(jsonObject, "allianceName");
						user.points = getInt(jsonObject, "points");
						return user;
					}
				});
		return inviteEntity;
	}
	
}
