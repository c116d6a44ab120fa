/*
 * Builds an InfluenceCastlesEntity from a JSON object that holds a Lords of the Realm flag, a
 * remaining time and a castles array. createEntity reads the two top-level values first. It then
 * passes the castles array to getArray with an inline parser that turns each element into a
 * CastlesItem. Nothing is cached, and each call returns a new entity.
 */
package org.pelrirel.android.v6.f.ac.alliancepossessions;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.gson.JsonHelper;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.map.alliance.possessions.InfluenceCastlesEntity;

public final class InfluenceCastlesParser extends EntityParser {

    @Override
    public final BaseEntity createEntity(final JsonObject json,
                                         final Type typeOfT, final JsonDeserializationContext context) {
        final InfluenceCastlesEntity ace = new InfluenceCastlesEntity();
        ace.isLordsOfTheRealmActivated = getBoolean(json,
                "isLordsOfTheRealmActivated");
        // The remaining time is read as an int, so it must fit in 32 bits.
        ace.lordOfTheRealmTimeLeft = getInt(json, "lordOfTheRealmTimeLeft");
        ace.castles = getArray(json, "castles",
                new JsonHelper.ElementParser<InfluenceCastlesEntity.CastlesItem>() {
                    @Override
                    public final InfluenceCastlesEntity.CastlesItem parseElement(
                            final JsonElement element) {
                        // Each castles element must be a JSON object; otherwise Gson's
                        // getAsJsonObject throws IllegalStateException and the parse fails.
                        JsonObject jsonObject = element.getAsJsonObject();
                        InfluenceCastlesEntity.CastlesItem castlesItem = new InfluenceCastlesEntity.CastlesItem();
                        // influence and totalAllianceInfluence are read as doubles. The castle id
                        // is read as a string while allianceId is an int, so the two kinds of id
                        // cannot be compared directly.
                        castlesItem.influence = getDouble(jsonObject, "influence");
                        castlesItem.color = getString(jsonObject, "color");
                        castlesItem.totalAllianceInfluence = getDouble(jsonObject, "totalAllianceInfluence");
                        castlesItem.y = getInt(jsonObject, "y");
                        castlesItem.allianceName = getString(jsonObject, "allianceName");
                        castlesItem.id = getString(jsonObject, "id");
                        castlesItem.x = getInt(jsonObject, "x");
                        castlesItem.canSpy = getBoolean(jsonObject, "canSpy");
                        castlesItem.allianceId = getInt(jsonObject, "allianceId");
                        return castlesItem;
                    }
                });
        return ace;
    }
}
