package org.pelrirel.android.v6.mvc.service.commandcenter.deployment;

import org.pelrirel.android.v6.mvc.entity.commandcenter.deployment.DeploymentEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface DeploymentAsyncService extends AsyncService {

	@ServiceMethod("9999")
	DeploymentEntity loadNext();

	@ServiceMethod("9999")
	DeploymentEntity loadPrevious(@Param("to") String to);

	@ServiceMethod("54200")
	DeploymentEntity load();
}
