/*
 * Declares world boss calls: loading the active boss by tab and page or the upcoming one, a reduce
 * call named by an action string, loading and sending a scouting attack, and player and alliance
 * ranking dialogs. Each method carries a @ServiceMethod code and named @Param arguments.
 */
package org.pelrirel.android.v6.mvc.service.worldboss;

import org.pelrirel.android.v6.mvc.entity.common.RequestResultEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesDialogEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity;
import org.pelrirel.android.v6.mvc.entity.worldboss.ScoutingAttackEntity;
import org.pelrirel.android.v6.mvc.entity.worldboss.WorldBossEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface WorldBossAsyncService extends AsyncService {
	@ServiceMethod("2950")
	WorldBossEntity loadActiveWorldBoss(@Param(value = "tab") int tab, @Param(value = "page") int page);

	@ServiceMethod("2951")
	WorldBossEntity loadUpcomingWorldBoss();

	@ServiceMethod("2952")
	WorldBossEntity reduce(@Param(value = "action") String action);

	@ServiceMethod("6061")
	ScoutingAttackEntity loadScoutingAttack();

	/**
	 * isInstant, spiesCount and the combatItems int array are sent as three separate named
	 * parameters.
	 */
	@ServiceMethod("6062")
	RequestResultEntity sendScoutsToTower(@Param(value = "isInstant") boolean isInstant,
	                                      @Param(value = "spiesCount") int spiesCount,
	                                      @Param(value = "combatItems") int[] combatItems);

	@ServiceMethod("393")
	public RankingPlayersDialogEntity loadPlayerData(
			@Param(value = "personId") int personId);

	@ServiceMethod("394")
	public RankingAlliancesDialogEntity loadAllianceData(
			@Param(value = "allianceId") int allianceId);
	
	/**
	 * Interface fields are implicitly public static final; the TYPE group runs 1 to 3 with no 0
	 * value.
	 */
	int TYPE_DARK_FORTRESS = 1;
	int TYPE_SKULL_OF_WONDERS = 2;
	int TYPE_TOWER_OF_KNOWLEDGE = 3;
	
	/**
	 * The TIME_STATUS group runs 1 to 4, also without a 0 value.
	 */
	int TIME_STATUS_ACTIVE = 1;
	int TIME_STATUS_UPCOMING = 2;
	int TIME_STATUS_FINISHED = 3;
	int TIME_STATUS_ACTIVE_MISSING = 4;

	
	
}
