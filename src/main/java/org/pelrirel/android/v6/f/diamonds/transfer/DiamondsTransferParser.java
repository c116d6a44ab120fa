/*
 * Builds a DiamondsTransferEntity from one JSON object. It reads the available diamond count and
 * parses the "playerRealms" array into items with PlayerRealmsItemParser, which receives this
 * parser.
 */
package org.pelrirel.android.v6.f.diamonds.transfer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.premium.diamonds.transfer.DiamondsTransferEntity;

public final class DiamondsTransferParser extends EntityParser {
    @Override
    public BaseEntity createEntity(JsonObject jsonObject, Type type,
                                   JsonDeserializationContext context) {
        DiamondsTransferEntity entity = new DiamondsTransferEntity();
        entity.availableDiamonds = getInt(jsonObject,
                "availableDiamonds");
        // Each element of "playerRealms" becomes one PlayerRealmsItem, with its own id, name and
        // diamond count.
        entity.playerRealms = getArray(jsonObject, "playerRealms",
                new PlayerRealmsItemParser(this));
        return entity;
    }
}
