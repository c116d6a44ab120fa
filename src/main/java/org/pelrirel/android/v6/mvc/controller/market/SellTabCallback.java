/*
 * Service callback that delivers a result to MarketSellTabFragment with the Bundle given at
 * construction attached to the ViewRequest.
 */
package org.pelrirel.android.v6.mvc.controller.market;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.market.MarketSellTabFragment;

public final class SellTabCallback extends AbstractAsyncServiceCallback {

	final MarketTradeActions tradeActions;
	/**
	 * Handed unchanged to every ViewRequest this callback creates; a null bundle is passed through
	 * as null.
	 */
	final Bundle bundle;

	public SellTabCallback(MarketTradeActions tradeActions,
			Controller.ControllerListener listener, Bundle bundle) {
		super(listener);
		this.tradeActions = tradeActions;
		this.bundle = bundle;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		// If no callback is registered, the result is discarded without being stored.
		if (callback != null) {
			ViewRequest<E> viewRequest = new ViewRequest<E>(
					MarketSellTabFragment.class, result, this.bundle);
			callback.onResult(viewRequest);
		}

	}
}
