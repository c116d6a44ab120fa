/*
 * Maps a great person's profile JSON onto a ProfileTabEntity in a single pass of createEntity.
 * Most fields are copied directly with the inherited getters. The exceptions are isAlive and
 * isOwn, which take true when their key is absent, and talents, which are built from an array of
 * objects.
 */
package org.pelrirel.android.v6.greatpeople.parsers;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonDeserializationContext;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.gson.JsonHelper;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.profile.ProfileTabEntity;

public final class ProfileTabParser extends EntityParser {

	@Override
	public final BaseEntity createEntity(JsonObject json, Type type, final JsonDeserializationContext gson) {
		ProfileTabEntity profileTabEntity = new ProfileTabEntity();

		profileTabEntity.name = getString(json, "name");
		profileTabEntity.img = getString(json, "img");
		profileTabEntity.age = getInt(json, "age");
		profileTabEntity.ageString = getString(json, "ageString");
		profileTabEntity.assignment = getString(json, "assignment");
		profileTabEntity.maritialStatus = getString(json, "maritialStatus");
		profileTabEntity.isMarried = getBoolean(json, "isMarried");
		// json.has decides the default. A response without isAlive yields true, while one with
		// isAlive set to false yields false. The ternary passes the read value through unchanged.
		if (json.has("isAlive")) {
            profileTabEntity.isAlive = getBoolean(json, "isAlive") ? true
						: false;
		} else {
            profileTabEntity.isAlive = true;
		}
        profileTabEntity.isEmperor = getBoolean(json, "isEmperor");
        profileTabEntity.isHeir = getBoolean(json, "isHeir");
        profileTabEntity.maritalPeaceBrokenCount = getInt(json, "maritalPeaceBrokenCount");
        profileTabEntity.hasGrandchildren = getBoolean(json, "hasGrandchildren");
        profileTabEntity.isFamilyMember = getBoolean(json, "isFamilyMember");
        profileTabEntity.isInCourt = getBoolean(json, "isInCourt");
        profileTabEntity.isCourtFull = getBoolean(json, "isCourtFull");
        profileTabEntity.isOwnPerson = getBoolean(json, "isOwnPerson");
        // isOwn follows the same rule as isAlive and defaults to true when the key is absent.
        // isOwnPerson above is a separate key with no such default.
        if (json.has("isOwn")) {
            profileTabEntity.isOwn = getBoolean(json, "isOwn");
        } else {
            profileTabEntity.isOwn = true;
        }
        profileTabEntity.hasPendingGovernorTraining = getBoolean(json, "hasPendingGovernorTraining");
        profileTabEntity.hasPendingGeneralTraining = getBoolean(json, "hasPendingGeneralTraining");
        profileTabEntity.levelUpGovernor = getBoolean(json, "levelUpGovernor");
        profileTabEntity.levelUpGeneral = getBoolean(json, "levelUpGeneral");
        profileTabEntity.hasPendingMarriage = getBoolean(json, "hasPendingMarriage");
		
		// Talent elements must be JSON objects, or getAsJsonObject throws. Only id, name and
		// description are copied; unlike skill items, no level is read.
		profileTabEntity.talents = getArray(json, "talents",
				new JsonHelper.ElementParser<ProfileTabEntity.TalentsItem>() {
					@Override
					public final ProfileTabEntity.TalentsItem parseElement(JsonElement element) {
						JsonObject itemObject = element
								.getAsJsonObject();

						ProfileTabEntity.TalentsItem item = new ProfileTabEntity.TalentsItem();
						item.id = getInt(itemObject, "id");
						item.name = getString(itemObject, "name");
						item.description = getString(itemObject, "description");

						
						return item;
					}
				});
		// personType and missionDirection are kept as raw ints; nothing here maps them to named
		// values.
		profileTabEntity.isOnMission = getBoolean(json, "isOnMission");
		profileTabEntity.personType =  getInt(json,"personType");
		profileTabEntity.missionDirection = getInt(json, "missionDirection");
		profileTabEntity.nextPersonId = getInt(json, "nextPersonId");
		profileTabEntity.prevPersonId = getInt(json, "prevPersonId");

        // Both exile flags are plain boolean reads with no default handling, unlike isAlive and
        // isOwn.
        profileTabEntity.canExile = getBoolean(json, "canExile");
        profileTabEntity.isExiled = getBoolean(json,"isExiled");

		return profileTabEntity;
	}
}
