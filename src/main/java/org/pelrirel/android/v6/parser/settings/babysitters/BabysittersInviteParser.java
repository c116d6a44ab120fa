/*
 * Reads the babysitter-invite response into a BabysittersInviteEntity: the rules text and whether
 * more babysitters may be invited.
 */
package org.pelrirel.android.v6.parser.settings.babysitters;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.settings.babysitters.BabysittersInviteEntity;
import org.pelrirel.android.v6.gson.EntityParser;

public final class BabysittersInviteParser extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext context) {
        BabysittersInviteEntity babysittersInviteEntity = new BabysittersInviteEntity();
        // Both the key and the field use the capitalised spelling Rules, unlike the camelCase keys
        // elsewhere, and the lookup matches that exact spelling because JSON keys are
        // case-sensitive.
        babysittersInviteEntity.Rules = getString(jsonObject, "Rules");
        babysittersInviteEntity.canInviteMoreBabysitters = getBoolean(jsonObject, "canInviteMoreBabysitters");

        return babysittersInviteEntity;
    }
}
