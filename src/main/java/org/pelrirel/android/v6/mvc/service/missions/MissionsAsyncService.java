/*
 * Declares one call, code 62400, that loads missions with no arguments into a MissionsEntity.
 */
package org.pelrirel.android.v6.mvc.service.missions;

import org.pelrirel.android.v6.mvc.entity.missions.MissionsEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface MissionsAsyncService extends AsyncService {

	@ServiceMethod("62400")
	MissionsEntity load();
}
