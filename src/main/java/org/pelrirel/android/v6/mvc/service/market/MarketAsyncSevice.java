/*
 * Declares market calls for selling, instant selling, publishing offers, purchasing and buying,
 * with results split between MarketSellEntity and MarketBuyEntity. Each action call has its own
 * code in the 68100 block. The four paging calls for next and previous sell and buy pages all
 * share the code "9999".
 */
package org.pelrirel.android.v6.mvc.service.market;

import org.pelrirel.android.v6.mvc.entity.market.MarketBuyEntity;
import org.pelrirel.android.v6.mvc.entity.market.MarketSellEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;
import org.pelrirel.android.v6.mvc.view.market.ResourceBuy;
import org.pelrirel.android.v6.mvc.view.market.ResourceInstant;
import org.pelrirel.android.v6.mvc.view.market.ResourcePublish;

public interface MarketAsyncSevice extends AsyncService {

	@ServiceMethod("68100")
	MarketSellEntity sell(@Param("resourceType") int resourceType);

	/**
	 * loadNextSell takes no argument, whereas loadPreviousSell sends a string "to". The buy-side
	 * pair further down follows the same shape.
	 */
	@ServiceMethod("9999")
	MarketSellEntity loadNextSell();

	@ServiceMethod("9999")
	MarketSellEntity loadPreviousSell(@Param("to") String to);

	@ServiceMethod("68101")
	MarketSellEntity instantSellByItem(@Param("byItem") boolean byItem,
			@Param("resourceInstant") ResourceInstant resourceInstant);

	@ServiceMethod("68102")
	MarketSellEntity publishOffer(@Param("resourcePublish") ResourcePublish resourcePublish);

	@ServiceMethod("68103")
	MarketSellEntity instantSell(@Param("resourceInstant") ResourceInstant resourceInstant);

	@ServiceMethod("68104")
	MarketBuyEntity purchase(@Param("resource") ResourceBuy resource);

	@ServiceMethod("9999")
	MarketBuyEntity loadNextBuy();

	@ServiceMethod("9999")
	MarketBuyEntity loadPreviousBuy(@Param("to") String to);

	@ServiceMethod("68105")
	MarketBuyEntity buy(@Param("amount") int amount);
}
