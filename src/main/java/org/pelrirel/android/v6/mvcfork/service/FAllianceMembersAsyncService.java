/*
 * Declares one AsyncService request that joins an alliance by its id and is answered with a
 * RequestResultEntity.
 */
package org.pelrirel.android.v6.mvcfork.service;

import org.pelrirel.android.v6.mvc.entity.common.RequestResultEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface FAllianceMembersAsyncService extends AsyncService {

	@ServiceMethod("67900")
	RequestResultEntity joinAlliance(@Param("allianceId") int allianceId);
}
