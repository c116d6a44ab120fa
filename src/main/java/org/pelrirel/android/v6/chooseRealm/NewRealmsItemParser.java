/*
 * Turns one element of the "newRealms" array into a ChooseRealmEntity.NewRealmsItem, reading
 * identity, speed, start date and rule fields, then the optional language info and view config.
 * The stored outer parser is not read by parseElement, which goes through static ChooseRealmParser
 * helpers instead.
 */
package org.pelrirel.android.v6.chooseRealm;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;

import org.pelrirel.android.v6.gson.JsonHelper;
import org.pelrirel.android.v6.mvc.entity.chooseRealm.ChooseRealmEntity;

final class NewRealmsItemParser implements JsonHelper.ElementParser<ChooseRealmEntity.NewRealmsItem> {
	final ChooseRealmParser outer;

	NewRealmsItemParser(ChooseRealmParser outer) {
		this.outer = outer;
	}

	@Override
	public final ChooseRealmEntity.NewRealmsItem parseElement(JsonElement jsonElement) {
		// JsonElement.getAsJsonObject throws IllegalStateException for a non-object element, and
		// there is no null check here, unlike the element parser in CalendarParser.
		JsonObject json = jsonElement.getAsJsonObject();
		ChooseRealmEntity.NewRealmsItem newRealmsItem = new ChooseRealmEntity.NewRealmsItem();
		newRealmsItem.id = ChooseRealmParser.getInt(json, "id");
		newRealmsItem.name = ChooseRealmParser.getString(json, "name");
		newRealmsItem.speed = ChooseRealmParser.getString(json, "speed");
		newRealmsItem.dateStarted = ChooseRealmParser.getString(json, "dateStarted");
		newRealmsItem.isLegacyRealm = ChooseRealmParser.getBoolean(json, "isLegacyRealm");
		newRealmsItem.rulesId = ChooseRealmParser.getInt(json, "rulesId");

		// languageInfoObj stays null when "languageInfo" is absent; version is read as an int.
		JsonObject languageInfo = ChooseRealmParser.getObject(json, "languageInfo");
		ChooseRealmEntity.NewRealmsItem.LanguageInfo languageInfoObj = null;
		if (languageInfo != null) {
			languageInfoObj = new ChooseRealmEntity.NewRealmsItem.LanguageInfo();
			languageInfoObj.code = ChooseRealmParser.getString(languageInfo, "code");
			languageInfoObj.version = ChooseRealmParser.getInt(languageInfo, "version");
		}
		newRealmsItem.languageInfo = languageInfoObj;

		newRealmsItem.viewConfig = ChooseRealmParser.parseViewConfig(json, "viewConfig");
		// The realm's address comes from the "realmUrl" key but is stored in loginUrl.
		newRealmsItem.loginUrl = ChooseRealmParser.getString(json, "realmUrl");
		newRealmsItem.isNewRealm = ChooseRealmParser.getBoolean(json, "isNewRealm");
		return newRealmsItem;
	}
}
