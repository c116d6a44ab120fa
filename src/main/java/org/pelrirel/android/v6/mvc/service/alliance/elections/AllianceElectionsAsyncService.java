/*
 * Declares the alliance election requests: load the election, and vote for a member by user id.
 * Both reply with the elections entity, so a vote's reply has the same shape as a load.
 */
package org.pelrirel.android.v6.mvc.service.alliance.elections;

import org.pelrirel.android.v6.mvc.entity.alliance.elections.AllianceElectionsEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface AllianceElectionsAsyncService extends AsyncService {

	@ServiceMethod("51100")
	AllianceElectionsEntity vote(@Param("userId") int userId);

	@ServiceMethod("51101")
	AllianceElectionsEntity load();
}
