/*
 * Turns one element of the "playerRealms" array into a ChooseRealmEntity.PlayerRealmsItem. It
 * copies the realm identity and last login, then avatar data and the account status flags
 * (silenced, banned, blocked, avatar blocked, vacation), then realm state, language info and view
 * config. Every value comes from the same-named key through static ChooseRealmParser helpers,
 * except the URL.
 */
package org.pelrirel.android.v6.chooseRealm;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;

import org.pelrirel.android.v6.gson.JsonHelper;
import org.pelrirel.android.v6.mvc.entity.chooseRealm.ChooseRealmEntity;

final class PlayerRealmsItemParser implements JsonHelper.ElementParser<ChooseRealmEntity.PlayerRealmsItem> {
	final ChooseRealmParser outer;

	PlayerRealmsItemParser(ChooseRealmParser outer) {
		this.outer = outer;
	}

	@Override
	public final ChooseRealmEntity.PlayerRealmsItem parseElement(JsonElement jsonElement) {
		// A non-object element makes getAsJsonObject throw IllegalStateException, and a null
		// element is not checked for.
		JsonObject json = jsonElement.getAsJsonObject();
		ChooseRealmEntity.PlayerRealmsItem playerRealmsItem = new
				ChooseRealmEntity.PlayerRealmsItem();
		playerRealmsItem.id = ChooseRealmParser.getInt(json, "id");
		playerRealmsItem.name = ChooseRealmParser.getString(json, "name");
		// speed is kept as a string for these items, whereas CalendarParser reads realm speed as
		// an int.
		playerRealmsItem.speed = ChooseRealmParser.getString(json, "speed");
		playerRealmsItem.lastLogin = ChooseRealmParser.getString(json, "lastLogin");
		playerRealmsItem.hasAvatar = ChooseRealmParser.getBoolean(json, "hasAvatar");
		playerRealmsItem.avatarUrl = ChooseRealmParser.getString(json, "avatarUrl");
		playerRealmsItem.isSilenced = ChooseRealmParser.getBoolean(json, "isSilenced");
		playerRealmsItem.isBanned = ChooseRealmParser.getBoolean(json, "isBanned");
		playerRealmsItem.isBlocked = ChooseRealmParser.getBoolean(json, "isBlocked");
		playerRealmsItem.isAvatarBlocked = ChooseRealmParser.getBoolean(json, "isAvatarBlocked");
		playerRealmsItem.isInVacationMode = ChooseRealmParser.getBoolean(json, "isInVacationMode");
		playerRealmsItem.isRealmEnded = ChooseRealmParser.getBoolean(json, "isRealmEnded");
		playerRealmsItem.isLegacyRealm = ChooseRealmParser.getBoolean(json, "isLegacyRealm");
		playerRealmsItem.rulesId = ChooseRealmParser.getInt(json, "rulesId");

		// Language info is built only when the object exists; otherwise the item's languageInfo is
		// null.
		JsonObject languageInfo = ChooseRealmParser.getObject(json, "languageInfo");
		ChooseRealmEntity.PlayerRealmsItem.LanguageInfo languageInfoObj = null;
		if (languageInfo != null) {
			languageInfoObj = new ChooseRealmEntity.PlayerRealmsItem.LanguageInfo();
			languageInfoObj.code = ChooseRealmParser.getString(languageInfo, "code");
			languageInfoObj.version = ChooseRealmParser.getInt(languageInfo, "version");
		}
		playerRealmsItem.languageInfo = languageInfoObj;
		// Null when the element has no "viewConfig" object, as parseViewConfig decides.
		playerRealmsItem.viewConfig = ChooseRealmParser.parseViewConfig(json, "viewConfig");
		// "realmUrl" in the JSON maps to loginUrl on the item.
		playerRealmsItem.loginUrl = ChooseRealmParser.getString(json, "realmUrl");
		playerRealmsItem.isNewRealm = ChooseRealmParser.getBoolean(json, "isNewRealm");
		return playerRealmsItem;
	}
}
