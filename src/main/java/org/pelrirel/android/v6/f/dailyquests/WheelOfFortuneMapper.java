/*
 * Turns a wheel-of-fortune state object into a WheelOfFortuneEntity. createEntity reads the keyed
 * "wheel" and "chests" collections and stores each after ArrayUtils.reverse. It derives the
 * current sector from the prize count, then copies the spin counters, costs, flags and an optional
 * video bonus. Prize rewards are typed by the prize type, so the same "reward" string is read
 * either as a unit code or as a resource code.
 */
package org.pelrirel.android.v6.f.dailyquests;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.gson.JsonHelper;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.dailyquests.WheelOfFortuneEntity;
import org.pelrirel.android.v6.util.ArrayUtils;
import org.pelrirel.android.v6.util.ResourceType;
import org.pelrirel.android.v6.util.Unit;

public final class WheelOfFortuneMapper extends EntityParser {

	@Override
	public final BaseEntity createEntity(JsonObject object, Type type, JsonDeserializationContext context) {
		WheelOfFortuneEntity entity = new WheelOfFortuneEntity();
		JsonObject jsonObj = object;
		WheelOfFortuneEntity.WheelPrize[] wheelPrizes = getKeyedArray(jsonObj, "wheel",
				new JsonHelper.KeyedElementParser<WheelOfFortuneEntity.WheelPrize>() {
					@Override
					public WheelOfFortuneEntity.WheelPrize parseElement(JsonElement json)  {
						JsonObject o = json.getAsJsonObject();
						WheelOfFortuneEntity.WheelPrize prize = new WheelOfFortuneEntity.WheelPrize();
						// Prize hours are read as a float, while chest hours below are read as an
						// int.
						prize.hours = getFloat(o, "hours");
						WheelOfFortuneEntity.PrizeType type =
								WheelOfFortuneEntity.PrizeType.fromString(getString(o, "type"));
						prize.type = type;
						String asString = getString(o, "reward");
						// ARMY rewards are decoded with Unit.fromCode, and RESOURCES or DIAMONDS
						// rewards with ResourceType.fromCode. Any other type leaves prize.reward
						// unassigned, so consumers must check the type before casting the reward.
						if (type == WheelOfFortuneEntity.PrizeType.ARMY) {
							prize.reward = Unit.fromCode(asString);
						}
						else if (type == WheelOfFortuneEntity.PrizeType.RESOURCES
								|| type == WheelOfFortuneEntity.PrizeType.DIAMONDS) {
							prize.reward = ResourceType.fromCode(asString);
						}
						prize.amount = getLong(o, "amount");
						prize.description = getString(o, "description");
						return prize;
					}
				}
		);
		entity.wheelPrizes = ArrayUtils.reverse(wheelPrizes);
		WheelOfFortuneEntity.Chest[] chests = getKeyedArray(jsonObj, "chests",
				new JsonHelper.KeyedElementParser<WheelOfFortuneEntity.Chest>() {
					@Override
					public WheelOfFortuneEntity.Chest parseElement(JsonElement element) {
						JsonObject chest = element.getAsJsonObject();
						WheelOfFortuneEntity.Chest c = new WheelOfFortuneEntity.Chest();
						c.hours = getInt(chest, "hours");
						c.bonusId = getInt(chest, "bonusId");
						c.categoryId = getInt(chest, "categoryId");
						return c;
					}
				}
		);
		entity.chests = ArrayUtils.reverse(chests);
		// The server's "current" counts from the other end, so it is flipped against the prize
		// count. For example, 16 prizes and current 3 give sector 13. Without a "wheel" object,
		// currentSector is left unassigned.
		if(wheelPrizes != null) {
			int current = getInt(jsonObj, "current");
			entity.currentSector = wheelPrizes.length - current;
		}
		// The JSON key is "spinLeft" (singular) although the field is spinsLeft, so renaming
		// either side without the other breaks the mapping.
		entity.spinsLeft = getInt(jsonObj, "spinLeft");
		entity.spinPoints = getInt(jsonObj, "spinPoints");
		entity.dailyBonus = getInt(jsonObj, "dailyBonus");
		// timeLeft and diamondsLeft are read as longs, while the other counters here are ints.
		entity.timeLeft = getLong(jsonObj, "timeLeft");
		entity.canSpin = getBoolean(jsonObj, "canSpin");
		entity.canRespin = getBoolean(jsonObj, "canRespin");
		entity.canGenerate = getBoolean(jsonObj, "canGenerate");
		entity.canClaim = getBoolean(jsonObj, "canClaim");
		entity.generateCost = getInt(jsonObj, "generateCost");
		entity.respinCost = getInt(jsonObj, "respinCost");
		entity.spinPointsPerDay = getInt(jsonObj, "spinPointsPerDay");
		entity.diamondsLeft = getLong(jsonObj, "diamondsLeft");
		// The bonus arrives under "videoBonus" but is stored as claimBonus. When the key is
		// absent, getAsJsonObject gives null and claimBonus stays null.
		JsonObject claimBonus = jsonObj.getAsJsonObject("videoBonus");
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
