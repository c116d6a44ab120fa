/*
 * Reads the move-army destinations into a MoveArmyCurrentHoldingsEntity: one flag plus six arrays,
 * one per kind of holding, each deserialized by the Gson context into that kind's item class.
 */
package org.pelrirel.android.v6.gson.commandcenter.movearmy;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.mvc.entity.commandcenter.movearmy.MoveArmyCurrentHoldingsEntity;

/**
 * Reads the holdings, by kind, that the current army can move to.
 */
public class MoveArmyCurrentHoldingsParser extends EntityParser<MoveArmyCurrentHoldingsEntity> {

    @Override
    protected MoveArmyCurrentHoldingsEntity createEntity(JsonObject json, Type type, JsonDeserializationContext context) {
        MoveArmyCurrentHoldingsEntity entity = new MoveArmyCurrentHoldingsEntity();
        // The flag is read first but sets no condition on the reads that follow.
        entity.isInAllianceHolding = getBoolean(json, "isInAllianceHolding");
        // Each list is read under its own key, so castles, rallyPoints, tradingPosts,
        // militaryPosts, colonies and provinces each get their own array and the order of these
        // reads does not matter.
        entity.castles = getArrayOfType(json, "castles", MoveArmyCurrentHoldingsEntity.CastlesItem[].class, context);
        entity.rallyPoints = getArrayOfType(json, "rallyPoints",
                MoveArmyCurrentHoldingsEntity.RallyPointsItem[].class, context);
        entity.tradingPosts = getArrayOfType(json, "tradingPosts",
                MoveArmyCurrentHoldingsEntity.TradingPostItem[].class, context);
        entity.militaryPosts = getArrayOfType(json, "militaryPosts",
                MoveArmyCurrentHoldingsEntity.MilitaryPostsItem[].class, context);
        entity.colonies = getArrayOfType(json, "colonies", MoveArmyCurrentHoldingsEntity.ColoniesItem[].class, context);
        entity.provinces = getArrayOfType(json, "provinces",
                MoveArmyCurrentHoldingsEntity.ProvincesItem[].class, context);
        return entity;
    }
}
