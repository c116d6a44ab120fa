/*
 * Builds an AllianceTaxLogEntity from a JSON object with the user's rights flag, the optional
 * current tax percentages for wood, iron, stone and gold, and the "taxLog" array of past settings.
 * The array goes through getArray with an anonymous ElementParser that creates one TaxLogItem per
 * element, each with a dateTime string and the four percentages. The same keys are read as in the
 * tax change parser, into the log entity's own nested types.
 */
package org.pelrirel.android.v6.gson.alliance.tax;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.gson.JsonHelper;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.tax.AllianceTaxLogEntity;

public final class AllianceTaxLogDeserializer extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject json, Type typeOfT, JsonDeserializationContext context) {
        AllianceTaxLogEntity entity = new AllianceTaxLogEntity();

        entity.hasRights = getBoolean(json, "hasRights");
        JsonObject currentTaxObj = getObject(json, "currentTax");
        // Stays null when getObject yields null, so consumers must handle a missing current tax.
        AllianceTaxLogEntity.CurrentTax currentTax = null;
        if (currentTaxObj != null) {
            currentTax = new AllianceTaxLogEntity.CurrentTax();
            currentTax.woodPercent = getInt(currentTaxObj, "woodPercent");
            currentTax.ironPercent = getInt(currentTaxObj, "ironPercent");
            currentTax.stonePercent = getInt(currentTaxObj, "stonePercent");
            currentTax.goldPercent = getInt(currentTaxObj, "goldPercent");
        }
        entity.currentTax = currentTax;
        entity.taxLog = getArray(json, "taxLog", new JsonHelper.ElementParser<AllianceTaxLogEntity.TaxLogItem>() {
            @Override
            public AllianceTaxLogEntity.TaxLogItem parseElement(JsonElement jsonElement) {
                // A log element that is not a JSON object makes Gson's getAsJsonObject throw
                // IllegalStateException.
                JsonObject dataObj = jsonElement.getAsJsonObject();
                AllianceTaxLogEntity.TaxLogItem taxLogItem = new AllianceTaxLogEntity.TaxLogItem();
                taxLogItem.dateTime = getString(dataObj, "dateTime");
                taxLogItem.woodPercent = getInt(dataObj, "woodPercent");
                taxLogItem.ironPercent = getInt(dataObj, "ironPercent");
                taxLogItem.stonePercent = getInt(dataObj, "stonePercent");
                taxLogItem.goldPercent = getInt(dataObj, "goldPercent");
                return taxLogItem;
            }
        });

        return entity;
    }
}
