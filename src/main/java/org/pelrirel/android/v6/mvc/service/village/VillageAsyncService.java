/*
 * Declares the village and realm calls of the async service layer. Every method returns a
 * VillageEntity under its own @ServiceMethod id, and each takes no argument, a realm id, or a map
 * position given as x and y.
 */
package org.pelrirel.android.v6.mvc.service.village;

import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface VillageAsyncService extends AsyncService {

	@ServiceMethod("67300")
	VillageEntity loadCurrentVillage();

	@ServiceMethod("67301")
	VillageEntity load(@Param("x") int x,
			@Param("y") int y);

	@ServiceMethod("67302")
	VillageEntity loadRealm(@Param("realmId") int realmId);

	@ServiceMethod("67303")
	VillageEntity registerNewRealm(@Param("realmId") int realmId);

	@ServiceMethod("67304")
	VillageEntity loadVacantionMod(@Param("realmId") int realmId);

	@ServiceMethod("67305")
	VillageEntity repairGreatTemple();

	@ServiceMethod("67306")
	VillageEntity destroyGreatTemple();

	@ServiceMethod("67307")
	VillageEntity loadBabysatRealm(@Param("realmId") int realmId,
			@Param("userId") int userId,
			@Param("playerId") int playerId,
			@Param("userName") String userName);

	@ServiceMethod("67308")
	VillageEntity stopVacationMode();
}
