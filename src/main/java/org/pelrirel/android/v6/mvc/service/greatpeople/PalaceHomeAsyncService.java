/*
 * Declares one call, load, under code 57100; it takes no arguments and returns a PalaceHomeEntity.
 */
package org.pelrirel.android.v6.mvc.service.greatpeople;

import org.pelrirel.android.v6.mvc.entity.greatpeople.PalaceHomeEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface PalaceHomeAsyncService extends AsyncService {

	@ServiceMethod("57100")
	PalaceHomeEntity load();
}
