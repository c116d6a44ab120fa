/*
 * Converts a tech-calculator response into a total cost plus a list of per-level costs. The single
 * static parsePrice builds both, so the total and each level share the same time and resource
 * fields. parsePrice is package-visible, so it can be called from elsewhere in this package for
 * the same price shape.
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
import org.pelrirel.android.v6.mvc.entity.techTree.caclulator.TechCalcCalculationEntity;
import org.pelrirel.android.v6.mvc.entity.techTree.caclulator.TechCalcPrice;

public class TechCalcCalculationParser extends EntityParser {
    @Override
    public BaseEntity createEntity(JsonObject json, Type typeOfT, JsonDeserializationContext context) {
        TechCalcCalculationEntity calculationEntity = new TechCalcCalculationEntity();
        // The total and every entry of the levels array go through the same parsePrice, so a field
        // added there appears in both.
        calculationEntity.total = parsePrice(getObject(json, "total"));
        calculationEntity.prices = getArray(json, "levels",
                new JsonHelper.ElementParser<TechCalcPrice>() {
                    @Override
                    public TechCalcPrice parseElement(JsonElement jsonElement) {
                        return parsePrice(jsonElement.getAsJsonObject());
                    }
                });
        return calculationEntity;
    }

    static TechCalcPrice parsePrice(JsonObject jsonObject) {
        TechCalcPrice price = new TechCalcPrice();
        price.time = getLong(jsonObject, "time");
        price.goldPrice = getLong(jsonObject, "gold");
        price.woodPrice = getLong(jsonObject, "wood");
        price.stonePrice = getLong(jsonObject, "stone");
        price.ironPrice = getLong(jsonObject, "iron");
        // level is read only when present. For example, an entry with level 3 gets 3, while an
        // object without the key leaves price.level at whatever TechCalcPrice starts with.
        if (jsonObject.has("level")) {
            price.level = getInt(jsonObject, "level");
        }
        return price;
    }
}
