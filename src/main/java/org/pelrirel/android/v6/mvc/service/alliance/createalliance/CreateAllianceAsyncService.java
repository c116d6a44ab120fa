package org.pelrirel.android.v6.mvc.service.alliance.createalliance;

import org.pelrirel.android.v6.mvc.entity.alliance.createalliance.CreateAllianceEntity;
import org.pelrirel.android.v6.mvc.entity.common.RequestResultEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface CreateAllianceAsyncService extends AsyncService {

	@ServiceMethod("50500")
	RequestResultEntity getCreateJoinData();

	@ServiceMethod("50501")
	CreateAllianceEntity createAlliance(@Param("name") String name);
}
