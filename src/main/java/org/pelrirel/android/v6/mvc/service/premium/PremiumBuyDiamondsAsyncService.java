/*
 * Declares two asynchronous calls for the diamond shop. Both return PremiumBuyDiamondsEntity, and
 * both take an autoRefresh flag and a payment provider id.
 */
package org.pelrirel.android.v6.mvc.service.premium;

import org.pelrirel.android.v6.mvc.entity.premium.PremiumBuyDiamondsEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface PremiumBuyDiamondsAsyncService extends AsyncService {

	@ServiceMethod("63700")
	PremiumBuyDiamondsEntity load(@Param("autoRefresh") boolean autoRefresh,
			@Param("paymentProviderId") int paymentProviderId,
			@Param("deviceId") String deviceId);

	/**
	 * Unlike load, this variant sends an "id" key and no device id, and it puts the id before
	 * paymentProviderId.
	 */
	@ServiceMethod("63701")
	PremiumBuyDiamondsEntity loadForFiend(@Param("autoRefresh") boolean autoRefresh,
			@Param("id") int id,
			@Param("paymentProviderId") int paymentProviderId);
}
