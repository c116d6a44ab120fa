/*
 * Declares one argument-free asynchronous call, id 66800, that loads the throne hall economy for
 * the whole empire.
 */
package org.pelrirel.android.v6.mvc.service.thronehall.economy;

import org.pelrirel.android.v6.mvc.entity.thronehall.economy.ThroneHallEconomyWholeEmpireEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface ThroneHallEconomyWholeEmpireAsyncService extends AsyncService {

	@ServiceMethod("66800")
	ThroneHallEconomyWholeEmpireEntity load();
}
