/*
 * Callback that casts each result to MyOffersEntity and sends it to MyOffersView.
 */
package org.pelrirel.android.v6.mvc.controller.market;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.market.MyOffersEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.market.MyOffersView;

public final class MyOffersCallback extends AbstractAsyncServiceCallback {

	final MarketTradeActions tradeActions;

	public MyOffersCallback(MarketTradeActions tradeActions,
			Controller.ControllerListener listener) {
		super(listener);
		this.tradeActions = tradeActions;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E entity) {
		if (callback != null) {
			// A result of any other type throws ClassCastException here. That happens only when
			// callback is set; with a null callback nothing is cast or sent.
			ViewRequest<MyOffersEntity> viewRequest = new ViewRequest<MyOffersEntity>(
					MyOffersView.class, (MyOffersEntity) entity);
			callback.onResult(viewRequest);
		}

	}
}
