/*
 * Declares army-assembly calls that return MoveArmyArmiesEntity. loadArmies fetches,
 * assembleArmies submits an array of UnitsToMove from the view class, and a "9999"
 * loadNext/loadPrevious pair completes the set.
 */
package org.pelrirel.android.v6.mvc.service.commandcenter.movearmy;

import org.pelrirel.android.v6.mvc.entity.commandcenter.movearmy.MoveArmyArmiesEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;
import org.pelrirel.android.v6.mvc.view.commandcenter.movearmy.MoveArmyArmiesView;

public interface MoveArmyArmiesAsyncService extends AsyncService {

	/**
	 * assembleArmies takes code "54500", which comes before the load's "54501".
	 */
	@ServiceMethod("54500")
	MoveArmyArmiesEntity assembleArmies(@Param("unitsToMoveArray") MoveArmyArmiesView.UnitsToMove[] unitsToMoveArray);

	@ServiceMethod("54501")
	MoveArmyArmiesEntity loadArmies();

	@ServiceMethod("9999")
	MoveArmyArmiesEntity loadNext();

	@ServiceMethod("9999")
	MoveArmyArmiesEntity loadPrevious(@Param("to") String to);
}
