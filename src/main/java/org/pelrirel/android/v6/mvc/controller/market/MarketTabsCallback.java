/*
 * Service callback that forwards any Serializable result unchanged to MarketTabsView as a
 * ViewRequest, through the callback inherited from AbstractAsyncServiceCallback.
 */
package org.pelrirel.android.v6.mvc.controller.market;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.market.MarketTabsView;

public final class MarketTabsCallback extends AbstractAsyncServiceCallback {

	final MarketTradeActions tradeActions;
	
	public MarketTabsCallback(MarketTradeActions tradeActions,
			Controller.ControllerListener listener) {
		super(listener);
		this.tradeActions = tradeActions;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E entity) {
		// When callback is null the entity is silently dropped and nothing is queued.
		if (callback != null) {
			ViewRequest<E> viewRequest = new ViewRequest<E>(
					MarketTabsView.class, entity);
			callback.onResult(viewRequest);
		}

	}
}
