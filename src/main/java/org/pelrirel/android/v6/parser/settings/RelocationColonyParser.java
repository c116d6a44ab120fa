/*
 * Turns one entry of the relocation response's colony array into a ColonyItem with an id, a
 * happiness value and an efficiency string. RelocationParser supplies an instance to getArray.
 */
package org.pelrirel.android.v6.parser.settings;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.settings.RelocationEntity;
import org.pelrirel.android.v6.gson.JsonHelper;

final class RelocationColonyParser implements JsonHelper.ElementParser<RelocationEntity.ColonyItem> {
    /**
     * The RelocationParser that created this instance, set once in the constructor.
     */
    final RelocationParser parser;

    RelocationColonyParser(RelocationParser parser) {
        this.parser = parser;
    }

    @Override
    public final RelocationEntity.ColonyItem parseElement(JsonElement element) {
        // Gson throws IllegalStateException here if a colony entry is not a JSON object.
        JsonObject jsonObject = element.getAsJsonObject();
        RelocationEntity.ColonyItem colonyItem = new RelocationEntity.ColonyItem();

        // The helpers are called through the class name, so they are static members that
        // RelocationParser inherits from EntityParser.
        colonyItem.colonyId = RelocationParser.getInt(jsonObject, "colonyId");
        colonyItem.happiness = RelocationParser.getInt(jsonObject, "happiness");
        // Efficiency is read as a string, unlike the two int fields above it.
        colonyItem.efficiency = RelocationParser.getString(jsonObject, "efficiency");

        return colonyItem;
    }
}
