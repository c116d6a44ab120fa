/*
 * Builds a TournamentsEntity holding two tournament arrays, "active" and "finished". Both are
 * parsed by parseTournaments, which converts each element with parseTournament. parseTournament is
 * public and static, so the progress and ranking parsers in this package call it directly to read
 * a single tournament object.
 */
package org.pelrirel.android.v6.gson.tournaments;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.gson.JsonHelper;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.tournaments.TournamentsEntity;

public class TournamentsParser extends EntityParser {
    /**
     * Returns null, not an empty array, when the member is absent, since Gson's getAsJsonArray
     * yields null for a missing member.
     */
    private TournamentsEntity.Tournament[] parseTournaments(JsonArray jsonTournaments) {
        if (jsonTournaments != null) {
            return parseArray(jsonTournaments, new JsonHelper.ElementParser<TournamentsEntity.Tournament>() {
                @Override
                public TournamentsEntity.Tournament parseElement(JsonElement jsonElement) {
                    // A null element maps to a null entry instead of a Tournament.
                    return jsonElement != null ? parseTournament(jsonElement.getAsJsonObject()): null;
                }
            });
        }
        return null;
    }

    /**
     * Static, so it needs no parser instance. It returns null for a null object; otherwise it
     * copies fifteen fields by name.
     */
    public static TournamentsEntity.Tournament parseTournament(JsonObject jsonTournament) {
        TournamentsEntity.Tournament tournament = null;
        if (jsonTournament != null) {
            tournament = new TournamentsEntity.Tournament();
            tournament.id = getInt(jsonTournament, "id");
            tournament.token = getString(jsonTournament, "token");
            tournament.type = getInt(jsonTournament, "type");
            tournament.name = getString(jsonTournament, "name");
            tournament.shortDesc = getString(jsonTournament, "shortDesc");
            tournament.longDesc = getString(jsonTournament, "longDesc");
            tournament.claimInfo = getString(jsonTournament, "claimInfo");
            tournament.rarity = getString(jsonTournament, "rarity");
            tournament.rarityLevel = getInt(jsonTournament, "rarityLevel");
            tournament.scope = getInt(jsonTournament, "scope");
            tournament.points = getInt(jsonTournament, "points");
            // timeLeft is the only numeric field here read as a long.
            tournament.timeLeft = getLong(jsonTournament, "timeLeft");
            tournament.isFinished = getBoolean(jsonTournament, "isFinished");
            tournament.isNew = getBoolean(jsonTournament, "isNew");
            tournament.bracketName = getString(jsonTournament, "bracketName");
        }
        return tournament;
    }

    @Override
    public BaseEntity createEntity(JsonObject data, Type type, JsonDeserializationContext context) {
        TournamentsEntity entity = new TournamentsEntity();
        entity.active = parseTournaments(data.getAsJsonArray("active"));
        entity.finished = parseTournaments(data.getAsJsonArray("finished"));
        return entity;
    }
}
