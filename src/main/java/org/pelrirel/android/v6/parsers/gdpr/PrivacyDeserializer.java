/*
 * Builds a PrivacyEntity from the response. Three privacy options are taken from the settingsList
 * object under fixed keys, alongside the email, export day count, cancel and password flags, and
 * request date. parseSetting turns each setting object into a PrivacyOption.
 */
package org.pelrirel.android.v6.parsers.gdpr;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.gdpr.PrivacyEntity;

public final class PrivacyDeserializer extends EntityParser {
	@Override
	public final BaseEntity createEntity(JsonObject object, Type type,
			JsonDeserializationContext context) {
		PrivacyEntity entity = new PrivacyEntity();
		// settingsList and its keys "1", "3" and "8" are dereferenced with no presence check, so
		// the response must contain all of them for parsing to succeed.
		JsonObject settingsList = object.getAsJsonObject("settingsList");
		PrivacyEntity.PrivacySettings settings = new PrivacyEntity.PrivacySettings();
		settings.dataExport = parseSetting(settingsList
				.getAsJsonObject("1"));
		settings.accountDeletion = parseSetting(settingsList
				.getAsJsonObject("3"));
		settings.marketing = parseSetting(settingsList
				.getAsJsonObject("8"));
		entity.settings = settings;
		entity.email = getString(object, "email");
		entity.exportDataDays = getInt(object, "exportDataDays");
		entity.canCancel = getBoolean(object, "canCancel");
		entity.requestDate = getString(object, "requestDate");
		entity.hasPassword = getBoolean(object, "hasPassword");
		return entity;
	}

	/**
	 * Copies a setting's id, categoryId and version integers and its boolean value, in that order,
	 * into the option's four fields.
	 */
	private static PrivacyEntity.PrivacyOption parseSetting(
			JsonObject object) {
		PrivacyEntity.PrivacyOption option = new PrivacyEntity.PrivacyOption();
		option.retentionDays = getInt(object, "id");
		option.maxRequests = getInt(object, "categoryId");
		option.pendingDays = getInt(object, "version");
		option.enabled = getBoolean(object, "value");
		return option;
	}
}
