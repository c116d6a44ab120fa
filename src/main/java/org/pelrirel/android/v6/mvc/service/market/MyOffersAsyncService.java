/*
 * Declares calls for the player's own market offers: cancelling by offer id and loading the list,
 * both with codes in the 61100 block. It also declares next and previous paging under the shared
 * code "9999".
 */
package org.pelrirel.android.v6.mvc.service.market;

import org.pelrirel.android.v6.mvc.entity.market.MyOffersEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface MyOffersAsyncService extends AsyncService {

	@ServiceMethod("61100")
	MyOffersEntity cancelOffer(@Param("offerId") int offerId);

	@ServiceMethod("61101")
	MyOffersEntity loadMyOffers();

	@ServiceMethod("9999")
	MyOffersEntity loadNextOffer();

	@ServiceMethod("9999")
	MyOffersEntity loadPreviousOffer(@Param("to") String to);
}
