/*
 * Turns one element of the "playerRealms" array into a PlayerRealmsItem holding an int id, a
 * string name and an int diamond count. The values are read through the static getters of
 * DiamondsTransferParser.
 */
package org.pelrirel.android.v6.f.diamonds.transfer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;

import org.pelrirel.android.v6.gson.JsonHelper;
import org.pelrirel.android.v6.mvc.entity.premium.diamonds.transfer.DiamondsTransferEntity;

final class PlayerRealmsItemParser implements JsonHelper.ElementParser<DiamondsTransferEntity.PlayerRealmsItem> {
    final DiamondsTransferParser parser;

    PlayerRealmsItemParser(DiamondsTransferParser parser) {
        this.parser = parser;
    }

    @Override
    public DiamondsTransferEntity.PlayerRealmsItem parseElement(JsonElement json) {
        // No null or type check is made here. A non-object element makes getAsJsonObject throw
        // IllegalStateException, so each array entry must be a JSON object.
        JsonObject jsonObject = json.getAsJsonObject();
        DiamondsTransferEntity.PlayerRealmsItem item = new DiamondsTransferEntity.PlayerRealmsItem();
        item.id = DiamondsTransferParser.getInt(jsonObject, "id");
        item.name = DiamondsTransferParser.getString(jsonObject, "name");
        item.diamonds = DiamondsTransferParser.getInt(jsonObject, "diamonds");
        return item;
    }
}
