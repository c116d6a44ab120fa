/*
 * Declares one argument-free asynchronous call, id 68600, that loads the throne hall special
 * resources as a ThroneHallSpecialResourcesEntity.
 */
package org.pelrirel.android.v6.mvc.service.thronehall.specialresources;

import org.pelrirel.android.v6.mvc.entity.thronehall.specialresources.ThroneHallSpecialResourcesEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface ThroneHallSpecialResourcesAsyncService extends AsyncService {

	@ServiceMethod("68600")
	ThroneHallSpecialResourcesEntity load();
}
