/*
 * Declares one request that claims a barbarian special-offer chest by id and parses the reply into
 * the claimed-offer entity.
 */
package org.pelrirel.android.v6.mvc.service.barbarians;

import org.pelrirel.android.v6.mvc.entity.barbarians.BarbarianSpecialOfferClaimedEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface BarbarianSpecialOfferAsyncService extends AsyncService {

	@ServiceMethod("52400")
	BarbarianSpecialOfferClaimedEntity claimBarbarianOffer(@Param("chestId") int chestId);
}
