/*
 * Declares the battle-simulator calls. Several of them open a SimulatorEntity in different ways.
 * prepareBattleReport turns two sides and a journey time into a SimulationEntity, and the rest
 * load army and general details for a side.
 */
package org.pelrirel.android.v6.mvc.service.commandcenter.simulator;

import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.ArmyInfoEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.GeneralInfoEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulationEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulatorEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface SimulatorAsyncService extends AsyncService {

	@ServiceMethod("54800")
	SimulatorEntity loadSimulatorForResourceDepot(@Param("depotId") int depotId,
			@Param("type") int type);

	@ServiceMethod("54801")
	SimulatorEntity loadSimulator(@Param("spyReportId") int spyReportId,
			@Param("reportType") int reportType);

	/**
	 * tempAttacker and tempDefender are SideInfo objects nested in SimulatorEntity, so a report is
	 * prepared from the side data of a simulator entity.
	 */
	@ServiceMethod("54802")
	SimulationEntity prepareBattleReport(@Param("tempAttacker") SimulatorEntity.SideInfo tempAttacker,
			@Param("tempDefender") SimulatorEntity.SideInfo tempDefender,
			@Param("journeyTime") int journeyTime);

	/**
	 * loadWholeArmy and loadAllProvinces have the same parameters but separate codes, "54803" and
	 * "54804". loadArmy names its side "sideNumber" instead of "side".
	 */
	@ServiceMethod("54803")
	ArmyInfoEntity loadWholeArmy(@Param("side") int side,
			@Param("allProvinces") boolean allProvinces);

	@ServiceMethod("54804")
	ArmyInfoEntity loadAllProvinces(@Param("side") int side,
			@Param("allProvinces") boolean allProvinces);

	@ServiceMethod("54805")
	ArmyInfoEntity loadArmy(@Param("sideNumber") int sideNumber);

	@ServiceMethod("54806")
	GeneralInfoEntity putGeneral(@Param("side") int side);

	@ServiceMethod("54807")
	GeneralInfoEntity loadGeneralInfo(@Param("generalId") int generalId);

	@ServiceMethod("54801")
	SimulatorEntity loadSimulator();

	@ServiceMethod("54808")
	SimulatorEntity loadSimulatorWithAttackId(@Param("attackId") int attackId);

	@ServiceMethod("54801")
	SimulatorEntity loadSimulator(@Param("reportId") int reportId);

	@ServiceMethod("54809")
	SimulatorEntity loadSimulatorFromSimulationReport(@Param("militaryReportId") int militaryReportId);
}
