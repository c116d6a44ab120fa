/*
 * Turns a counter-espionage JSON response into a CounterEspionageEntity whose holdings list is
 * built one element at a time. createEntity passes getArray an anonymous ElementParser for each
 * nesting level. The holdings callback reads each holding's scalar values, then calls getArray
 * twice more on that holding's own object to get its infiltrated users and infiltrated alliances.
 * No state is kept between calls; all values live in locals of the anonymous parsers.
 */
package org.pelrirel.android.v6.commandcenter.spy.parser;

import java.lang.reflect.Type;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.gson.JsonHelper.ElementParser;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.CounterEspionageEntity;

public final class CounterEspionageParser extends EntityParser {
    @Override
    public final BaseEntity createEntity(final JsonObject response, final Type type, final JsonDeserializationContext context) {
        final CounterEspionageEntity entity = new CounterEspionageEntity();
        entity.holdings = getArray(response, "holdings", new ElementParser<CounterEspionageEntity.HoldingsItem>() {

            @Override
            public final CounterEspionageEntity.HoldingsItem parseElement(JsonElement jsonElement) {
                // Each holdings element must be a JSON object. Gson's getAsJsonObject throws
                // IllegalStateException for an array, primitive or JsonNull, so one malformed
                // element aborts the whole parse.
                JsonObject json = jsonElement.getAsJsonObject();
                CounterEspionageEntity.HoldingsItem item = new CounterEspionageEntity.HoldingsItem();
                item.id = getString(json, "id");
                item.type = getInt(json, "type");
                item.number = getInt(json, "number");
                item.counterEspionageLevel = getInt(json, "counterEspionageLevel");
                item.defendingSpyCount = getInt(json, "defendingSpyCount");
                // The nested lists are read from this holding's json, not from the top-level
                // response, so each holding carries only the users and alliances listed under it.
                item.infiltratedUsers = getArray(json, "infiltratedUsers",
                        new ElementParser<CounterEspionageEntity.HoldingsItem.InfiltratedUsersItem>() {

                            @Override
                            public final CounterEspionageEntity.HoldingsItem.InfiltratedUsersItem parseElement(JsonElement jsonElement) {
                                // This json and the item below are locals of the inner parser and
                                // shadow the holding's variables. The holding item returned at the
                                // end of the outer callback is not touched by them.
                                JsonObject json = jsonElement.getAsJsonObject();
                                CounterEspionageEntity.HoldingsItem.InfiltratedUsersItem item = new CounterEspionageEntity.HoldingsItem.InfiltratedUsersItem();
                                item.missionId = getInt(json, "missionId");
                                item.id = getInt(json, "id");
                                item.name = getString(json, "name");
                                item.spyCount = getInt(json, "spyCount");
                                item.espionageLevel = getInt(json, "espionageLevel");
                                item.inDynasticMarriage = getBoolean(json, "inDynasticMarriage");
                                return item;
                            }
                        });
                item.infiltratedAlliances = getArray(json, "infiltratedAlliances",
                        new ElementParser<CounterEspionageEntity.HoldingsItem.InfiltratedAlliancesItem>() {

                            @Override
                            public final CounterEspionageEntity.HoldingsItem.InfiltratedAlliancesItem parseElement(JsonElement jsonElement) {
                                JsonObject json = jsonElement.getAsJsonObject();
                                // Alliance entries use the same keys as user entries except
                                // inDynasticMarriage, which only the user items read.
                                CounterEspionageEntity.HoldingsItem.InfiltratedAlliancesItem item = new CounterEspionageEntity.HoldingsItem.InfiltratedAlliancesItem();
                                item.missionId = getInt(json, "missionId");
                                item.id = getInt(json, "id");
                                item.name = getString(json, "name");
                                item.spyCount = getInt(json, "spyCount");
                                item.espionageLevel = getInt(json, "espionageLevel");
                                return item;
                            }
                        });
                return item;
            }
        });
        return entity;
    }
}
