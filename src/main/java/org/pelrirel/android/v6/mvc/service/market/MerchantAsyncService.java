/*
 * Declares the merchant tab calls, all returning MerchantEntity: loading the tab for a resource
 * type, two instant-sell variants, and next and previous paging. The paging pair shares code
 * "9999", the same code the market and offers paging calls use.
 */
package org.pelrirel.android.v6.mvc.service.market;

import org.pelrirel.android.v6.mvc.entity.market.MerchantEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;
import org.pelrirel.android.v6.mvc.view.market.ResourceInstant;

public interface MerchantAsyncService extends AsyncService {

	@ServiceMethod("61000")
	MerchantEntity loadMerchantTab(@Param("resourceType") int resourceType);

	@ServiceMethod("61001")
	MerchantEntity instantSell(@Param("resourceInstant") ResourceInstant resourceInstant);

	@ServiceMethod("61002")
	MerchantEntity instantSellByItem(@Param("byItem") boolean byItem,
			@Param("resourceInstant") ResourceInstant resourceInstant);

	@ServiceMethod("9999")
	MerchantEntity loadNext();

	@ServiceMethod("9999")
	MerchantEntity loadPrevious(@Param("to") String to);
}
