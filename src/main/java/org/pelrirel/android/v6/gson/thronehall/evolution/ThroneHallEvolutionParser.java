/*
 * Builds a ThroneHallEvolutionEntity from a JSON object that holds up to twelve named chart
 * sections, each read by getPrimitive into a ThroneHallEvolutionChartEntity. In every section, the
 * "cols" array gives the column keys. Those keys then index the parallel structures: the labels
 * under "strings"."cols", the integer cells of each row in "values", and the row dates. When
 * getObject yields null for a section, that entity field is left null.
 */
package org.pelrirel.android.v6.gson.thronehall.evolution;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.gson.JsonHelper;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.thronehall.evolution.ThroneHallEvolutionChartEntity;
import org.pelrirel.android.v6.mvc.entity.thronehall.evolution.ThroneHallEvolutionEntity;

public final class ThroneHallEvolutionParser extends EntityParser {
    /**
     * Returns null when getObject finds nothing under jsonElementName. Otherwise it returns a
     * chart whose keys, strings, values and dates all follow the column order given by "cols".
     */
    private ThroneHallEvolutionChartEntity getPrimitive(JsonObject jsonObject, String jsonElementName) {
        JsonObject jsonChartObject;
        ThroneHallEvolutionChartEntity evolution = new ThroneHallEvolutionChartEntity();
        JsonObject jsonCurrent = getObject(jsonObject, jsonElementName);
        if (jsonCurrent == null) {
            return null;
        }

        // keys fixes the column order for every later loop: strings[i] and each row's map entries
        // are looked up with keys[i].
        final String[] keys = parseArray(jsonCurrent.getAsJsonArray("cols"), new JsonHelper.ElementParser<String>() {
            @Override
            public String parseElement(JsonElement jsonElement) {
                return jsonElement.getAsString();
            }
        });
        evolution.keys = keys;
        jsonChartObject = getObject(jsonCurrent, "strings");
        evolution.chartName = getString(jsonChartObject, "chartName");
        JsonObject jsonStringCols = getObject(jsonChartObject, "cols");
        // Labels are stored by position, so strings[i] is the label for keys[i]. A key with no
        // entry under "strings"."cols" gets whatever getString returns for a missing member.
        final String[] strings = new String[keys.length];

        for (int i = 0; i < keys.length; i++) {
            strings[i] = getString(jsonStringCols, keys[i]);
        }

        evolution.strings = strings;

        // Each element of "values" is one row. For keys ["gold","wood"] and a row
        // {"gold":5,"wood":3,"for_date":"d1"}, the loop adds the map {gold=5, wood=3} to dataList
        // and "d1" to dates at the same index.
        JsonArray values = jsonCurrent.getAsJsonArray("values");
        List<HashMap<String, Integer>> dataList = new ArrayList<>();
        // dates is sized to the row count, so dates[i] and dataList.get(i) always describe the
        // same row.
        String[] dates = new String[values.size()];
        for (int i = 0; i < values.size(); i++) {
            JsonObject valueItem = values.get(i).getAsJsonObject();
            HashMap<String, Integer> dataItem = new HashMap<>();
            for (int j = 0; j < keys.length; j++) {
                dataItem.put(keys[j], getInt(valueItem, keys[j]));
            }
            dates[i] = getString(valueItem, "for_date");
            dataList.add(dataItem);
        }
        evolution.values = dataList;
        evolution.dates = dates;
        return evolution;
    }

    @Override
    public BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext context) {
        ThroneHallEvolutionEntity entity = new ThroneHallEvolutionEntity();
        entity.income = getPrimitive(jsonObject, "income");
        entity.holdings = getPrimitive(jsonObject, "holdings");
        entity.userEvolution = getPrimitive(jsonObject, "user_evolution");
        entity.development = getPrimitive(jsonObject, "development");
        entity.battles = getPrimitive(jsonObject, "battles");
        entity.army = getPrimitive(jsonObject, "army");
        entity.casualties = getPrimitive(jsonObject, "casualties");
        entity.sale = getPrimitive(jsonObject, "sale");
        entity.donate = getPrimitive(jsonObject, "donate");
        entity.greatPeople = getPrimitive(jsonObject, "great_people");
        entity.activity = getPrimitive(jsonObject, "activity");
        entity.chests = getPrimitive(jsonObject, "chests");
        return entity;
    }
}
