/*
 * Parses the list of active wars into a PoliticsActiveWarsEntity. An anonymous ElementParser walks
 * the wars array and builds one WarsItem per element. Each item gets an aggressor side and a
 * defender side, filled from nested objects that use the same three keys, plus start and end
 * values copied as text.
 */
package org.pelrirel.android.v6.f.politics.activewars;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.gson.JsonHelper;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.politics.wars.PoliticsActiveWarsEntity;

public final class PoliticsActiveWarsParser extends EntityParser {
    @Override
    public BaseEntity createEntity(JsonObject jsonElement, Type type, JsonDeserializationContext context) {
        PoliticsActiveWarsEntity model = new PoliticsActiveWarsEntity();
        PoliticsActiveWarsEntity.WarsItem[] wars = getArray(jsonElement, "wars", new JsonHelper.ElementParser<PoliticsActiveWarsEntity.WarsItem>() {
            @Override
            public PoliticsActiveWarsEntity.WarsItem parseElement(JsonElement elem) {
                // Every element of wars must be a JSON object, because getAsJsonObject throws for
                // any other element kind.
                JsonObject item = elem.getAsJsonObject();

                PoliticsActiveWarsEntity.WarsItem warsItem = new PoliticsActiveWarsEntity.WarsItem();

                JsonObject aggressor = getObject(item, "aggressor");
                // This starts as null, so a war with no aggressor object keeps a null aggressor,
                // and readers must check for it before using the alliance id, points or name.
                PoliticsActiveWarsEntity.WarsItem.Aggressor warsAggressor = null;
                if (aggressor != null) {
                    warsAggressor = new PoliticsActiveWarsEntity.WarsItem.Aggressor();
                    warsAggressor.allianceRelationId = getInt(aggressor, "allianceRelationId");
                    warsAggressor.militaryPoints = getInt(aggressor, "militaryPoints");
                    warsAggressor.name = getString(aggressor, "name");
                }
                warsItem.aggressor = warsAggressor;

                JsonObject defender = getObject(item, "defender");
                PoliticsActiveWarsEntity.WarsItem.Defender warsDefender = null;
                // This mirrors the aggressor branch: the Defender is created only when the nested
                // object exists, and otherwise warsItem.defender stays null.
                if (defender != null) {
                    warsDefender = new PoliticsActiveWarsEntity.WarsItem.Defender();
                    warsDefender.allianceRelationId = getInt(defender, "allianceRelationId");
                    warsDefender.militaryPoints = getInt(defender, "militaryPoints");
                    warsDefender.name = getString(defender, "name");
                }
                warsItem.defender = warsDefender;

                // Both dates are kept as raw strings, and no parsing or time zone handling happens
                // here.
                warsItem.start = getString(item, "start");
                warsItem.end = getString(item, "end");

                return warsItem;
            }
        });
        model.wars = wars;
        return model;
    }
}
