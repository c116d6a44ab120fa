/*
 * Turns one entry of the babysitters array into a BabysittersItem with an id, a name and a
 * full-rights flag. BabysittersParser passes a new instance to getArray for that array.
 */
package org.pelrirel.android.v6.parser.settings.babysitters;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.settings.babysitters.BabysittersEntity;
import org.pelrirel.android.v6.gson.JsonHelper;

final class BabysittersItemParser implements JsonHelper.ElementParser<BabysittersEntity.BabysittersItem> {
    /**
     * The BabysittersParser that created this instance.
     */
    final BabysittersParser parser;

    BabysittersItemParser(BabysittersParser parser) {
        this.parser = parser;
    }

    @Override
    public final BabysittersEntity.BabysittersItem parseElement(JsonElement element) {
        // Gson throws IllegalStateException here when an entry is not a JSON object.
        JsonObject jsonObject = element.getAsJsonObject();
        BabysittersEntity.BabysittersItem babysittersItem = new BabysittersEntity.BabysittersItem();
        babysittersItem.id = BabysittersParser.getInt(jsonObject, "id");
        babysittersItem.name = BabysittersParser.getString(jsonObject, "name");
        // The full-rights flag is what sets this item apart from BabysatAccountsItem, which holds
        // only an id and a name.
        babysittersItem.hasFullRights = BabysittersParser.getBoolean(jsonObject, "hasFullRights");

        return babysittersItem;
    }
}
