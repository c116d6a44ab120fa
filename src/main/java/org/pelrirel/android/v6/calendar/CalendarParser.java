/*
 * Builds a CalendarEntity from a JSON response whose data sits under an "eraInfo" object.
 * createEntity copies the era timing fields first, then the current realm's settings from the
 * nested "realm" object and its "maxInstantTimes" child. It then hands the "latestRealms" and
 * "upcomingRealms" arrays to parseRealms. parseRealms turns each array element into a
 * CalendarEntity.Realm through an anonymous element parser given to the inherited parseArray, and
 * fills the optional view-config and language sub-objects only when they are present.
 */
package org.pelrirel.android.v6.calendar;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.gson.JsonHelper;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.calendar.CalendarEntity;
import org.pelrirel.android.v6.mvc.entity.chooseRealm.ChooseRealmEntity;

/**
 * @noinspection ALL
 */
public final class CalendarParser extends EntityParser {
	@Override
	public final BaseEntity createEntity(JsonObject json, Type typeOfT,
	                                           JsonDeserializationContext context) {
		// eraInfo, realm and maxInstantTimes are dereferenced directly after Gson's
		// getAsJsonObject, which returns null for a missing member and throws ClassCastException
		// for a non-object one, so the response must carry all three nested objects or parsing
		// stops with an exception.
		JsonObject eraInfo = json.getAsJsonObject("eraInfo");
		CalendarEntity calendarModel = new CalendarEntity();
		calendarModel.remainingTime = getLong(eraInfo, "remainingTime");
		calendarModel.endDate = getString(eraInfo, "endDate");
		calendarModel.isPlannedEnd = getBoolean(eraInfo, "isPlannedEnd");
		calendarModel.eraNum = getInt(eraInfo, "eraNum");
		calendarModel.isEndless = getBoolean(eraInfo, "isEndless");

		JsonObject realm = eraInfo.getAsJsonObject("realm");
		calendarModel.speed = getInt(realm, "speed");
		calendarModel.name = getString(realm, "name");

		JsonObject maxInstantTimes = realm.getAsJsonObject("maxInstantTimes");
		calendarModel.maxInstantConstruction = getInt(maxInstantTimes, "construction");
		calendarModel.maxInstantResearch = getInt(maxInstantTimes, "research");
		// Read from realm, not from maxInstantTimes, even though it follows the instant-time
		// lines.
		calendarModel.allianceLoyaltyStatusTimeCoeff = getInt(realm, "allianceLoyaltyStatusTimeCoeff");

		// getAsJsonArray yields null when the member is absent, and parseRealms passes that null
		// through, so latestRealms or upcomingRealms ends up null rather than as an empty array.
		JsonArray latestRealmsArray = eraInfo.getAsJsonArray("latestRealms");
		calendarModel.latestRealms = parseRealms(latestRealmsArray);

		JsonArray upcomingRealmsArray = eraInfo.getAsJsonArray("upcomingRealms");
		calendarModel.upcomingRealms = parseRealms(upcomingRealmsArray);

		return calendarModel;
	}

	/**
	 * Returns null for a null array; otherwise the result is whatever parseArray builds, one Realm
	 * per element in array order.
	 */
	private CalendarEntity.Realm[] parseRealms(JsonArray array) {
		if (array == null) {
			return null;
		}
		return parseArray(array, new JsonHelper.ElementParser<CalendarEntity.Realm>() {
			@Override
			public final CalendarEntity.Realm parseElement(JsonElement jsonElement) {
				// A null element gives a null entry instead of being read as an object.
				if (jsonElement == null) {
					return null;
				}
				JsonObject json = jsonElement.getAsJsonObject();
				CalendarEntity.Realm realm = new CalendarEntity.Realm();
				// Keys are read exactly as the response spells them, including "startData" and the
				// upper-case "IOVersion".
				realm.nomer = CalendarParser.getInt(json, "nomer");
				realm.startData = CalendarParser.getString(json, "startData");
				realm.endDate = CalendarParser.getString(json, "endDate");
				realm.ioVersion = CalendarParser.getString(json, "IOVersion");
				realm.upcomingTime = CalendarParser.getLong(json, "upcomingTime");
				realm.openedTime = CalendarParser.getLong(json, "openedTime");
				realm.name = CalendarParser.getString(json, "name");
				realm.speed = CalendarParser.getInt(json, "speed");
				realm.realmUrl = CalendarParser.getString(json, "realmUrl");
				realm.hasReg = CalendarParser.getBoolean(json, "hasReg");
				realm.rulesId = CalendarParser.getInt(json, "rulesId");

				// The view config is read key for key like ChooseRealmParser.parseViewConfig, but
				// through getAsJsonObject here; when the member is absent, realm.viewConfig stays
				// null, and the key "quest" fills the quests field.
				JsonObject viewConfig = json.getAsJsonObject("viewConfig");
				ChooseRealmEntity.ViewConfig viewConfigObject = null;
				if (viewConfig != null) {
					viewConfigObject = new ChooseRealmEntity.ViewConfig();
					viewConfigObject.village =
							CalendarParser.getInt(viewConfig, "village");
					viewConfigObject.peopleFaces =
							CalendarParser.getInt(viewConfig, "people_faces");
					viewConfigObject.developments =
							CalendarParser.getInt(viewConfig, "developments");
					viewConfigObject.globalMap =
							CalendarParser.getInt(viewConfig, "global_map");
					viewConfigObject.units =
							CalendarParser.getInt(viewConfig, "units");
					viewConfigObject.quests =
							CalendarParser.getInt(viewConfig, "quest");
					viewConfigObject.tutorial =
							CalendarParser.getInt(viewConfig, "tutorial");
					viewConfigObject.animationView =
							CalendarParser.getInt(viewConfig, "animation_view");
				}
				realm.viewConfig = viewConfigObject;

				// A missing "lang" object leaves languageInfo null; version is read as a long
				// here, while the chooseRealm item parsers read it as an int.
				JsonObject lang = json.getAsJsonObject("lang");
				CalendarEntity.LanguageInfo languageInfo = null;
				if (lang != null) {
					languageInfo = new CalendarEntity.LanguageInfo();
					languageInfo.code = CalendarParser.getString(lang, "code");
					languageInfo.version = CalendarParser.getLong(lang, "version");
				}
				realm.languageInfo = languageInfo;
				realm.isInVacationMode = CalendarParser.getBoolean(json, "isInVacationMode");
				realm.isNewRealm = CalendarParser.getBoolean(json, "isNewRealm");
				return realm;
			}
		});
	}
}
