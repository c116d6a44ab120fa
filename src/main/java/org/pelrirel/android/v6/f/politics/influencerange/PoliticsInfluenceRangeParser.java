/*
 * Parses the influence range view into a PoliticsInfluenceRangeEntity. It reads the current lords
 * of the realm, the lordsFor count and an allianceRelationId from the top level. It then maps the
 * alliances array so that each object becomes an AlliancesItem with a name, a percent, a castle
 * count and an id.
 */
package org.pelrirel.android.v6.f.politics.influencerange;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.gson.JsonHelper;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.politics.influencerange.PoliticsInfluenceRangeEntity;

public final class PoliticsInfluenceRangeParser extends EntityParser {
    @Override
    public BaseEntity createEntity(JsonObject jsonElement, Type type, JsonDeserializationContext context) {
        PoliticsInfluenceRangeEntity model = new PoliticsInfluenceRangeEntity();
        model.currentLordsOfRealm = getString(jsonElement, "currentLordsOfRealm");
        model.lordsFor = getInt(jsonElement, "lordsFor");
        model.allianceRelationId = getInt(jsonElement, "allianceRelationId");

        PoliticsInfluenceRangeEntity.AlliancesItem[] allianceItems = getArray(jsonElement, "alliances", new JsonHelper.ElementParser<PoliticsInfluenceRangeEntity.AlliancesItem>() {
            @Override
            public PoliticsInfluenceRangeEntity.AlliancesItem parseElement(JsonElement elem) {
                JsonObject item = elem.getAsJsonObject();
                PoliticsInfluenceRangeEntity.AlliancesItem result = new PoliticsInfluenceRangeEntity.AlliancesItem();
                result.name = getString(item, "name");
                // percent is the only fractional value and is read as a double, while castles and
                // the id are ints.
                result.percent = getDouble(item, "percent");
                result.castles = getInt(item, "castles");
                // The JSON key is id but the value goes into the allianceId field, so anyone
                // renaming either side must keep the two in step.
                result.allianceId = getInt(item, "id");

                return result;
            }
        });
        model.alliances = allianceItems;
        return model;
    }
}
