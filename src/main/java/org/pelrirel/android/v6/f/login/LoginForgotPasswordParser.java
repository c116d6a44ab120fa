/*
 * Maps a forgot-password response to a LoginForgotPasswordEntity by reading the single boolean
 * "success". The type and context arguments are unused, and every other member of the JSON object
 * is ignored.
 */
package org.pelrirel.android.v6.f.login;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.login.LoginForgotPasswordEntity;

final public class LoginForgotPasswordParser extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext context) {
        final LoginForgotPasswordEntity entity = new LoginForgotPasswordEntity();
        entity.success = getBoolean(jsonObject, "success");
        return entity;
    }
}
