/*
 * Declares transport calls that return DepotStationTransportEntity: loadTransport, the shared
 * "9999" pair and sendMission.
 */
package org.pelrirel.android.v6.mvc.service.depotstation;

import org.pelrirel.android.v6.mvc.entity.depotstation.DepotStationTransportEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface DepotStationTransportAsyncService extends AsyncService {

	@ServiceMethod("56000")
	DepotStationTransportEntity loadTransport();

	@ServiceMethod("9999")
	DepotStationTransportEntity loadNext();

	@ServiceMethod("9999")
	DepotStationTransportEntity loadPrevious(@Param("to") String to);

	/**
	 * This sendMission takes only a resource type string. TransportResourcesAsyncService has a
	 * sendMission with the same name, but it takes a holding id and a Resources object under a
	 * different code.
	 */
	@ServiceMethod("56001")
	DepotStationTransportEntity sendMission(@Param("resourceType") String resourceType);
}
