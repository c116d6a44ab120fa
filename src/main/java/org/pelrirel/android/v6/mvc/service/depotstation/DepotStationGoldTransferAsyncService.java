/*
 * Declares gold transfer calls that return DepotStationGoldTransferEntity.
 */
package org.pelrirel.android.v6.mvc.service.depotstation;

import org.pelrirel.android.v6.mvc.entity.depotstation.DepotStationGoldTransferEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface DepotStationGoldTransferAsyncService extends AsyncService {

	@ServiceMethod("55900")
	DepotStationGoldTransferEntity loadGoldTransfer();

	/**
	 * Both loadGoldTransfer overloads use "55900". This one sends allyId and gold under the same
	 * names as sendGold, which has its own code "55901".
	 */
	@ServiceMethod("55900")
	DepotStationGoldTransferEntity loadGoldTransfer(@Param("allyId") int allyId, @Param("gold") int gold);

	@ServiceMethod("55901")
	DepotStationGoldTransferEntity sendGold(@Param("allyId") int allyId, @Param("gold") int gold);
}
