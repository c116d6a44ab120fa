/*
 * Builds a RankingEntity from a ranking page: each rankingList element becomes a RankingItem with
 * rank, name, level, avatar URL and player id. The isLastPage flag and the nested invite progress
 * are read after the list. The progress goes through InviteProgressParser's shared helper, the
 * same path InviteFriendParser takes.
 */
package org.pelrirel.android.v6.f.viber;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.gson.JsonHelper;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.viber.RankingEntity;

public final class RankingParser extends EntityParser {

    @Override
    public BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext context) {
        RankingEntity entity = new RankingEntity();

        // getAsJsonArray returns null when rankingList is absent, and the ternary below maps that
        // to an empty array.
        JsonArray rankingListNode = jsonObject.getAsJsonArray("rankingList");
        entity.rankingItems =
                rankingListNode == null
                        ? new RankingEntity.RankingItem[] {}
                        : (RankingEntity.RankingItem[]) parseArray(rankingListNode, new JsonHelper.ElementParser() {

                            @Override
                            public Serializable parseElement(JsonElement element) {
                                if(element == null) {
                                    return null;
                                }
                                RankingEntity.RankingItem item = new RankingEntity.RankingItem();
                                JsonObject jsonObject = element.getAsJsonObject();

                                item.rank = getInt(jsonObject, "rank");
                                item.name = getString(jsonObject, "name");
                                // ioLevel and playerId are read as ints here, unlike the string
                                // ioLevel in ChallengeFriendParser.
                                item.ioLevel = getInt(jsonObject, "ioLevel");
                                item.avatarUrl = getString(jsonObject, "avatarUrl");
                                item.playerId = getInt(jsonObject, "playerId");

                                return item;
                            }
                        });

        entity.isLastPage = getBoolean(jsonObject, "isLastPage");

        // The response must contain an inviteProgress object: getAsJsonObject returns null for a
        // missing key, and that value is passed to parseInviteProgress without a check.
        JsonObject inviteProgressNode = jsonObject.getAsJsonObject("inviteProgress");
        entity.inviteProgress = new InviteProgressParser().parseInviteProgress(inviteProgressNode);

        return entity;
    }
}
