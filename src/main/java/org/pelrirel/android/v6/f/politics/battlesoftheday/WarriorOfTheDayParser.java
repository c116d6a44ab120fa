/*
 * Parses the warrior-of-the-day ranking into a WarriorOfTheDayEntity. First it copies the
 * top-level strings for the date range, the selected date and a description. Then it maps the
 * ranking array element by element into Warrior records, and last it reads a top-level userId.
 */
package org.pelrirel.android.v6.f.politics.battlesoftheday;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.gson.JsonHelper;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.politics.battlesoftheday.WarriorOfTheDayEntity;

public final class WarriorOfTheDayParser extends EntityParser {
    @Override
    public BaseEntity createEntity(JsonObject jsonElement, Type type, JsonDeserializationContext context) {
        WarriorOfTheDayEntity model = new WarriorOfTheDayEntity();
        model.fromDate = getString(jsonElement, "fromDate");
        model.toDate = getString(jsonElement, "toDate");
        model.selectedDate = getString(jsonElement, "selectedDate");
        model.description = getString(jsonElement, "description");
        WarriorOfTheDayEntity.Warrior[] ranking = getArray(jsonElement, "ranking", new JsonHelper.ElementParser<WarriorOfTheDayEntity.Warrior>() {
            @Override
            public WarriorOfTheDayEntity.Warrior parseElement(JsonElement elem) {
                JsonObject objRanking = null;
                WarriorOfTheDayEntity.Warrior warrior = null;
                // Unlike the other element parsers here, this one returns a null Warrior for a
                // null element instead of throwing, so the ranking array may end up with null
                // entries.
                if (elem != null) {
                    objRanking = elem.getAsJsonObject();
                    warrior = new WarriorOfTheDayEntity.Warrior();
                    warrior.rank = getInt(objRanking, "rank");
                    warrior.userName = getString(objRanking, "userName");
                    warrior.userId = getInt(objRanking, "userId");
                    warrior.battlesCount = getInt(objRanking, "battlesCount");
                    // points is the only long field of a Warrior, while rank, userId and
                    // battlesCount are ints.
                    warrior.points = getLong(objRanking, "points");
                }
                return warrior;
            }
        });
        model.ranking = ranking;
        // This userId sits next to ranking and is separate from the userId inside each Warrior.
        model.userId = getInt(jsonElement, "userId");
        return model;
    }
}
