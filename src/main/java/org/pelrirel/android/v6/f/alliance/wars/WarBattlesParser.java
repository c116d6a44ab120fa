/*
 * Builds one page of a war's battle list from JSON. It reads an isLastPage flag, an optional enemy
 * alliance (id and name), and a battles array whose items carry report id, date, winner and
 * optional attacker and defender blocks. Nested blocks are null whenever getObject returns null,
 * so each must be null-checked before use.
 */
package org.pelrirel.android.v6.f.alliance.wars;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.gson.JsonHelper;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.wars.WarBattlesEntity;

public final class WarBattlesParser extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject json, Type type, JsonDeserializationContext context) {
        WarBattlesEntity warBattlesEntity = new WarBattlesEntity();
        // isLastPage is the only paging signal read here; no page number or cursor is parsed, so
        // the caller must track which page it asked for.
        warBattlesEntity.isLastPage = getBoolean(json, "isLastPage");
        // A null enemyAlliance leaves the page's header data absent, while the battles array is
        // still parsed.
        JsonObject jsonObjectEnemyAlliance = getObject(json, "enemyAlliance");
        WarBattlesEntity.EnemyAlliance enemyAlliance;
        if(jsonObjectEnemyAlliance == null) {
            enemyAlliance = null;
        } else {
            enemyAlliance = new WarBattlesEntity.EnemyAlliance();
            enemyAlliance.id = getInt(jsonObjectEnemyAlliance, "id");
            enemyAlliance.name = getString(jsonObjectEnemyAlliance, "name");
        }

        warBattlesEntity.enemyAlliance = enemyAlliance;
        // Gson's getAsJsonObject throws IllegalStateException for a non-object element in battles,
        // so one bad entry fails the whole page.
        warBattlesEntity.battles = getArray(json, "battles", new JsonHelper.ElementParser<WarBattlesEntity.BattlesItem>() {
            @Override
            public WarBattlesEntity.BattlesItem parseElement(JsonElement jsonElement) {
                JsonObject jsonObjectBattlesItem = jsonElement.getAsJsonObject();
                WarBattlesEntity.BattlesItem battlesItem = new WarBattlesEntity.BattlesItem();
                battlesItem.reportId = getInt(jsonObjectBattlesItem, "reportId");
                battlesItem.date = getString(jsonObjectBattlesItem, "date");
                // winner is a string, not an id, so matching it against the attacker or defender
                // needs a name comparison outside this parser.
                battlesItem.winner = getString(jsonObjectBattlesItem, "winner");
                JsonObject jsonObjectAttacker = getObject(jsonObjectBattlesItem, "attacker");
                WarBattlesEntity.BattlesItem.Attacker attacker;
                if(jsonObjectAttacker == null) {
                    attacker = null;
                } else {
                    attacker = new WarBattlesEntity.BattlesItem.Attacker();
                    attacker.id = getInt(jsonObjectAttacker, "id");
                    attacker.name = getString(jsonObjectAttacker, "name");
                }

                battlesItem.attacker = attacker;
                // The defender is parsed independently of the attacker: a battle may end up with
                // either one, both or neither set.
                JsonObject jsonObjectDefender = getObject(jsonObjectBattlesItem, "defender");
                WarBattlesEntity.BattlesItem.Defender defender;
                if(jsonObjectDefender == null) {
                    defender = null;
                } else {
                    defender = new WarBattlesEntity.BattlesItem.Defender();
                    defender.id = getInt(jsonObjectDefender, "id");
                    defender.name = getString(jsonObjectDefender, "name");
                }

                battlesItem.defender = defender;
                return battlesItem;
            }
        });
        return warBattlesEntity;
    }
}
