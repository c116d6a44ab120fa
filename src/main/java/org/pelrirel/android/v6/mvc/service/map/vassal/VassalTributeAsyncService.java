/*
 * Declares vassal tribute calls, all returning a VassalTributeEntity: freeing a vassal, loading by
 * id, collecting tribute, and freeing a vassal from the village screen.
 */
package org.pelrirel.android.v6.mvc.service.map.vassal;

import org.pelrirel.android.v6.mvc.entity.map.vassal.VassalTributeEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface VassalTributeAsyncService extends AsyncService {

	@ServiceMethod("60900")
	VassalTributeEntity freeVassal(@Param("vassalPlayerId") int vassalPlayerId);

	@ServiceMethod("60901")
	VassalTributeEntity load(@Param("id") int id);

	@ServiceMethod("60902")
	VassalTributeEntity collectTribute(@Param("vassalId") int vassalId,
			@Param("fromOpenedScreen") boolean fromOpenedScreen);

	@ServiceMethod("60903")
	VassalTributeEntity freeVassalOpennedFromVillage(@Param("vassalId") int vassalId);
}
