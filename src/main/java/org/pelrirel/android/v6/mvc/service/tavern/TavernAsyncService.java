/*
 * Declares the tavern's asynchronous calls, ids 66200 to 66205. They load the home menu, paged old
 * and current tickets and the buy screen, and they buy tickets. The two purchases return a generic
 * RequestResultEntity, while the loads return tavern entities.
 */
package org.pelrirel.android.v6.mvc.service.tavern;

import org.pelrirel.android.v6.mvc.entity.common.RequestResultEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.entity.tavern.TavernCurrentTicketsEntity;
import org.pelrirel.android.v6.mvc.entity.tavern.TavernHomeMenuEntity;
import org.pelrirel.android.v6.mvc.entity.tavern.TavernLoadBuyTicketsEntity;
import org.pelrirel.android.v6.mvc.entity.tavern.TavernOldTicketsEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface TavernAsyncService extends AsyncService {

	@ServiceMethod("66200")
	TavernHomeMenuEntity loadTavernHomeMenu();

	@ServiceMethod("66201")
	TavernOldTicketsEntity loadOldTickets(@Param("page") int page);

	@ServiceMethod("66202")
	TavernLoadBuyTicketsEntity loadBuyTickets(@Param("mode") int mode);

	/**
	 * Sends both a clientTicketCount and a currentTicketCount with the purchase.
	 */
	@ServiceMethod("66203")
	RequestResultEntity buyTickets(@Param("clientTicketCount") int clientTicketCount,
			@Param("currentTicketCount") int currentTicketCount);

	@ServiceMethod("66204")
	TavernCurrentTicketsEntity loadCurrentTickets(@Param("page") int page);

	/**
	 * Pays with an ImperialItem object, sent whole as one argument, plus a count.
	 */
	@ServiceMethod("66205")
	RequestResultEntity buyTicketsByImperialItems(@Param("item") ImperialItem item,
			@Param("count") int count);
}
