/*
 * Turns one element of the "watchedPlayersRealms" array into a
 * ChooseRealmEntity.WatchedPlayersRealmsItem. Beyond the fields a player realm has, each item
 * names the watched user through userId and userName and the player in that realm through
 * playerId. Language info and view config are optional and are left null when their objects are
 * absent. All reads go through static ChooseRealmParser helpers; the stored outer reference is not
 * used here.
 */
package org.pelrirel.android.v6.chooseRealm;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;

import org.pelrirel.android.v6.gson.JsonHelper;
import org.pelrirel.android.v6.mvc.entity.chooseRealm.ChooseRealmEntity;

final class WatchedPlayersRealmsItemParser implements JsonHelper.ElementParser<ChooseRealmEntity.WatchedPlayersRealmsItem> {
	final ChooseRealmParser outer;

	WatchedPlayersRealmsItemParser(ChooseRealmParser outer) {
		this.outer = outer;
	}

	@Override
	public final ChooseRealmEntity.WatchedPlayersRealmsItem parseElement(JsonElement jsonElement) {
		// getAsJsonObject throws IllegalStateException for a non-object element, and null elements
		// are not checked for.
		JsonObject json = jsonElement.getAsJsonObject();
		ChooseRealmEntity.WatchedPlayersRealmsItem watchedPlayersRealmsItem = new
				ChooseRealmEntity.WatchedPlayersRealmsItem();
		// userId and userName describe the watched user, while id and playerId below come from
		// separate keys and are stored separately.
		watchedPlayersRealmsItem.userId = ChooseRealmParser.getInt(json, "userId");
		watchedPlayersRealmsItem.userName = ChooseRealmParser.getString(json, "userName");
		watchedPlayersRealmsItem.lastLogin = ChooseRealmParser.getString(json, "lastLogin");
		watchedPlayersRealmsItem.id = ChooseRealmParser.getInt(json, "id");
		watchedPlayersRealmsItem.playerId = ChooseRealmParser.getInt(json, "playerId");
		watchedPlayersRealmsItem.speed = ChooseRealmParser.getString(json, "speed");
		watchedPlayersRealmsItem.name = ChooseRealmParser.getString(json, "name");
		// Each status flag is copied from the key of the same name, as in PlayerRealmsItemParser.
		watchedPlayersRealmsItem.hasAvatar = ChooseRealmParser.getBoolean(json, "hasAvatar");
		watchedPlayersRealmsItem.avatarUrl = ChooseRealmParser.getString(json, "avatarUrl");
		watchedPlayersRealmsItem.isSilenced = ChooseRealmParser.getBoolean(json, "isSilenced");
		watchedPlayersRealmsItem.isBanned = ChooseRealmParser.getBoolean(json, "isBanned");
		watchedPlayersRealmsItem.isBlocked = ChooseRealmParser.getBoolean(json, "isBlocked");
		watchedPlayersRealmsItem.isAvatarBlocked =
				ChooseRealmParser.getBoolean(json, "isAvatarBlocked");
		watchedPlayersRealmsItem.isInVacationMode =
				ChooseRealmParser.getBoolean(json, "isInVacationMode");
		watchedPlayersRealmsItem.isLegacyRealm =
				ChooseRealmParser.getBoolean(json, "isLegacyRealm");
		watchedPlayersRealmsItem.isRealmEnded = ChooseRealmParser.getBoolean(json, "isRealmEnded");
		watchedPlayersRealmsItem.rulesId = ChooseRealmParser.getInt(json, "rulesId");

		// languageInfoObj remains null when "languageInfo" is missing; version is read as an int.
		JsonObject languageInfo = ChooseRealmParser.getObject(json, "languageInfo");
		ChooseRealmEntity.WatchedPlayersRealmsItem.LanguageInfo languageInfoObj
				= null;
		if (languageInfo != null) {
			languageInfoObj =
					new ChooseRealmEntity.WatchedPlayersRealmsItem.LanguageInfo();
			languageInfoObj.code = ChooseRealmParser.getString(languageInfo, "code");
			languageInfoObj.version = ChooseRealmParser.getInt(languageInfo, "version");
		}
		watchedPlayersRealmsItem.languageInfo = languageInfoObj;
		// parseViewConfig returns null when there is no "viewConfig" object.
		watchedPlayersRealmsItem.viewConfig = ChooseRealmParser.parseViewConfig(json, "viewConfig");

		// The "realmUrl" key fills loginUrl, matching the other chooseRealm item parsers.
		watchedPlayersRealmsItem.loginUrl = ChooseRealmParser.getString(json, "realmUrl");
		watchedPlayersRealmsItem.isNewRealm = ChooseRealmParser.getBoolean(json, "isNewRealm");
		return watchedPlayersRealmsItem;
	}
}
