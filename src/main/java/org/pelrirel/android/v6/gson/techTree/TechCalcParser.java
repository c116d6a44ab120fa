/*
 * Builds the tech-calculator entity from up to six named optional sections and two arrays,
 * buildings and researches. The same static parseItem handles every section and every array
 * element, yielding a TechCalcItem with name, id, current and maximum level, and purpose. Sections
 * whose key is absent are skipped, which leaves those entity fields untouched.
 */
package org.pelrirel.android.v6.gson.techTree;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.gson.JsonHelper;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.techTree.caclulator.TechCalcEntity;
import org.pelrirel.android.v6.mvc.entity.techTree.caclulator.TechCalcItem;

public class TechCalcParser extends EntityParser {
    @Override
    public BaseEntity createEntity(JsonObject json, Type typeOfT, JsonDeserializationContext context) {
        TechCalcEntity entity = new TechCalcEntity();
        // Each has check guards one optional section, so parseItem only runs on sections the
        // response actually contains.
        if (json.has("architecture")) {
            entity.architecture = parseItem(getObject(json, "architecture"));
        }
        if (json.has("guildOfBuilders")) {
            // The JSON key guildOfBuilders is stored in the field gildOfBuilders, so renaming
            // either side must keep this mapping.
            entity.gildOfBuilders = parseItem(getObject(json, "guildOfBuilders"));
        }
        if (json.has("militaryAcademy")) {
            entity.militaryAcademy = parseItem(getObject(json, "militaryAcademy"));
        }
        if (json.has("militaryUniversity")) {
            entity.militaryUniversity = parseItem(getObject(json, "militaryUniversity"));
        }
        if (json.has("scienceAcademy")) {
            entity.scienceAcademy = parseItem(getObject(json, "scienceAcademy"));
        }
        if (json.has("university")) {
            entity.university = parseItem(getObject(json, "university"));
        }
        // buildings and researches use identical element parsers, and unlike the named sections
        // they are read without a has check.
        entity.buildings = getArray(json, "buildings",
                new JsonHelper.ElementParser<TechCalcItem>() {
                    @Override
                    public TechCalcItem parseElement(JsonElement jsonElement) {
                        return parseItem(jsonElement.getAsJsonObject());
                    }
                });
        entity.researches = getArray(json, "researches",
                new JsonHelper.ElementParser<TechCalcItem>() {
                    @Override
                    public TechCalcItem parseElement(JsonElement jsonElement) {
                        return parseItem(jsonElement.getAsJsonObject());
                    }
                });
        return entity;
    }

    /**
     * Package-visible static helper shared by the sections and both arrays; purpose holds the raw
     * purposeType string with no conversion.
     */
    static TechCalcItem parseItem(JsonObject jsonObject) {
        TechCalcItem item = new TechCalcItem();
        item.name = getString(jsonObject, "name");
        item.id = getInt(jsonObject, "id");
        item.currentLevel = getInt(jsonObject, "currentLevel");
        item.maxLevel = getInt(jsonObject, "maxLevel");
        item.purpose = getString(jsonObject, "purposeType");
        return item;
    }
}
