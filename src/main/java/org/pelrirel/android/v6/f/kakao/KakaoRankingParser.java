/*
 * Copies two top-level flags from a ranking response. It then maps each element of "rankingList"
 * to a RankingItem through getArray and the anonymous element parser below.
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
import org.pelrirel.android.v6.mvc.entity.kakao.KakaoRankingEntity;

public final class KakaoRankingParser extends EntityParser {

    @Override
    public final BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext context) {
        final KakaoRankingEntity entity = new KakaoRankingEntity();
        entity.hasInvitationReward = getBoolean(jsonObject, "hasInvitationReward");
        entity.isLastPage = getBoolean(jsonObject, "isLastPage");
        entity.rankingList = getArray(jsonObject, "rankingList", new JsonHelper.ElementParser<KakaoRankingEntity.RankingItem>() {
            @Override
            public KakaoRankingEntity.RankingItem parseElement(JsonElement jsonElement) {
                // Returns null for a null element instead of building an empty RankingItem.
                if (jsonElement == null) {
                    return null;
                }
                // This local jsonObject shadows the createEntity parameter, so the reads below see
                // only the ranking element, not the outer response.
                JsonObject jsonObject = jsonElement.getAsJsonObject();
                KakaoRankingEntity.RankingItem rankingItem = new KakaoRankingEntity.RankingItem();
                rankingItem.rank = getInt(jsonObject, "rank");
                // uniqueId, playerId and ioLevel are all kept as strings; only rank is read as an
                // int.
                rankingItem.uniqueId = getString(jsonObject, "uniqueId");
                rankingItem.playerId = getString(jsonObject, "playerId");
                rankingItem.ioLevel = getString(jsonObject, "ioLevel");
                return rankingItem;
            }
        });
        return entity;
    }
}
