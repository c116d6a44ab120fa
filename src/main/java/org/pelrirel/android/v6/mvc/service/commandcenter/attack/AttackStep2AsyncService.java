/*
 * Declares three calls that return AttackStep2Entity. Two load the attack step and differ only in
 * how the target is identified. The third, sendAttack, submits the chosen setup.
 */
package org.pelrirel.android.v6.mvc.service.commandcenter.attack;

import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackStep2Entity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;
import org.pelrirel.android.v6.mvc.view.commandcenter.attack.AttackerArmy;

public interface AttackStep2AsyncService extends AsyncService {

	/**
	 * Takes the target as an int under "targetIdNumber". loadAttackStep2WithTarget takes it as a
	 * String under "targetId" and keeps the other four arguments the same.
	 */
	@ServiceMethod("53900")
	AttackStep2Entity loadAttackStep2(@Param("targetIdNumber") int targetIdNumber,
			@Param("generalId") int generalId,
			@Param("holdingType") int holdingType,
			@Param("attackFromGlobalMap") boolean attackFromGlobalMap,
			@Param("playerTroops") AttackerArmy[] playerTroops);

	/**
	 * Troops are sent as an AttackerArmy array under "armies" here, but under "playerTroops" in
	 * the two loads. imperialItemsUsed is a plain int array.
	 */
	@ServiceMethod("53901")
	AttackStep2Entity sendAttack(@Param("provinceId") int provinceId,
			@Param("attackHoldingType") int attackHoldingType,
			@Param("attackType") int attackType,
			@Param("attackGeneralId") int attackGeneralId,
			@Param("formationId") int formationId,
			@Param("armies") AttackerArmy[] armies,
			@Param("imperialItemsUsed") int[] imperialItemsUsed);

	@ServiceMethod("53902")
	AttackStep2Entity loadAttackStep2WithTarget(@Param("targetId") String targetId,
			@Param("generalId") int generalId,
			@Param("holdingType") int holdingType,
			@Param("attackFromGlobalMap") boolean attackFromGlobalMap,
			@Param("playerTroops") AttackerArmy[] playerTroops);
}
