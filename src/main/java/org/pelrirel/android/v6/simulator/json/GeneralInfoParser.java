/*
 * Turns a JSON object describing a general into a GeneralInfoEntity. It copies id, name, image,
 * level and the two flags, then reads skills and talents through Gson as string-to-string maps.
 */
package org.pelrirel.android.v6.simulator.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.gson.GsonFactory;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.GeneralInfoEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulatorEntity.GeneralInfo;

public final class GeneralInfoParser extends EntityParser {

	@Override
	public BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext context) {
		GeneralInfoEntity generalInfoEntity = new GeneralInfoEntity();
		
		// A null input yields an entity whose generalInfo is null instead of throwing.
		GeneralInfo general = null;
		if (jsonObject != null) {
			general = new GeneralInfo();
			
			general.id = getInt(jsonObject, "id");
			general.name = getString(jsonObject, "name");
			general.img = getString(jsonObject, "img");
			general.level = getInt(jsonObject, "level");
			general.isEmperor = getBoolean(jsonObject, "isEmperor");
			general.isHeir = getBoolean(jsonObject, "isHeir");
			
			JsonObject objSkills = jsonObject.getAsJsonObject("skills");
			// A missing skills or talents object makes getAsJsonObject return null, and Gson then
			// returns a null map; numeric values in these objects come back as their text because
			// the value type is String.
			HashMap<String, String> skills = GsonFactory.getGson().fromJson(objSkills, new TypeToken<HashMap<String, String>>() { }.getType());
			general.skills = skills;
			
			JsonObject objTalents = jsonObject.getAsJsonObject("talents");
			HashMap<String, String> talents = GsonFactory.getGson().fromJson(objTalents, new TypeToken<HashMap<String, String>>() { }.getType());
			general.talents = talents;
		}
		generalInfoEntity.generalInfo = general;

		return generalInfoEntity;
	}

}
