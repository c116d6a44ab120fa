/*
 * Turns the result of a single wheel spin into a WheelOfFortuneSpinEntity. The reward object is
 * decoded the same way as a prize on the wheel, but without hours, and the winning index is
 * flipped into a sector number. The counters, flags and optional video bonus follow as in the full
 * wheel state.
 */
package org.pelrirel.android.v6.f.dailyquests;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.dailyquests.WheelOfFortuneEntity;
import org.pelrirel.android.v6.mvc.entity.dailyquests.WheelOfFortuneSpinEntity;
import org.pelrirel.android.v6.util.ResourceType;
import org.pelrirel.android.v6.util.Unit;

public final class WheelOfFortuneSpinMapper extends EntityParser {

    @Override
    public final BaseEntity createEntity(JsonObject object, Type type, JsonDeserializationContext context) {
        WheelOfFortuneSpinEntity entity = new WheelOfFortuneSpinEntity();
        JsonObject jReward = object.getAsJsonObject("reward");
        WheelOfFortuneEntity.WheelPrize prize = new WheelOfFortuneEntity.WheelPrize();

        WheelOfFortuneEntity.PrizeType type2 = WheelOfFortuneEntity.PrizeType.fromString(getString(jReward, "type"));
        prize.type = type2;
        String asString = getString(jReward, "reward");
        // As in the wheel state mapper, only ARMY, RESOURCES and DIAMONDS set prize.reward, and
        // other types leave it unassigned.
        if (type2 == WheelOfFortuneEntity.PrizeType.ARMY) {
            prize.reward = Unit.fromCode(asString);
        } else if (type2 == WheelOfFortuneEntity.PrizeType.RESOURCES || type2 == WheelOfFortuneEntity.PrizeType.DIAMONDS) {
            prize.reward = ResourceType.fromCode(asString);
        }
        prize.amount = getLong(jReward, "amount");
        prize.description = getString(jReward, "description");
        entity.reward = prize;
        // The winning index is flipped against a fixed count of 16, so a win of 5 gives sector 11.
        // This equals the wheel state mapper's currentSector formula only when the wheel holds 16
        // prizes.
        entity.win = 16 - getInt(object, "win");
        entity.spinCount = getInt(object, "spinCount");
        entity.spinPoints = getInt(object, "spinPoints");
        entity.canRespin = getBoolean(object, "canRespin");
        entity.canGenerate = getBoolean(object, "canGenerate");
        entity.diamondsLeft = getLong(object, "diamondsLeft");
        // An absent "videoBonus" leaves claimBonus null, matching the wheel state mapper.
        JsonObject claimBonus = object.getAsJsonObject("videoBonus");
        WheelOfFortuneEntity.ClaimBonus theClaimBonus;
        if (claimBonus == null)
            theClaimBonus = null;
        else {
            theClaimBonus = new WheelOfFortuneEntity.ClaimBonus();
            theClaimBonus.isAvailable = getBoolean(claimBonus, "isAvailable");
            theClaimBonus.multiplier = getInt(claimBonus, "multiplier");
        }
        entity.claimBonus = theClaimBonus;
        return entity;
    }
}
