/*
 * Maps an email-confirmation response onto a ConfirmEmailEntity by copying four top-level values,
 * one string, two booleans and one int, through the helpers inherited from EntityParser.
 */
package org.pelrirel.android.v6.parser.settings;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.settings.ConfirmEmailEntity;
import org.pelrirel.android.v6.gson.EntityParser;

public final class ConfirmEmailParser extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext context) {
        ConfirmEmailEntity confirmEmailEntity = new ConfirmEmailEntity();
        // Each key is looked up on its own, so the order of these assignments has no effect on the
        // result.
        confirmEmailEntity.email = getString(jsonObject, "email");
        confirmEmailEntity.isConfirmed = getBoolean(jsonObject, "isConfirmed");
        confirmEmailEntity.hasChangeEmail = getBoolean(jsonObject, "hasChangeEmail");
        confirmEmailEntity.hoursIncome = getInt(jsonObject, "hoursIncome");

        return confirmEmailEntity;
    }
}
