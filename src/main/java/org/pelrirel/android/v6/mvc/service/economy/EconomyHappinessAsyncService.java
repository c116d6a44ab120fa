/*
 * Declares only the loadNext/loadPrevious pair under the shared code "9999", returning
 * EconomyHappinessEntity. The happiness load itself is declared in EconomyAsyncService.
 */
package org.pelrirel.android.v6.mvc.service.economy;

import org.pelrirel.android.v6.mvc.entity.economy.EconomyHappinessEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface EconomyHappinessAsyncService extends AsyncService {

	@ServiceMethod("9999")
	EconomyHappinessEntity loadNext();

	@ServiceMethod("9999")
	EconomyHappinessEntity loadPrevious(@Param("to") String to);
}
