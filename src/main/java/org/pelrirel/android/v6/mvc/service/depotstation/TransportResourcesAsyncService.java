/*
 * Declares one call, code "56100", that sends a holding id and a Resources object nested in
 * DepotStationTransportEntity.HoldingsItem, and returns that same entity type.
 */
package org.pelrirel.android.v6.mvc.service.depotstation;

import org.pelrirel.android.v6.mvc.entity.depotstation.DepotStationTransportEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface TransportResourcesAsyncService extends AsyncService {

	@ServiceMethod("56100")
	DepotStationTransportEntity sendMission(@Param("holdingID") int holdingID,
			@Param("resources") DepotStationTransportEntity.HoldingsItem.Resources resources);
}
