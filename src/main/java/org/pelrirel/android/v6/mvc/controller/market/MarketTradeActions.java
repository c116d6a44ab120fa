/*
 * Static helper that maps a tab position to either a buy or a sell call on a service the caller
 * supplies.
 */
package org.pelrirel.android.v6.mvc.controller.market;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.service.market.MarketAsyncSevice;

public final class MarketTradeActions extends BaseController {

	public static void trade(int position, MarketAsyncSevice service,
			boolean isBuy) {
		// Positions 0, 1 and 2 send 1, 2 and 3; for example, position 2 with isBuy false calls
		// sell(3). Any other position makes no call.
		switch (position) {
		case 0:
			if (isBuy) {
				service.buy(1);
			} else {
				service.sell(1);
			}
			break;
		case 1:
			if (isBuy) {
				service.buy(2);
			} else {
				service.sell(2);
			}
			break;
		case 2:
			if (isBuy) {
				service.buy(3);
			} else {
				service.sell(3);
			}
			break;
		}
	}
}
