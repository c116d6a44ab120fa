/*
 * Builds a block-list entity from a JSON response by turning each element of its "players" array
 * into an item that holds a player id and a name; the inherited getArray helper walks the array
 * and calls the element parser below once per element.
 */
package org.pelrirel.android.v6.f.blocklist;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.settings.blocklist.BlockListEntity;

public final class BlockListParser extends EntityParser {

	@Override
	public final BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext context) {
		BlockListEntity entity = new BlockListEntity();
		entity.players = getArray(jsonObject, "players", new ElementParser<BlockListEntity.PlayersItem>() {
			@Override
			public BlockListEntity.PlayersItem parseElement(JsonElement element) {
				// Each element must be a JSON object, because getAsJsonObject throws
				// IllegalStateException for anything else, such as a bare number or string.
				JsonObject player = element.getAsJsonObject();
				BlockListEntity.PlayersItem pr = new BlockListEntity.PlayersItem();
				pr.playerId = getInt(player, "playerId");
				pr.playerName = getString(player, "playerName");
				return pr;
			}
		});
		return entity;
	}
}
