/*
 * Builds an EspionageEntity for spying on a user. Infiltration flags and espionage levels are
 * copied key by key. The user object and each holding are converted through fromJson with the
 * deserialization context, so their mapping follows whatever Gson does for SpyUser and
 * HoldingItem.
 */
package org.pelrirel.android.v6.commandcenter.spy.parser;

import java.lang.reflect.Type;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.gson.JsonHelper.ElementParser;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.HoldingItem;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.SpyUser;

public final class EspionageParser extends EntityParser {

	@Override
	public final BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext context) {
		EspionageEntity entity = new EspionageEntity();
		entity.haveSpiesInfiltrated = getBoolean(jsonObject,"haveSpiesInfiltrated");
		entity.isLastReportAvailable = getBoolean(jsonObject,"isLastReportAvailable");
		entity.canMassInfiltrate = getBoolean(jsonObject,"canMassInfiltrate");
		// Gson's JsonObject.get yields null for a missing user key, and that null goes to fromJson
		// as is.
		entity.user = fromJson(context, jsonObject.get("user"), SpyUser.class);
		entity.holdings = getArray(jsonObject, "holdings", new ElementParser<HoldingItem>() {
			@Override
			public HoldingItem parseElement(JsonElement jsonElement) {
				// The context passed to createEntity is captured here, so each holding is
				// converted within the current Gson call.
				return fromJson(context, jsonElement, HoldingItem.class);
			}
		});
		entity.espionageLevel = getInt(jsonObject,"espionageLevel");
		entity.espionageLevelOwn = getInt(jsonObject,"espionageLevelOwn");
		entity.espionageLevelAlliance = getInt(jsonObject,"espionageLevelAlliance");
		entity.espionageLevelEmperor = getInt(jsonObject,"espionageLevelEmperor");

		return entity;
	}

}
