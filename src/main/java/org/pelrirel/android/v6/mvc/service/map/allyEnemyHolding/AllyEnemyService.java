/*
 * Declares calls with codes 59200 to 59206 for holdings on the map. Six of them take the same
 * three arguments, a holdingId string and x and y ints, and differ only in code and in the entity
 * they return: general holdings, alliance castle, rally point, NPC, barbarian camp or world boss.
 */
package org.pelrirel.android.v6.mvc.service.map.allyEnemyHolding;

import org.pelrirel.android.v6.mvc.entity.map.WorldBossMapEntity;
import org.pelrirel.android.v6.mvc.entity.map.alliance.possessions.AllianceCastleEntity;
import org.pelrirel.android.v6.mvc.entity.map.alliance.possessions.BarbarianCampEntity;
import org.pelrirel.android.v6.mvc.entity.map.alliance.possessions.NpcEntity;
import org.pelrirel.android.v6.mvc.entity.map.alliance.possessions.RallyPointEntity;
import org.pelrirel.android.v6.mvc.entity.map.holdingsAllyEnemy.AllyEnemyHoldingsEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface AllyEnemyService extends AsyncService {

	@ServiceMethod("59200")
	AllyEnemyHoldingsEntity load(@Param("holdingId") String holdingId,
			@Param("x") int x,
			@Param("y") int y);

	@ServiceMethod("59201")
	AllianceCastleEntity loadAllianceCastle(@Param("holdingId") String holdingId,
			@Param("x") int x,
			@Param("y") int y);

	@ServiceMethod("59202")
	RallyPointEntity loadRallyPoint(@Param("holdingId") String holdingId,
			@Param("x") int x,
			@Param("y") int y);

	@ServiceMethod("59203")
	NpcEntity loadNpc(@Param("holdingId") String holdingId,
			@Param("x") int x,
			@Param("y") int y);

	@ServiceMethod("59204")
	BarbarianCampEntity loadBarbarianCamp(@Param("holdingId") String holdingId,
			@Param("x") int x,
			@Param("y") int y);

	@ServiceMethod("59205")
	WorldBossMapEntity loadWorldBoss(@Param("holdingId") String holdingId,
			@Param("x") int x,
			@Param("y") int y);

	/**
	 * sendInvitation is the only call here without a holding or coordinates. It takes just a
	 * userId and returns the same AllyEnemyHoldingsEntity as load.
	 */
	@ServiceMethod("59206")
	AllyEnemyHoldingsEntity sendInvitation(@Param("userId") int userId);
}
