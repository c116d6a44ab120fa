/*
 * Declares calls with codes 59700 to 59705 for the player's own holdings: the holding dialog,
 * construction information, and destroy information for colonies, military points and commercial
 * points, each taking holdingId, x and y.
 */
package org.pelrirel.android.v6.mvc.service.map.personal.possesions;

import org.pelrirel.android.v6.mvc.entity.map.MessageEntity;
import org.pelrirel.android.v6.mvc.entity.map.destroy.DestroyColonyEntity;
import org.pelrirel.android.v6.mvc.entity.map.destroy.DestroyCommersialPointEntity;
import org.pelrirel.android.v6.mvc.entity.map.destroy.DestroyMilitaryPointEntity;
import org.pelrirel.android.v6.mvc.entity.map.personal.possesion.MyHoldingDialogEntity;
import org.pelrirel.android.v6.mvc.entity.map.personal.possesion.UnderConstructionEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface MyHoldingDialogService extends AsyncService {

	@ServiceMethod("59700")
	MyHoldingDialogEntity load(@Param("holdingId") String holdingId,
			@Param("x") int x,
			@Param("y") int y);

	@ServiceMethod("59701")
	UnderConstructionEntity loadUnderConstructionInfo(@Param("holdingId") String holdingId,
			@Param("x") int x,
			@Param("y") int y);

	/**
	 * Each of the three destroy-information loads returns its own entity type from the map destroy
	 * package.
	 */
	@ServiceMethod("59702")
	DestroyColonyEntity loadDestroyColonyInfo(@Param("holdingId") String holdingId,
			@Param("x") int x,
			@Param("y") int y);

	@ServiceMethod("59703")
	DestroyMilitaryPointEntity loadDestroyMillitaryPointInfo(@Param("holdingId") String holdingId,
			@Param("x") int x,
			@Param("y") int y);

	@ServiceMethod("59704")
	DestroyCommersialPointEntity loadDestroyCommersialPointInfo(@Param("holdingId") String holdingId,
			@Param("x") int x,
			@Param("y") int y);

	/**
	 * destroy takes only an int labelled bookmarkId, not the holdingId string the loads above use,
	 * and returns a MessageEntity.
	 */
	@ServiceMethod("59705")
	MessageEntity destroy(@Param("bookmarkId") int bookmarkId);
}
