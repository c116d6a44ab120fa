/*
 * Declares two setTax overloads that share code "56500" and the @Param name "taxes". One sends an
 * array of per-holding TaxesHolding entries, and the other sends a single int.
 */
package org.pelrirel.android.v6.mvc.service.economy;

import org.pelrirel.android.v6.mvc.entity.economy.EconomyTaxesEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;
import org.pelrirel.android.v6.mvc.view.economy.EconomyTaxesTabView;

public interface EconomyTaxesAsyncService extends AsyncService {

	@ServiceMethod("56500")
	EconomyTaxesEntity setTax(@Param("taxes") EconomyTaxesTabView.TaxesHolding[] taxes);

	@ServiceMethod("56500")
	EconomyTaxesEntity setTax(@Param("taxes") int taxes);
}
