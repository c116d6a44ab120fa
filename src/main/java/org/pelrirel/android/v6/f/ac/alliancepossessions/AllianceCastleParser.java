/*
 * Turns one JSON object describing an alliance castle into an AllianceCastleEntity by reading each
 * named key through the EntityParser helpers and copying it to the matching public field.
 * createEntity is the only entry point; it builds a fresh entity per call and keeps no state
 * between calls. The nested units array is handed to getArray together with an inline element
 * parser, which turns each array element into one UnitsItem.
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
import org.pelrirel.android.v6.mvc.entity.map.alliance.possessions.AllianceCastleEntity;

public final class AllianceCastleParser extends EntityParser {

    @Override
    public final BaseEntity createEntity(final JsonObject json,
                                         final Type typeOfT, final JsonDeserializationContext context) {
        // A new entity is created on every call, so results from separate deserializations never
        // share an instance.
        final AllianceCastleEntity ace = new AllianceCastleEntity();
        ace.name = getString(json, "name");
        ace.distance = getInt(json, "distance");
        ace.allianceId = getInt(json, "allianceId");
        ace.fortressLevel = getInt(json, "fortressLevel");
        ace.owner = getString(json, "owner");
        ace.isOwn = getBoolean(json, "isOwn");
        ace.canDonate = getBoolean(json, "canDonate");
        // getArray drives the anonymous parser once per element of the units array; the parser
        // reads only type, count and isInGarrison from that element.
        ace.units = getArray(json, "units",
                new JsonHelper.ElementParser<AllianceCastleEntity.UnitsItem>() {
                    @Override
                    public final AllianceCastleEntity.UnitsItem parseElement(
                            final JsonElement element) {
                        // Gson's getAsJsonObject throws IllegalStateException when an array
                        // element is not a JSON object, and that exception ends this parse.
                        JsonObject jsonObject = element.getAsJsonObject();
                        AllianceCastleEntity.UnitsItem unitsItem = new AllianceCastleEntity.UnitsItem();
                        unitsItem.type = getString(jsonObject, "type");
                        unitsItem.count = getInt(jsonObject, "count");
                        unitsItem.isInGarrison = getBoolean(jsonObject, "isInGarrison");
                        return unitsItem;
                    }
                });
        ace.canAttack = getBoolean(json, "canAttack");
        ace.canSpy = getBoolean(json, "canSpy");
        ace.canAddBookmark = getBoolean(json, "canAddBookmark");
        ace.isMemberCandidate = getBoolean(json, "isMemberCandidate");
        return ace;
    }
}
