/*
 * Builds a MarriagesEntity from two members of one JSON object, currentMarriages and
 * marriagesArchive. Each member goes through getKeyedArray with its own inline parser. Current
 * marriages carry a number and an optional user, and that user may hold an optional alliance.
 * Archive entries carry a status, a date, a description and an optional user with only an id and a
 * name. The two inline parsers share no variables.
 */
package org.pelrirel.android.v6.f.greatpeoplemarriages;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.gson.JsonHelper;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.marriages.MarriagesEntity;

public final class MarriagesParser extends EntityParser {

	@Override
	public final BaseEntity createEntity(JsonObject object, Type type, JsonDeserializationContext context) {
		MarriagesEntity marriagesEntity = new MarriagesEntity();

		marriagesEntity.currentMarriages = getKeyedArray(
				object, "currentMarriages", new JsonHelper.KeyedElementParser<MarriagesEntity.CurrentMarriagesItem>() {
					@Override
					public final MarriagesEntity.CurrentMarriagesItem parseElement(JsonElement element) {
						JsonObject jsonObject = element.getAsJsonObject();
						MarriagesEntity.CurrentMarriagesItem currentMarriagesItem = new MarriagesEntity.CurrentMarriagesItem();
						currentMarriagesItem.number = getInt(jsonObject,
								"number");

						// A null userObject leaves user null, and the alliance lookup runs only
						// when a user exists. So an entry may have no user, or a user with no
						// alliance.
						JsonObject userObject = getObject(jsonObject, "user");

						MarriagesEntity.CurrentMarriagesItem.User user = null;
						if (userObject != null) {
							user = new MarriagesEntity.CurrentMarriagesItem.User();
							user.id = getInt(userObject, "id");
							user.name = getString(userObject, "name");
							user.points = getInt(userObject, "points");

							// The alliance is nested inside the user object, not the marriage
							// element, so its id and name come from userObject's child.
							JsonObject allianceObject = getObject(userObject, "alliance");
							MarriagesEntity.CurrentMarriagesItem.User.Alliance alliance = null;
							if (allianceObject != null) {
								alliance = new MarriagesEntity.CurrentMarriagesItem.User.Alliance();
								alliance.id = getInt(allianceObject, "id");
								alliance.name = getString(allianceObject,
										"name");
							}

							user.alliance = alliance;
						}

						currentMarriagesItem.user = user;
						return currentMarriagesItem;
					}
				});

		marriagesEntity.marriagesArchive = getKeyedArray(
				object, "marriagesArchive", new JsonHelper.KeyedElementParser<MarriagesEntity.MarriagesArchiveItem>() {
					@Override
					public final MarriagesEntity.MarriagesArchiveItem parseElement(JsonElement element) {
						JsonObject jsonObject = element.getAsJsonObject();
						MarriagesEntity.MarriagesArchiveItem marriagesArchiveItem = new MarriagesEntity.MarriagesArchiveItem();
						marriagesArchiveItem.status = getInt(jsonObject,
								"status");
						// The date is kept as the raw JSON string, with no parsing or format check
						// here.
						marriagesArchiveItem.date = getString(jsonObject,
								"date");
						marriagesArchiveItem.description = getString(
								jsonObject, "description");

						JsonObject userObject = getObject(jsonObject, "user");

						// This User is a separate nested type from the one in CurrentMarriagesItem
						// and receives only an id and a name, with no points or alliance.
						MarriagesEntity.MarriagesArchiveItem.User user = null;
						if (userObject != null) {
							user = new MarriagesEntity.MarriagesArchiveItem.User();
							user.id = getInt(userObject, "id");
							user.name = getString(userObject, "name");
						}

						marriagesArchiveItem.user = user;

						return marriagesArchiveItem;
					}
				});

		return marriagesEntity;
	}
}
