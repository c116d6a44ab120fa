/*
 * Maps a castle espionage response onto an EspionageCastleEntity. Scalar values are copied key by
 * key. The single holding and each mission are delegated to Gson through the deserialization
 * context, while each castle is built by hand from id, allianceName and color. Missions are
 * collected into a fresh ArrayList through addArrayToCollection, whereas castles come from
 * getArray's return value.
 */
package org.pelrirel.android.v6.commandcenter.spy.parser;

import java.lang.reflect.Type;
import java.util.ArrayList;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.gson.JsonHelper.ElementParser;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageCastleEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.HoldingItem;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.SpyMission;

public final class EspionageCastleParser extends EntityParser {

	@Override
	public final BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext context) {
		EspionageCastleEntity entity = new EspionageCastleEntity();
		entity.allianceId = getInt(jsonObject,"allianceId");
		entity.allianceName = getString(jsonObject,"allianceName");
		entity.espionageLevel = getInt(jsonObject,"espionageLevel");
		entity.spyCount = getInt(jsonObject,"spyCount");
        // Gson's JsonObject.get returns null when the holding key is absent, and that null is
        // passed to fromJson unchanged.
        entity.holding = fromJson(context, jsonObject.get("holding"), HoldingItem.class);
		entity.espionageLevelOwn = getInt(jsonObject,"espionageLevelOwn");
		entity.espionageLevelAlliance = getInt(jsonObject,"espionageLevelAlliance");
		entity.spyMissionId = getInt(jsonObject,"spyMissionId");


        // The list is created here, filled in place by addArrayToCollection, and then stored on
        // the entity. It is assigned whether or not any missions were added.
        ArrayList<SpyMission> missions = new ArrayList<>();
        addArrayToCollection(jsonObject, "missions", new ElementParser<SpyMission>() {
            @Override
            public SpyMission parseElement(JsonElement jsonElement) {
                if (jsonElement == null) {
                    return null;
                }
                return context.deserialize(jsonElement,SpyMission.class);
            }
        }, missions);

        entity.missions = missions;
		entity.shortestTravelTime = getLong(jsonObject,"shortestTravelTime");
		entity.castles = getArray(jsonObject, "castles", new ElementParser<EspionageCastleEntity.Castle>() {
            @Override
            public EspionageCastleEntity.Castle parseElement(JsonElement jsonElement) {
                // Null elements become null entries. Any other element must be a JSON object, or
                // getAsJsonObject throws IllegalStateException.
                if (jsonElement == null) {
                    return null;
                }
                JsonObject json = jsonElement.getAsJsonObject();
				EspionageCastleEntity.Castle castle = new EspionageCastleEntity.Castle();
                castle.id = getInt(json, "id");
                castle.allianceName = getString(json, "allianceName");
                castle.color = getString(json, "color");
                return castle;
            }
        });
		entity.alliancePoints = getLong(jsonObject,"alliancePoints");

		return entity;
	}

}
