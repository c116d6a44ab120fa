/*
 * Builds one batch of battle results for a PoliticsBattlesOfTheDayEntity. Each object in the
 * battles array becomes a BattlesItem holding its date, net worth, report id and winner name. The
 * top-level isLastPage flag is copied next to the list.
 */
package org.pelrirel.android.v6.f.politics.battlesoftheday;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.gson.JsonHelper;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.politics.battlesoftheday.PoliticsBattlesOfTheDayEntity;

public final class PoliticsBattlesOfTheDayParser extends EntityParser {
    @Override
    public BaseEntity createEntity(JsonObject jsonElement, Type type, JsonDeserializationContext context) {
        PoliticsBattlesOfTheDayEntity model = new PoliticsBattlesOfTheDayEntity();
        model.battles = getArray(jsonElement, "battles", new JsonHelper.ElementParser<PoliticsBattlesOfTheDayEntity.BattlesItem>() {
            @Override
            public PoliticsBattlesOfTheDayEntity.BattlesItem parseElement(JsonElement elem) {
                JsonObject item = elem.getAsJsonObject();
                PoliticsBattlesOfTheDayEntity.BattlesItem battles = new PoliticsBattlesOfTheDayEntity.BattlesItem();
                battles.date = getString(item, "date");
                // netWorth and reportId are read as int, not long, so this entity cannot hold
                // values beyond the int range.
                battles.netWorth = getInt(item, "netWorth");
                battles.reportId = getInt(item, "reportId");
                battles.winnerName = getString(item, "winnerName");
                return battles;
            }
        });
        // isLastPage is read from the same top-level object as battles, not from inside any array
        // element.
        model.isLastPage = getBoolean(jsonElement, "isLastPage");
        return model;
    }
}
