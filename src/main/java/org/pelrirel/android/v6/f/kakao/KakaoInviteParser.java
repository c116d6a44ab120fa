/*
 * Builds an invite entity from a JSON object. It reads two scalar fields, a list of invited-friend
 * strings through getArray, and an optional resource reward. The Reward object is created only
 * when "invitationReward" is present, so readers see null rather than an empty reward when that
 * member is absent.
 */
package org.pelrirel.android.v6.f.kakao;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.gson.JsonHelper;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.kakao.KakaoInviteEntity;

public final class KakaoInviteParser extends EntityParser {

    @Override
    public final BaseEntity createEntity(JsonObject jsonObject,Type type, JsonDeserializationContext context) {
        final KakaoInviteEntity entity = new KakaoInviteEntity();
        entity.hasInvitationReward = getBoolean(jsonObject, "hasInvitationReward");
        entity.invitationRewardTime = getInt(jsonObject, "invitationRewardTime");
        // getArray takes the array key and a per-element parser, so the string conversion below is
        // applied to each entry of "invitedFriends".
        entity.invitedFriends = getArray(jsonObject, "invitedFriends", new JsonHelper.ElementParser<String>() {
            @Override
            public String parseElement(JsonElement jsonElement) {
                // Null array entries stay null in invitedFriends. Every other entry is converted
                // with getAsString().
                return jsonElement != null ? jsonElement.getAsString() : null;
            }
        });

        KakaoInviteEntity.Reward invitationReward = null;
        JsonObject invitationRewardObj = jsonObject.getAsJsonObject("invitationReward");
        if (invitationRewardObj != null) {
            invitationReward = new KakaoInviteEntity.Reward();
            // Here the four amounts sit directly on the reward object, unlike ActsOfRulingParser,
            // which reads them from a nested "resources" object.
            invitationReward.wood = getInt(invitationRewardObj, "wood");
            invitationReward.iron = getInt(invitationRewardObj, "iron");
            invitationReward.stone = getInt(invitationRewardObj, "stone");
            invitationReward.gold = getInt(invitationRewardObj, "gold");
        }
        entity.invitationReward = invitationReward;
        return entity;
    }
}
