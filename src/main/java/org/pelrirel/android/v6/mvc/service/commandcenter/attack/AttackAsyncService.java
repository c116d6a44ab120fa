/*
 * Declares attack-screen requests as an AsyncService interface: each method carries a
 * ServiceMethod code and labels its arguments with Param keys, and every one returns an
 * AttackEntity. Several methods share a code and differ only in which keyed arguments they send,
 * so adding or renaming a Param changes what the request carries.
 */
package org.pelrirel.android.v6.mvc.service.commandcenter.attack;

import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;
import org.pelrirel.android.v6.mvc.view.commandcenter.attack.AttackerArmy;

public interface AttackAsyncService extends AsyncService {

	@ServiceMethod("6011")
	AttackEntity load();

	@ServiceMethod("6011")
	AttackEntity loadNewGeneral(@Param("generalId") int generalId);

	@ServiceMethod("6011")
	AttackEntity loadWorldBossAttack(
			@Param("worldBossType") int worldBossType,
			@Param("targetType") int targetType);

	@ServiceMethod("6011")
	AttackEntity loadNewGeneralWithBoss(
			@Param("generalId") int generalId,
			@Param("worldBossType") int worldBossType,
			@Param("targetType") int targetType);

	/**
	 * loadNext and loadPrevious share this code; only loadPrevious sends a target id, under the
	 * key to.
	 */
	@ServiceMethod("9999")
	AttackEntity loadNext();

	@ServiceMethod("9999")
	AttackEntity loadPrevious(@Param("to") String toId);

	/**
	 * attack and turnIntoVassal take identical parameter lists, so only their codes tell the two
	 * requests apart.
	 */
	@ServiceMethod("6058")
	AttackEntity attack(
			@Param("targetId") String targetId,
			@Param("targetType") int targetType,
			@Param("attackType") int attackType,
			@Param("generalId") int generalId,
			@Param("formation") int formation,
			@Param("attackerArmy")AttackerArmy[] formData,
			@Param("combatItems") int[] combatItems);

	@ServiceMethod("6011")
	AttackEntity annexWithAttack(
			@Param("x") int x, @Param("y") int y,
			@Param("modifierId") int modifierId,
			@Param("terrainId") int terrainId,
			@Param("specialResourceId") int specialResourceId,
			@Param("holdingType") int holdingType);

	@ServiceMethod("6013")
	AttackEntity turnIntoVassal(@Param("targetId") String targetId,
			@Param("targetType") int targetType,
			@Param("attackType") int attackType,
			@Param("generalId") int generalId,
			@Param("formation") int formation,
			@Param("attackerArmy") AttackerArmy[] formData,
			@Param("combatItems") int[] combatItems);

	/**
	 * Here the army array is sent under the key formData, not attackerArmy as in attack.
	 */
	@ServiceMethod("4103")
	AttackEntity attackResourceCamp(@Param("campId") String campId,
			@Param("busynessType") int busynessType,
			@Param("formData") AttackerArmy[] formData);
}
