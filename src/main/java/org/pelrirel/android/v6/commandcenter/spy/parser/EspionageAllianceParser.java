/*
 * Builds an EspionageAllianceEntity from an alliance espionage response. Flags and levels are
 * copied key by key. Each element of the holdings array is handed back to Gson through the
 * deserialization context, so whatever deserializer the surrounding Gson setup has for HoldingItem
 * decides how it is built.
 */
package org.pelrirel.android.v6.commandcenter.spy.parser;

import java.lang.reflect.Type;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.gson.JsonHelper.ElementParser;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageAllianceEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.HoldingItem;

public final class EspionageAllianceParser extends EntityParser {

	@Override
	public final BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext context) {
		EspionageAllianceEntity entity = new EspionageAllianceEntity();
		entity.allianceId = getInt(jsonObject,"allianceId");
		entity.allianceName = getString(jsonObject,"allianceName");
		entity.haveSpiesInfiltrated = getBoolean(jsonObject,"haveSpiesInfiltrated");
		entity.isLastReportAvailable = getBoolean(jsonObject,"isLastReportAvailable");
		entity.canMassInfiltrate = getBoolean(jsonObject,"canMassInfiltrate");
		entity.holdings = getArray(jsonObject, "holdings", new ElementParser<HoldingItem>() {

            @Override
            public HoldingItem parseElement(JsonElement jsonElement) {
                // A null element yields a null entry without calling into the context.
                if (jsonElement==null){
                    return null;
                }
                // The context given to createEntity is captured by the anonymous class, so nested
                // deserialization runs inside the same Gson call.
                return context.deserialize(jsonElement, HoldingItem.class);
            }
        });
		entity.espionageLevel = getInt(jsonObject,"espionageLevel");
		entity.espionageLevelOwn = getInt(jsonObject,"espionageLevelOwn");
		entity.espionageLevelAlliance = getInt(jsonObject,"espionageLevelAlliance");
		entity.espionageLevelEmperor = getInt(jsonObject,"espionageLevelEmperor");
		// alliancePoints is the only value here read with getLong; the levels above are read with
		// getInt.
		entity.alliancePoints = getLong(jsonObject,"alliancePoints");

		return entity;
	}

}
