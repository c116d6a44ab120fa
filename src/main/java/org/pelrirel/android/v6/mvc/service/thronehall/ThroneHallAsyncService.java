/*
 * Declares one argument-free asynchronous call, id 66400, that loads the throne hall as a
 * ThroneHallEntity.
 */
package org.pelrirel.android.v6.mvc.service.thronehall;

import org.pelrirel.android.v6.mvc.entity.thronehall.ThroneHallEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface ThroneHallAsyncService extends AsyncService {

	@ServiceMethod("66400")
	ThroneHallEntity load();
}
