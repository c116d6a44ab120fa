/*
 * Turns one element of the "realmsInMaintenance" array into a
 * ChooseRealmEntity.RealmsInMaintenanceItem. It reads identity, speed, restart date and rules,
 * then optional language info, then the URL and new-realm flag. Of the four item parsers it alone
 * reads no view config, so the resulting item never has one set here.
 */
package org.pelrirel.android.v6.chooseRealm;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;

import org.pelrirel.android.v6.gson.JsonHelper;
import org.pelrirel.android.v6.mvc.entity.chooseRealm.ChooseRealmEntity;

final class RealmsInMaintenanceItemParser implements JsonHelper.ElementParser<ChooseRealmEntity.RealmsInMaintenanceItem> {
	final ChooseRealmParser outer;

	RealmsInMaintenanceItemParser(ChooseRealmParser outer) {
		this.outer = outer;
	}

	@Override
	public final ChooseRealmEntity.RealmsInMaintenanceItem parseElement(JsonElement jsonElement) {
		// Throws IllegalStateException if the element is not a JSON object; a null element is not
		// checked for.
		JsonObject json = jsonElement.getAsJsonObject();
		ChooseRealmEntity.RealmsInMaintenanceItem realmsInMaintenanceItem = new
				ChooseRealmEntity.RealmsInMaintenanceItem();
		realmsInMaintenanceItem.id = ChooseRealmParser.getInt(json, "id");
		realmsInMaintenanceItem.name = ChooseRealmParser.getString(json, "name");
		realmsInMaintenanceItem.speed = ChooseRealmParser.getString(json, "speed");
		// Maintenance items carry "dateRestarted" where new realms carry "dateStarted".
		realmsInMaintenanceItem.dateRestarted = ChooseRealmParser.getString(json, "dateRestarted");
		realmsInMaintenanceItem.isLegacyRealm = ChooseRealmParser.getBoolean(json, "isLegacyRealm");
		realmsInMaintenanceItem.rulesId = ChooseRealmParser.getInt(json, "rulesId");

		// A missing "languageInfo" object leaves languageInfoObj null; version is read as an int.
		JsonObject languageInfo = ChooseRealmParser.getObject(json, "languageInfo");
		ChooseRealmEntity.RealmsInMaintenanceItem.LanguageInfo languageInfoObj = null;
		if (languageInfo != null) {
			languageInfoObj = new ChooseRealmEntity.RealmsInMaintenanceItem.LanguageInfo();
			languageInfoObj.code = ChooseRealmParser.getString(languageInfo, "code");
			languageInfoObj.version = ChooseRealmParser.getInt(languageInfo, "version");
		}
		realmsInMaintenanceItem.languageInfo = languageInfoObj;

		// Stored as loginUrl although the key is "realmUrl".
		realmsInMaintenanceItem.loginUrl = ChooseRealmParser.getString(json, "realmUrl");
		realmsInMaintenanceItem.isNewRealm = ChooseRealmParser.getBoolean(json, "isNewRealm");
		return realmsInMaintenanceItem;
	}
}
