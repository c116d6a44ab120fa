/*
 * Declares calls for moving an army from where it currently is. loadCurrent and the shared "9999"
 * pair return MoveArmyCurrentEntity. loadHoldings returns a MoveArmyCurrentHoldingsEntity, and
 * moveArmy returns its own MoveArmyCurrentMoveEntity.
 */
package org.pelrirel.android.v6.mvc.service.commandcenter.movearmy;

import org.pelrirel.android.v6.mvc.entity.commandcenter.movearmy.MoveArmyCurrentEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.movearmy.MoveArmyCurrentHoldingsEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.movearmy.MoveArmyCurrentMoveEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;
import org.pelrirel.android.v6.mvc.view.commandcenter.campaign.Units;
import org.pelrirel.android.v6.mvc.view.commandcenter.movearmy.MoveArmyCurrentHoldingsView;

public interface MoveArmyCurrentAsyncService extends AsyncService {

	@ServiceMethod("54600")
	MoveArmyCurrentEntity loadCurrent();

	@ServiceMethod("9999")
	MoveArmyCurrentEntity loadNext();

	@ServiceMethod("9999")
	MoveArmyCurrentEntity loadPrevious(@Param("to") String to);

	/**
	 * moveArmy takes an int moveType, the same Units type that CampaingAsyncService.sendCampaign
	 * takes, and a Holdings array from MoveArmyCurrentHoldingsView.
	 */
	@ServiceMethod("54601")
	MoveArmyCurrentMoveEntity moveArmy(@Param("moveType") int moveType,
			@Param("units") Units[] units,
			@Param("holdingsArray") MoveArmyCurrentHoldingsView.Holdings[] holdingsArray);

	@ServiceMethod("54602")
	MoveArmyCurrentHoldingsEntity loadHoldings();
}
