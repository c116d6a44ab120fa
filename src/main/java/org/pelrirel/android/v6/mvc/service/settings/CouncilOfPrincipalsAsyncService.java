/*
 * Declares asynchronous calls that load the council of principals and move it, the move passing a
 * selectedTimeToMove integer. Both return CouncilOfPrincipalsEntity.
 */
package org.pelrirel.android.v6.mvc.service.settings;

import org.pelrirel.android.v6.mvc.entity.settings.CouncilOfPrincipalsEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface CouncilOfPrincipalsAsyncService extends AsyncService {

	@ServiceMethod("65000")
	CouncilOfPrincipalsEntity loadCouncil();

	@ServiceMethod("65001")
	CouncilOfPrincipalsEntity moveCouncil(@Param("selectedTimeToMove") int selectedTimeToMove);
}
