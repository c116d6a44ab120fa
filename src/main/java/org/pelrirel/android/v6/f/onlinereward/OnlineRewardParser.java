/*
 * Turns a JSON response into an OnlineRewardEntity by reading the nested onlineReward object: its
 * id, remaining time, claim flag and a reward array whose elements become OnlineReward type and
 * amount pairs. All values are read through the inherited EntityParser helpers, and the anonymous
 * ElementParser handles one array element at a time.
 */
package org.pelrirel.android.v6.f.onlinereward;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.gson.JsonHelper;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.onlineReward.OnlineRewardEntity;

public final class OnlineRewardParser extends EntityParser {

    @Override
    public BaseEntity createEntity(JsonObject jsonElement, Type type, JsonDeserializationContext context) {
        OnlineRewardEntity model = new OnlineRewardEntity();
        JsonObject data = getObject(jsonElement, "onlineReward");
        // When onlineReward is absent, the new entity is returned without any field set, so
        // callers get its default values instead of an error.
        if (data != null) {
            int onlineRewardId = getInt(data, "onlineRewardId");
            model.onlineRewardId = onlineRewardId;

            long timeLeft = getLong(data, "timeLeft");
            model.timeLeft = timeLeft;

            boolean canClaim = getBoolean(data, "canClaim");
            model.canCalim = canClaim;

            OnlineRewardEntity.OnlineReward[] onlineRewards = getArray(data, "reward", new JsonHelper.ElementParser<OnlineRewardEntity.OnlineReward>() {

                @Override
                public OnlineRewardEntity.OnlineReward parseElement(JsonElement elem) {
                    // Each reward element must be a JSON object, because getAsJsonObject throws
                    // for arrays and primitives.
                    JsonObject info = elem.getAsJsonObject();
                    OnlineRewardEntity.OnlineReward idAndAmount = new OnlineRewardEntity.OnlineReward();
                    idAndAmount.type = getString(info, "type");
                    idAndAmount.amount = getLong(info, "amount");
                    return idAndAmount;
                }
            });
            model.onlineRewards = onlineRewards;
        }
        return model;
    }
}
