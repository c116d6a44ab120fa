/*
 * Builds a ChooseRealmEntity from the realm-selection JSON. createEntity fills four realm lists
 * through getArray, each with its own element parser that receives this parser, and fills the GDPR
 * actions only when that object exists. parseViewConfig is a package-level static helper that
 * three of the item parsers call to read their nested view config.
 */
package org.pelrirel.android.v6.chooseRealm;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.chooseRealm.ChooseRealmEntity;

/**
 * @noinspection ALL
 */
public final class ChooseRealmParser extends EntityParser {

	@Override
	public final BaseEntity createEntity(JsonObject json, Type typeOfT,
	                                           JsonDeserializationContext context) {
		ChooseRealmEntity chooseRealmModel = new ChooseRealmEntity();
		// Each list gets a separate item class and parser because the element shapes differ, for
		// example maintenance items carry dateRestarted and no view config.
		chooseRealmModel.playerRealms = getArray(json, "playerRealms",
				new PlayerRealmsItemParser(this));
		chooseRealmModel.newRealms = getArray(json, "newRealms",
				new NewRealmsItemParser(this));
		chooseRealmModel.realmsInMaintenance = getArray(json,
				"realmsInMaintenance", new RealmsInMaintenanceItemParser(this));
		chooseRealmModel.watchedPlayersRealms = getArray(json,
				"watchedPlayersRealms", new WatchedPlayersRealmsItemParser(this));

		// When "gdprActions" is absent, the gdprActions field is never assigned and keeps the
		// value the entity was created with; the JSON key "email" feeds hasToSendEmail.
		JsonObject gdprActionsJson = json.getAsJsonObject("gdprActions");
		if (gdprActionsJson != null) {
			ChooseRealmEntity.GDPRActions gdprActions = new ChooseRealmEntity.GDPRActions();
			gdprActions.termsOfUse = getString(gdprActionsJson, "termsOfUse");
			gdprActions.hasToSendEmail = getBoolean(gdprActionsJson, "email");
			gdprActions.deleteAfter = getLong(gdprActionsJson, "deleteAfter");
			chooseRealmModel.gdprActions = gdprActions;
		}

		return chooseRealmModel;
	}

	/**
	 * Returns null when getObject finds nothing under memberName; otherwise it copies eight
	 * integer settings, mapping snake_case keys such as "people_faces" and "global_map" to
	 * camelCase fields and the key "quest" to quests.
	 */
	static ChooseRealmEntity.ViewConfig parseViewConfig(JsonObject jsonElement, String memberName) {
		JsonObject viewConfigJson = getObject(jsonElement, memberName);
		if (viewConfigJson == null) {
			return null;
		}
		ChooseRealmEntity.ViewConfig viewConfig = new ChooseRealmEntity.ViewConfig();
		viewConfig.village = getInt(viewConfigJson, "village");
		viewConfig.peopleFaces = getInt(viewConfigJson, "people_faces");
		viewConfig.developments = getInt(viewConfigJson, "developments");
		viewConfig.globalMap = getInt(viewConfigJson, "global_map");
		viewConfig.units = getInt(viewConfigJson, "units");
		viewConfig.quests = getInt(viewConfigJson, "quest");
		viewConfig.tutorial = getInt(viewConfigJson, "tutorial");
		viewConfig.animationView = getInt(viewConfigJson, "animation_view");
		return viewConfig;
	}
}
