/*
 * Declares one asynchronous call, id 63800, that loads the special offer for a payment provider id
 * and sends an autoRefresh flag with it.
 */
package org.pelrirel.android.v6.mvc.service.premium;

import org.pelrirel.android.v6.mvc.entity.premium.PremiumSpecialOfferEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface PremiumSpecialOfferAsyncService extends AsyncService {

	@ServiceMethod("63800")
	PremiumSpecialOfferEntity load(@Param("autoRefresh") boolean autoRefresh,
			@Param("paymentProviderId") int paymentProviderId);
}
