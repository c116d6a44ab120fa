/*
 * Builds the alliance wars entity from four independent JSON arrays: pending wars, active wars,
 * finished wars and war income. Each array gets its own anonymous ElementParser passed to
 * getArray. Every nested object (enemyAlliance, myAlliance, war, income) follows the same rule: if
 * getObject returns null, the item's field is null; otherwise a new nested object of that list's
 * own type is filled. The nested types differ per list and carry different fields, for example
 * myAlliance exists only on active and finished wars, so code cannot move a nested object from one
 * list's item to another's.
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
import org.pelrirel.android.v6.mvc.entity.alliance.wars.AllianceWarsEntity;

public final class AllianceWarsParser extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject json, Type type, JsonDeserializationContext context) {
        AllianceWarsEntity allianceWarsEntity = new AllianceWarsEntity();
        // Pending war items carry only the enemy's id and name and the war's id and startsIn
        // countdown. There are no points or dates yet.
        allianceWarsEntity.pendingWars = getArray(json, "pendingWars", new JsonHelper.ElementParser<AllianceWarsEntity.PendingWarsItem>() {
            @Override
            public AllianceWarsEntity.PendingWarsItem parseElement(JsonElement jsonElement) {
                JsonObject jsonObjectPendingWarsItem = jsonElement.getAsJsonObject();
                AllianceWarsEntity.PendingWarsItem pendingWarsItem = new AllianceWarsEntity.PendingWarsItem();
                // A pending item whose enemyAlliance yields null is still returned, with only its
                // war part possibly set, so list code must null-check each nested object.
                JsonObject jsonObjectEnemyAlliance = getObject(jsonObjectPendingWarsItem, "enemyAlliance");
                AllianceWarsEntity.PendingWarsItem.EnemyAlliance enemyAlliance;
                if(jsonObjectEnemyAlliance == null) {
                    enemyAlliance = null;
                } else {
                    enemyAlliance = new AllianceWarsEntity.PendingWarsItem.EnemyAlliance();
                    enemyAlliance.id = getInt(jsonObjectEnemyAlliance, "id");
                    enemyAlliance.name = getString(jsonObjectEnemyAlliance, "name");
                }

                pendingWarsItem.enemyAlliance = enemyAlliance;
                JsonObject jsonObjectWar = getObject(jsonObjectPendingWarsItem, "war");
                AllianceWarsEntity.PendingWarsItem.War war;
                if(jsonObjectWar == null) {
                    war = null;
                } else {
                    war = new AllianceWarsEntity.PendingWarsItem.War();
                    war.id = getInt(jsonObjectWar, "id");
                    // startsIn is an int from the payload; it is not converted to a date here, so
                    // any countdown display must treat it as a relative amount.
                    war.startsIn = getInt(jsonObjectWar, "startsIn");
                }

                pendingWarsItem.war = war;
                return pendingWarsItem;
            }
        });
        // Active war items add points and vacation-mode percentages for both sides, plus a
        // hasBattles flag on the war.
        allianceWarsEntity.activeWars = getArray(json, "activeWars", new JsonHelper.ElementParser<AllianceWarsEntity.ActiveWarsItem>() {
            @Override
            public AllianceWarsEntity.ActiveWarsItem parseElement(JsonElement jsonElement) {
                JsonObject jsonObjectActiveWarsItem = jsonElement.getAsJsonObject();
                AllianceWarsEntity.ActiveWarsItem activeWarsItem = new AllianceWarsEntity.ActiveWarsItem();
                JsonObject jsonObjectEnemyAlliance = getObject(jsonObjectActiveWarsItem, "enemyAlliance");
                AllianceWarsEntity.ActiveWarsItem.EnemyAlliance enemyAlliance;
                if(jsonObjectEnemyAlliance == null) {
                    enemyAlliance = null;
                } else {
                    enemyAlliance = new AllianceWarsEntity.ActiveWarsItem.EnemyAlliance();
                    enemyAlliance.id = getInt(jsonObjectEnemyAlliance, "id");
                    enemyAlliance.name = getString(jsonObjectEnemyAlliance, "name");

                    // militaryPoints and membersInVacationModePercent are read only for active and
                    // finished enemies; the pending and income enemy types do not receive them.
                    enemyAlliance.militaryPoints = getInt(jsonObjectEnemyAlliance, "militaryPoints");

                    enemyAlliance.membersInVacationModePercent = getInt(jsonObjectEnemyAlliance, "membersInVacationModePercent");
                }

                activeWarsItem.enemyAlliance = enemyAlliance;
                JsonObject jsonObjectMyAlliance = getObject(jsonObjectActiveWarsItem, "myAlliance");
                AllianceWarsEntity.ActiveWarsItem.MyAlliance myAlliance;
                if(jsonObjectMyAlliance == null) {
                    myAlliance = null;
                } else {
                    // myAlliance has no id or name fields filled, only the figures shown beside
                    // the enemy's. The player's own alliance identity is not part of this payload
                    // section.
                    myAlliance = new AllianceWarsEntity.ActiveWarsItem.MyAlliance();

                    myAlliance.militaryPoints = getInt(jsonObjectMyAlliance, "militaryPoints");

                    myAlliance.membersInVacationModePercent = getInt(jsonObjectMyAlliance, "membersInVacationModePercent");
                }

                activeWarsItem.myAlliance = myAlliance;
                JsonObject jsonObjectWar = getObject(jsonObjectActiveWarsItem, "war");
                AllianceWarsEntity.ActiveWarsItem.War war;
                if(jsonObjectWar == null) {
                    war = null;
                } else {
                    war = new AllianceWarsEntity.ActiveWarsItem.War();
                    war.id = getInt(jsonObjectWar, "id");
                    // hasBattles is copied for active wars only; finished wars do not read it, so
                    // any check for whether battles can be opened applies to this list.
                    war.hasBattles = getBoolean(jsonObjectWar, "hasBattles");
                    war.startDate = getString(jsonObjectWar, "startDate");
                    war.endDate = getString(jsonObjectWar, "endDate");
                }

                activeWarsItem.war = war;
                return activeWarsItem;
            }
        });
        // Finished war items keep both sides' military points but drop the vacation-mode
        // percentages and add the winner's name.
        allianceWarsEntity.finishedWars = getArray(json, "finishedWars", new JsonHelper.ElementParser<AllianceWarsEntity.FinishedWarsItem>() {
            @Override
            public AllianceWarsEntity.FinishedWarsItem parseElement(JsonElement jsonElement) {
                JsonObject jsonObjectFinishedWarsItem = jsonElement.getAsJsonObject();
                AllianceWarsEntity.FinishedWarsItem finishedWarsItem = new AllianceWarsEntity.FinishedWarsItem();
                JsonObject jsonObjectEnemyAlliance = getObject(jsonObjectFinishedWarsItem, "enemyAlliance");
                AllianceWarsEntity.FinishedWarsItem.EnemyAlliance enemyAlliance;
                if(jsonObjectEnemyAlliance == null) {
                    enemyAlliance = null;
                } else {
                    enemyAlliance = new AllianceWarsEntity.FinishedWarsItem.EnemyAlliance();
                    enemyAlliance.id = getInt(jsonObjectEnemyAlliance, "id");
                    enemyAlliance.name = getString(jsonObjectEnemyAlliance, "name");

                    enemyAlliance.militaryPoints = getInt(jsonObjectEnemyAlliance, "militaryPoints");
                }

                finishedWarsItem.enemyAlliance = enemyAlliance;
                JsonObject jsonObjectMyAlliance = getObject(jsonObjectFinishedWarsItem, "myAlliance");
                AllianceWarsEntity.FinishedWarsItem.MyAlliance myAlliance;
                if(jsonObjectMyAlliance == null) {
                    myAlliance = null;
                } else {
                    myAlliance = new AllianceWarsEntity.FinishedWarsItem.MyAlliance();

                    myAlliance.militaryPoints = getInt(jsonObjectMyAlliance, "militaryPoints");
                }

                finishedWarsItem.myAlliance = myAlliance;
                JsonObject jsonObjectWar = getObject(jsonObjectFinishedWarsItem, "war");
                AllianceWarsEntity.FinishedWarsItem.War war;
                if(jsonObjectWar == null) {
                    war = null;
                } else {
                    war = new AllianceWarsEntity.FinishedWarsItem.War();
                    war.id = getInt(jsonObjectWar, "id");
                    war.startDate = getString(jsonObjectWar, "startDate");
                    war.endDate = getString(jsonObjectWar, "endDate");
                    // winnerName is kept as a string rather than compared with either alliance id,
                    // so deciding whether the player's side won is left to the consumer.
                    war.winnerName = getString(jsonObjectWar, "winnerName");
                }

                finishedWarsItem.war = war;
                return finishedWarsItem;
            }
        });
        // War income items are keyed by warId on the item itself, not inside a nested war object
        // as in the other three lists.
        allianceWarsEntity.warIncome = getArray(json, "warIncome", new JsonHelper.ElementParser<AllianceWarsEntity.WarIncomeItem>() {
            @Override
            public AllianceWarsEntity.WarIncomeItem parseElement(JsonElement jsonElement) {
                AllianceWarsEntity.WarIncomeItem.Income income;
                JsonObject jsonObjectWarIncomeItem = jsonElement.getAsJsonObject();
                AllianceWarsEntity.WarIncomeItem warIncomeItem = new AllianceWarsEntity.WarIncomeItem();
                warIncomeItem.warId = getInt(jsonObjectWarIncomeItem, "warId");
                JsonObject jsonObjectEnemyAlliance = getObject(jsonObjectWarIncomeItem, "enemyAlliance");
                AllianceWarsEntity.WarIncomeItem.EnemyAlliance enemyAlliance;
                if(jsonObjectEnemyAlliance == null) {
                    enemyAlliance = null;
                } else {
                    enemyAlliance = new AllianceWarsEntity.WarIncomeItem.EnemyAlliance();
                    enemyAlliance.id = getInt(jsonObjectEnemyAlliance, "id");
                    enemyAlliance.name = getString(jsonObjectEnemyAlliance, "name");
                }

                warIncomeItem.enemyAlliance = enemyAlliance;
                JsonObject jsonObjectIncome = getObject(jsonObjectWarIncomeItem, "income");
                if(jsonObjectIncome == null) {
                    income = null;
                } else {
                    // Income reads wood, iron and gold but not stone, unlike the treasury resource
                    // blocks. A stone value in the payload would be ignored here.
                    income = new AllianceWarsEntity.WarIncomeItem.Income();
                    income.wood = getLong(jsonObjectIncome, "wood");
                    income.iron = getLong(jsonObjectIncome, "iron");
                    income.gold = getLong(jsonObjectIncome, "gold");
                }

                warIncomeItem.income = income;
                return warIncomeItem;
            }
        });
        return allianceWarsEntity;
    }
}
