/*
 * Builds an AllianceTaxChangeEntity from a JSON object: whether the user has rights, the current
 * tax as per-resource percentages, and a log of past tax settings. The optional "currentTax"
 * object is read only when getObject returns it. The "taxLog" array is mapped through getArray
 * with an anonymous ElementParser that produces one TaxLogItem per element. The parsing mirrors
 * the tax log parser key for key, but fills the change entity's own nested types.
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
import org.pelrirel.android.v6.mvc.entity.alliance.tax.AllianceTaxChangeEntity;

public final class AllianceTaxChangeDeserializer extends EntityParser {

    @Override
    public final BaseEntity createEntity(JsonObject json, Type typeOfT, JsonDeserializationContext context) {
        AllianceTaxChangeEntity entity = new AllianceTaxChangeEntity();

        entity.hasRights = getBoolean(json, "hasRights");
        JsonObject currentTaxObj = getObject(json, "currentTax");
        // Left null when getObject yields null, so entity.currentTax is null rather than a
        // CurrentTax holding default percentages.
        AllianceTaxChangeEntity.CurrentTax currentTax = null;
        if (currentTaxObj != null) {
            currentTax = new AllianceTaxChangeEntity.CurrentTax();
            currentTax.woodPercent = getInt(currentTaxObj, "woodPercent");
            currentTax.ironPercent = getInt(currentTaxObj, "ironPercent");
            currentTax.stonePercent = getInt(currentTaxObj, "stonePercent");
            currentTax.goldPercent = getInt(currentTaxObj, "goldPercent");
        }
        entity.currentTax = currentTax;
        entity.taxLog = getArray(json, "taxLog", new JsonHelper.ElementParser<AllianceTaxChangeEntity.TaxLogItem>() {
            @Override
            public AllianceTaxChangeEntity.TaxLogItem parseElement(JsonElement jsonElement) {
                JsonObject dataObj = jsonElement.getAsJsonObject();
                AllianceTaxChangeEntity.TaxLogItem taxLogItem = new AllianceTaxChangeEntity.TaxLogItem();
                // The timestamp is kept as the raw string from the response, and no date parsing
                // happens here.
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
