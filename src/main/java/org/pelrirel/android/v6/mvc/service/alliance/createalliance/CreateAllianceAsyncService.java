/*
 * Declares two requests: one fetches the data for creating or joining an alliance, the other
 * creates an alliance with the given name.
 */
package org.pelrirel.android.v6.mvc.service.alliance.createalliance;

import org.pelrirel.android.v6.mvc.entity.alliance.createalliance.CreateAllianceEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;
import org.pelrirel.android.v6.mvcfork.entity.alliance.createalliance.CreateJoinAllianceEntity;

public interface CreateAllianceAsyncService extends AsyncService {

	/**
	 * The reply type comes from the mvcfork package, so this reply is parsed into that class, not
	 * into a class from the mvc entity package.
	 */
	@ServiceMethod("50500")
	CreateJoinAllianceEntity getCreateJoinData();

	@ServiceMethod("50501")
	CreateAllianceEntity createAlliance(@Param("name") String name);
}
