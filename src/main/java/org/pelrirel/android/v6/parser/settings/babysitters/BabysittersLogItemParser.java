/*
 * Parses one entry of the babysitters log into a BabysittersLogEntity.BabysittersItem holding a
 * name and a date. That type is different from BabysittersEntity.BabysittersItem, even though the
 * two share a simple name.
 */
package org.pelrirel.android.v6.parser.settings.babysitters;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.settings.babysitters.BabysittersLogEntity;
import org.pelrirel.android.v6.gson.JsonHelper;

final class BabysittersLogItemParser implements JsonHelper.ElementParser<BabysittersLogEntity.BabysittersItem> {
    final BabysittersLogParser parser;

    BabysittersLogItemParser(BabysittersLogParser parser) {
        this.parser = parser;
    }

    @Override
    public final BabysittersLogEntity.BabysittersItem parseElement(JsonElement element) {
        // Gson throws IllegalStateException if a log entry is not a JSON object.
        JsonObject jsonObject = element.getAsJsonObject();
        BabysittersLogEntity.BabysittersItem babysittersItem = new BabysittersLogEntity.BabysittersItem();
        babysittersItem.name = BabysittersLogParser.getString(jsonObject, "name");
        // The date stays a string exactly as the response gives it, and nothing here parses it.
        babysittersItem.date = BabysittersLogParser.getString(jsonObject, "date");

        return babysittersItem;
    }
}
