/*
 * Reads the babysitters response into a BabysittersEntity by parsing two arrays: babysitters
 * through BabysittersItemParser and babysatAccounts through BabysatAccountsItemParser. Each
 * element parser is created fresh with this parser as its owner.
 */
package org.pelrirel.android.v6.parser.settings.babysitters;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.settings.babysitters.BabysittersEntity;
import org.pelrirel.android.v6.gson.EntityParser;

public final class BabysittersParser extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext context) {
        BabysittersEntity babysittersEntity = new BabysittersEntity();
        babysittersEntity.babysitters = getArray(jsonObject, "babysitters", new BabysittersItemParser(this));
        // The two arrays are read independently, so the content of one has no effect on the other.
        babysittersEntity.babysatAccounts = getArray(jsonObject, "babysatAccounts", new BabysatAccountsItemParser(this));

        return babysittersEntity;
    }
}
