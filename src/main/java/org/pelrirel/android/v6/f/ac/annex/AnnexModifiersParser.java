/*
 * Reads a modifiers array and a terrainId from JSON into an AnnexModifiersEntity; getArray runs
 * the inline parser on each array element to produce one ModifiersItem holding text, value and id.
 */
package org.pelrirel.android.v6.f.ac.annex;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.gson.JsonHelper;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexModifiersEntity;

public final class AnnexModifiersParser extends EntityParser {
    @Override
    public final BaseEntity createEntity(final JsonObject json, final Type typeOfT, final JsonDeserializationContext context) {
        final AnnexModifiersEntity annexEntity = new AnnexModifiersEntity();

        annexEntity.modifiers = getArray(json, "modifiers",
                new JsonHelper.ElementParser<AnnexModifiersEntity.ModifiersItem>() {
                    @Override
                    public final AnnexModifiersEntity.ModifiersItem parseElement(final JsonElement element) {
                        // An element that is not a JSON object makes getAsJsonObject throw
                        // IllegalStateException, which ends the parse.
                        JsonObject jsonObject = element.getAsJsonObject();
                        AnnexModifiersEntity.ModifiersItem modifiersItem = new AnnexModifiersEntity.ModifiersItem();
                        modifiersItem.text = getString(jsonObject, "text");
                        // value is read as a string rather than a number, so no numeric conversion
                        // happens here.
                        modifiersItem.value = getString(jsonObject, "value");
                        modifiersItem.id = getInt(jsonObject, "id");
                        return modifiersItem;
                    }
                });
        // terrainId is read after the array; the two reads are independent, so their order has no
        // effect.
        annexEntity.terrainId = getInt(json, "terrainId");
        return annexEntity;
    }
}
