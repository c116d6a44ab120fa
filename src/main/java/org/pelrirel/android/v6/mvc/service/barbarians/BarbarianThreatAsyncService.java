/*
 * Declares one parameterless request that loads the barbarian threat screen into a threat entity.
 */
package org.pelrirel.android.v6.mvc.service.barbarians;

import org.pelrirel.android.v6.mvc.entity.barbarians.BarbarianThreatEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface BarbarianThreatAsyncService extends AsyncService {

	@ServiceMethod("52500")
	BarbarianThreatEntity load();
}
