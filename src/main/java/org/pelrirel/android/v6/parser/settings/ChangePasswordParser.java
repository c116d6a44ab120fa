/*
 * Turns a password-change JSON response into a ChangePasswordEntity through the createEntity hook
 * inherited from EntityParser.
 */
package org.pelrirel.android.v6.parser.settings;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.settings.ChangePasswordEntity;
import org.pelrirel.android.v6.gson.EntityParser;

public final class ChangePasswordParser extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext context) {
        ChangePasswordEntity changePasswordEntity = new ChangePasswordEntity();
        // Only the success flag is read, and any other keys in the response are ignored.
        changePasswordEntity.success = getBoolean(jsonObject, "success");

        return changePasswordEntity;
    }
}
