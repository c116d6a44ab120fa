/*
 * Parses one entry of the babysatAccounts array into a BabysatAccountsItem holding an id and a
 * name. BabysittersParser creates an instance for getArray, alongside BabysittersItemParser for
 * the other array.
 */
package org.pelrirel.android.v6.parser.settings.babysitters;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.settings.babysitters.BabysittersEntity;
import org.pelrirel.android.v6.gson.JsonHelper;

final class BabysatAccountsItemParser implements JsonHelper.ElementParser<BabysittersEntity.BabysatAccountsItem> {
    /**
     * The owning BabysittersParser, set once in the constructor.
     */
    final BabysittersParser parser;

    BabysatAccountsItemParser(BabysittersParser parser) {
        this.parser = parser;
    }

    @Override
    public final BabysittersEntity.BabysatAccountsItem parseElement(JsonElement element) {
        // Each array entry must be a JSON object, or Gson's getAsJsonObject throws
        // IllegalStateException.
        JsonObject jsonObject = element.getAsJsonObject();
        BabysittersEntity.BabysatAccountsItem babysatAccountsItem = new BabysittersEntity.BabysatAccountsItem();
        // The helpers are static and are reached through BabysittersParser, which inherits them
        // from EntityParser.
        babysatAccountsItem.id = BabysittersParser.getInt(jsonObject, "id");
        babysatAccountsItem.name = BabysittersParser.getString(jsonObject, "name");

        return babysatAccountsItem;
    }
}
