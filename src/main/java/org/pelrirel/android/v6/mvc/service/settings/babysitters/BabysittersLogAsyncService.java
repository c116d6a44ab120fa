/*
 * Declares one argument-free asynchronous call, id 65800, that loads the babysitting log as a
 * BabysittersLogEntity.
 */
package org.pelrirel.android.v6.mvc.service.settings.babysitters;

import org.pelrirel.android.v6.mvc.entity.settings.babysitters.BabysittersLogEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface BabysittersLogAsyncService extends AsyncService {

	@ServiceMethod("65800")
	BabysittersLogEntity loadBabysittersLog();
}
