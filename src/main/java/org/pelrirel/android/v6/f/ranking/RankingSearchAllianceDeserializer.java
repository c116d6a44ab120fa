/*
 * Turns a JSON object into a RankingSearchAllianceEntity whose alliances list is built from the
 * "alliances" array, one AlliancesItem per element. createEntity is the EntityParser hook: it
 * hands getArray an anonymous ElementParser, and that parser fills id, name and memberCount on
 * each element using the inherited getInt and getString helpers.
 */
package org.pelrirel.android.v6.f.ranking;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.gson.JsonHelper;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingSearchAllianceEntity;

/**
 * Parser for the {@link RankingSearchAllianceEntity} class.
 */
public final class RankingSearchAllianceDeserializer extends EntityParser {

	@Override
	public final BaseEntity createEntity(JsonObject rootJson, Type typeOfT,
                                      JsonDeserializationContext context) {
        final RankingSearchAllianceEntity entity = new RankingSearchAllianceEntity();

        entity.alliances = getArray(rootJson, "alliances", new JsonHelper.ElementParser<RankingSearchAllianceEntity.AlliancesItem>() {

            @Override
            public RankingSearchAllianceEntity.AlliancesItem parseElement(
                    JsonElement json) {
                // getAsJsonObject throws IllegalStateException when an array element is not a JSON
                // object, so a single non-object entry fails the whole parse.
                JsonObject object = json.getAsJsonObject();
                RankingSearchAllianceEntity.AlliancesItem item = new RankingSearchAllianceEntity.AlliancesItem();

                item.id = getInt(object, "id");

                item.name = getString(object, "name");

                item.memberCount = getInt(object, "memberCount");

                return item;
            }
        });

        return entity;
	}
}
