/*
 * Lets an entity receive a RealPrice after it has been built; extending Serializable makes each
 * implementer serializable too.
 */
package org.pelrirel.android.v6.mvc.entity.premium;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.premium.PremiumMainAsyncService;

public interface IRealPriceProvider extends Serializable {
	void setRealPrice(PremiumMainAsyncService.RealPrice realPrice);
}
