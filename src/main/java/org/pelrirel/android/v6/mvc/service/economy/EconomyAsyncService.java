/*
 * Declares two parameterless loads, taxes under "56300" and happiness under "56301", and each
 * returns its own entity type.
 */
package org.pelrirel.android.v6.mvc.service.economy;

import org.pelrirel.android.v6.mvc.entity.economy.EconomyHappinessEntity;
import org.pelrirel.android.v6.mvc.entity.economy.EconomyTaxesEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface EconomyAsyncService extends AsyncService {

	@ServiceMethod("56300")
	EconomyTaxesEntity loadTaxes();

	@ServiceMethod("56301")
	EconomyHappinessEntity loadHappiness();
}
