/*
 * Turns the JSON object for the espionage overview tab into an EspionageAllTabEntity. createEntity
 * reads three lists (users, alliances and independent cities) through getKeyedArray. Each list
 * gets its own anonymous KeyedElementParser that builds one item per element. It then copies three
 * top-level boolean flags. Each element parser reads only from its own element and writes only to
 * a fresh item, so the lists share no state and the order of the three reads carries no meaning.
 */
package org.pelrirel.android.v6.commandcenter.spy.parser;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.gson.JsonHelper;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageAllTabEntity;

public final class EspionageAllTabParser extends EntityParser {

    @Override
    public final BaseEntity createEntity(JsonObject json, Type typeOfT,
            JsonDeserializationContext context) {
        EspionageAllTabEntity entity = new EspionageAllTabEntity();
        // getKeyedArray owns how the parsed users are collected and what the field holds when the
        // key is absent. This anonymous parser only turns one element into one UsersItem.
        entity.users = getKeyedArray(json, "users",
                new KeyedElementParser<EspionageAllTabEntity.UsersItem>() {
                    @Override
                    public EspionageAllTabEntity.UsersItem parseElement(
                            JsonElement json) {
                        // Every users element must be a JSON object, because Gson's
                        // getAsJsonObject throws IllegalStateException for arrays, primitives and
                        // JSON null.
                        JsonObject jsonObject = json.getAsJsonObject();
                        EspionageAllTabEntity.UsersItem usersItem = new EspionageAllTabEntity.UsersItem();
                        usersItem.id = getInt(jsonObject, "id");
                        usersItem.name = getString(jsonObject, "name");
                        usersItem.distance = getInt(jsonObject, "distance");
                        usersItem.points = getInt(jsonObject, "points");
                        usersItem.spyCount = getInt(jsonObject, "spyCount");
                        // The abandoned-empire and barbarian-camp flags are read independently. If
                        // a payload sets both, this code keeps both, since nothing here makes them
                        // exclusive.
                        usersItem.isAbandonedEmpire = getBoolean(jsonObject,
                                "isAbandonedEmpire");
                        usersItem.isBarbarianCamp = getBoolean(jsonObject,
                                "isBarbarianCamp");
                        // holdingId and spyCapitalMissionId are stored as plain ints next to
                        // canSpyCapital. No check here ties the flag to either id.
                        usersItem.holdingId = getInt(jsonObject, "holdingId");
                        usersItem.spyCapitalMissionId = getInt(jsonObject,
                                "spyCapitalMissionId");
                        usersItem.canSpyCapital = getBoolean(jsonObject,
                                "canSpyCapital");
                        return usersItem;
                    }
                });

        entity.alliances = getKeyedArray(
                json,
                "alliances",
                new KeyedElementParser<EspionageAllTabEntity.AlliancesItem>() {
                    @Override
                    public EspionageAllTabEntity.AlliancesItem parseElement(
                            JsonElement json) {
                        // Alliance items read only id, name, distance and spyCount, a subset of
                        // the user fields. Points and the capital-spying fields are never read for
                        // alliances.
                        JsonObject jsonObject = json.getAsJsonObject();
                        EspionageAllTabEntity.AlliancesItem alliancesItem = new EspionageAllTabEntity.AlliancesItem();
                        alliancesItem.id = getInt(jsonObject, "id");
                        alliancesItem.name = getString(jsonObject, "name");
                        alliancesItem.distance = getInt(jsonObject, "distance");
                        alliancesItem.spyCount = getInt(jsonObject, "spyCount");
                        return alliancesItem;
                    }
                });

        entity.independentCities = getKeyedArray(
                json,
                "independentCities",
                new KeyedElementParser<EspionageAllTabEntity.IndependentCitiesItem>() {
                    @Override
                    public EspionageAllTabEntity.IndependentCitiesItem parseElement(
                            JsonElement json) {
                        JsonObject jsonObject = json.getAsJsonObject();
                        EspionageAllTabEntity.IndependentCitiesItem independentCitiesItem = new EspionageAllTabEntity.IndependentCitiesItem();
                        // Independent cities carry a level where users carry points. Each element
                        // must be a JSON object, as with the other two lists.
                        independentCitiesItem.id = getInt(jsonObject, "id");
                        independentCitiesItem.level = getInt(jsonObject,
                                "level");
                        independentCitiesItem.distance = getInt(jsonObject,
                                "distance");
                        independentCitiesItem.spyCount = getInt(jsonObject,
                                "spyCount");
                        independentCitiesItem.name = getString(jsonObject,
                                "name");
                        return independentCitiesItem;
                    }
                });

        // These flags are read from the top-level object, not from any list element, so they are
        // set even when every list is empty.
        entity.hasHistory = getBoolean(json, "hasHistory");
        entity.isLastPage = getBoolean(json, "isLastPage");
        entity.canRecallAllSpies = getBoolean(json, "canRecallAllSpies");
        return entity;
    }
}
