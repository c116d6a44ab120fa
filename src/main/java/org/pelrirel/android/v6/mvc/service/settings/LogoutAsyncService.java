/*
 * Declares one asynchronous call, id 65100, that sends an isError flag and returns a generic
 * RequestResultEntity.
 */
package org.pelrirel.android.v6.mvc.service.settings;

import org.pelrirel.android.v6.mvc.entity.common.RequestResultEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface LogoutAsyncService extends AsyncService {

	@ServiceMethod("65100")
	RequestResultEntity load(@Param("isError") boolean isError);
}
