package org.pelrirel.android.v6.mvc.service.depotstation;

import org.pelrirel.android.v6.mvc.entity.depotstation.DepotStationGoldTransferEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface DepotStationGoldTransferAsyncService extends AsyncService {

	@ServiceMethod("55900")
	DepotStationGoldTransferEntity loadGoldTransfer();
}
