/*
 * Turns the ally missions JSON into a MissionsAllyEntity with a single list, missions. getArray
 * feeds each array element to an anonymous parser, which reads the element as a JSON object and
 * fills a MissionsItem with the inherited helpers. timeLeft is stored twice: as the string from
 * the JSON and as an int parsed from that string.
 */
package org.pelrirel.android.v6.f.missions.personal;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.gson.JsonHelper;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.missions.details.MissionsAllyEntity;

public final class MissionsAllyDeserializer extends EntityParser {

    @Override
    public final BaseEntity createEntity(JsonObject json, Type type,
            JsonDeserializationContext context) {
        MissionsAllyEntity entity = new MissionsAllyEntity();

        entity.missions = getArray(json, "missions",
                new JsonHelper.ElementParser<MissionsAllyEntity.MissionsItem>() {
                    @Override
                    public MissionsAllyEntity.MissionsItem parseElement(JsonElement element) {
                        JsonObject missionsJson = element.getAsJsonObject();

                        MissionsAllyEntity.MissionsItem missionsItem = new MissionsAllyEntity.MissionsItem();
                        // id is read as a string here, while the alliance and overview
                        // deserializers read their ids as ints.
                        missionsItem.id = getString(missionsJson, "id");
                        missionsItem.fromId = getInt(missionsJson, "fromId");
                        missionsItem.toId = getInt(missionsJson, "toId");
                        missionsItem.type = getInt(missionsJson, "type");
                        // The key is the lower-case subtype, not the subType used by the other
                        // deserializers. The JSON has to spell it exactly this way.
                        missionsItem.subtype = getInt(missionsJson, "subtype");
                        missionsItem.from = getString(missionsJson, "from");
                        missionsItem.to = getString(missionsJson, "to");
                        missionsItem.unitCount = getInt(missionsJson,
                                "unitCount");
                        missionsItem.timeLeft = getString(missionsJson,
                                "timeLeft");
                        // Integer.parseInt throws NumberFormatException for a null, empty or
                        // non-decimal timeLeft, for example "12s", and that exception leaves
                        // createEntity. A value of "90" gives iTimeLeft 90.
                        missionsItem.iTimeLeft = Integer
                                .parseInt(missionsItem.timeLeft);
                        missionsItem.direction = getInt(missionsJson,
                                "direction");

                        return missionsItem;
                    }
                });

        return entity;
    }
}
