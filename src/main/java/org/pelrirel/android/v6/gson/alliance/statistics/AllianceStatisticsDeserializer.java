/*
 * Copies the alliance statistics from a flat JSON object into an AllianceStatisticsEntity, one key
 * per field, with no nested objects or arrays. The order of the assignments carries no meaning,
 * since each reads its own key independently of the others.
 */
package org.pelrirel.android.v6.gson.alliance.statistics;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.statistics.AllianceStatisticsEntity;

public final class AllianceStatisticsDeserializer extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject json, Type typeOfT, JsonDeserializationContext context) {
        AllianceStatisticsEntity entity = new AllianceStatisticsEntity();
        // The four resource totals are read with getLong, while points, battle counts, castle and
        // rally point counts and armyUpkeep all go through getInt.
        entity.wood = getLong(json, "wood");
        entity.iron = getLong(json, "iron");
        entity.stone = getLong(json, "stone");
        entity.gold = getLong(json, "gold");
        entity.netWorthPoints = getInt(json, "netWorthPoints");
        entity.points = getInt(json, "points");
        entity.millitaryPoints = getInt(json, "millitaryPoints");
        entity.offensiveVictoryCount = getInt(json, "offensiveVictoryCount");
        entity.offensiveDefeatCount = getInt(json, "offensiveDefeatCount");
        entity.defensiveVictoryCount = getInt(json, "defensiveVictoryCount");
        entity.defensiveDefeatCount = getInt(json, "defensiveDefeatCount");
        entity.castleCount = getInt(json, "castleCount");
        entity.rallyPointCount = getInt(json, "rallyPointCount");
        entity.armyUpkeep = getInt(json, "armyUpkeep");
        return entity;
    }
}
