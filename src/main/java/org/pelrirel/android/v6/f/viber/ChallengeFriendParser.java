/*
 * Turns a paged friend-list response into a ChallengeFriendEntity: isLastPage marks the final
 * page, and each challengeFriendList element becomes a FriendItem with an id, name, level text and
 * avatar URL.
 */
package org.pelrirel.android.v6.f.viber;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.gson.JsonHelper;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.viber.ChallengeFriendEntity;

public final class ChallengeFriendParser extends EntityParser {

    @Override
    public BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext context) {
        ChallengeFriendEntity entity = new ChallengeFriendEntity();

        entity.isLastPage = getBoolean(jsonObject, "isLastPage");

        // Unlike the sibling parsers, nothing here guards challengeFriendList with has() or a null
        // check, so a missing key is left entirely to getArray.
        entity.friends = getArray(jsonObject, "challengeFriendList", new JsonHelper.ElementParser<ChallengeFriendEntity.FriendItem>() {
            @Override
            public ChallengeFriendEntity.FriendItem parseElement(JsonElement jsonElement) {
                JsonObject jsonObject = jsonElement.getAsJsonObject();

                ChallengeFriendEntity.FriendItem entity = new ChallengeFriendEntity.FriendItem();
                entity.friendId = getString(jsonObject, "friendId");
                entity.name = getString(jsonObject, "name");
                // ioLevel is kept as a string here, whereas RankingParser reads the same key as an
                // int.
                entity.ioLevel = getString(jsonObject, "ioLevel");
                entity.avatarUrl = getString(jsonObject, "avatarUrl");

                return entity;
            }
        });

        return entity;
    }
}
