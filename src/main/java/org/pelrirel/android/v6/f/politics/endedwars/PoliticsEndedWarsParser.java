/*
 * Parses the list of ended wars into a PoliticsEndedWarsEntity. Each object in the wars array
 * becomes a WarsItem with a winner side and a loser side. Each side is built from a nested object
 * that holds an alliance relation id, a name and war points, and the item also gets start and end
 * strings.
 */
package org.pelrirel.android.v6.f.politics.endedwars;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.gson.JsonHelper;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.politics.wars.PoliticsEndedWarsEntity;

public final class PoliticsEndedWarsParser extends EntityParser {
    @Override
    public BaseEntity createEntity(JsonObject jsonElement, Type type, JsonDeserializationContext context) {
        PoliticsEndedWarsEntity model = new PoliticsEndedWarsEntity();
        PoliticsEndedWarsEntity.WarsItem[] wars = getArray(jsonElement, "wars", new JsonHelper.ElementParser<PoliticsEndedWarsEntity.WarsItem>() {
            @Override
            public PoliticsEndedWarsEntity.WarsItem parseElement(JsonElement elem) {
                // Elements must be JSON objects, because getAsJsonObject throws for any other
                // kind.
                JsonObject item = elem.getAsJsonObject();
                PoliticsEndedWarsEntity.WarsItem warsItem = new PoliticsEndedWarsEntity.WarsItem();

                JsonObject winner = getObject(item, "winner");
                // This stays null until a winner object is found, so when the key is missing the
                // item keeps a null winner instead of an empty one.
                PoliticsEndedWarsEntity.Winner newWinner = null;
                if (winner != null) {
                    newWinner = new PoliticsEndedWarsEntity.Winner();
                    newWinner.allianceRelationId = getInt(winner, "allianceRelationId");
                    newWinner.name = getString(winner, "name");
                    newWinner.warPoints = getInt(winner, "warPoints");
                }
                warsItem.winner = newWinner;

                JsonObject loser = getObject(item, "loser");
                // This reads the same three keys as the winner block into a separate Loser object,
                // and a missing loser object leaves warsItem.loser null.
                PoliticsEndedWarsEntity.Loser newLoser = null;
                if (loser != null) {
                    newLoser = new PoliticsEndedWarsEntity.Loser();
                    newLoser.allianceRelationId = getInt(loser, "allianceRelationId");
                    newLoser.name = getString(loser, "name");
                    newLoser.warPoints = getInt(loser, "warPoints");
                }
                warsItem.loser = newLoser;

                // Both dates are stored as unparsed strings taken straight from the element.
                warsItem.start = getString(item, "star");
                warsItem.end = getString(item, "end");

                return warsItem;
            }
        });
        model.wars = wars;
        return model;
    }
}
