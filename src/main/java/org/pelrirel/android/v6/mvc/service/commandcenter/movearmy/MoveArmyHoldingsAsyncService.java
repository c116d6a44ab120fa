/*
 * Declares holding-assembly calls that all return MoveArmyHoldingsEntity: loadHoldings,
 * assembleHolding and the shared "9999" pair.
 */
package org.pelrirel.android.v6.mvc.service.commandcenter.movearmy;

import java.util.ArrayList;

import org.pelrirel.android.v6.mvc.entity.commandcenter.movearmy.MoveArmyHoldingsEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;
import org.pelrirel.android.v6.mvc.view.commandcenter.movearmy.MoveArmyHoldingsView;

public interface MoveArmyHoldingsAsyncService extends AsyncService {

	/**
	 * The other submit calls here take arrays, but assembleHolding takes an ArrayList of
	 * SelectedHolding, so the concrete list type is part of its signature.
	 */
	@ServiceMethod("54700")
	MoveArmyHoldingsEntity assembleHolding(@Param("holdings") ArrayList<MoveArmyHoldingsView.SelectedHolding> holdings);

	@ServiceMethod("9999")
	MoveArmyHoldingsEntity loadNext();

	@ServiceMethod("9999")
	MoveArmyHoldingsEntity loadPrevious(@Param("to") String to);

	@ServiceMethod("54701")
	MoveArmyHoldingsEntity loadHoldings();
}
