/*
 * Builds a BabysittersLogEntity whose only content is the babysitters array, and
 * BabysittersLogItemParser turns each element of it into a log item.
 */
package org.pelrirel.android.v6.parser.settings.babysitters;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.settings.babysitters.BabysittersLogEntity;
import org.pelrirel.android.v6.gson.EntityParser;

public final class BabysittersLogParser extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext context) {
        BabysittersLogEntity babysittersLogEntity = new BabysittersLogEntity();
        // BabysittersParser reads the same key, but here the entries are parsed as log items of
        // name and date, not as accounts with rights.
        babysittersLogEntity.babysitters = getArray(jsonObject, "babysitters", new BabysittersLogItemParser(this));

        return babysittersLogEntity;
    }
}
