/*
 * Opens PremiumBuyDiamondsView with the service result cast to PremiumBuyDiamondsEntity and the
 * bundle given at construction, so values the caller put in the bundle reach the view.
 */
package org.pelrirel.android.v6.mvc.controller.dispatch;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumBuyDiamondsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.premium.PremiumBuyDiamondsView;

public final class PremiumBuyDiamondsCallback extends
		AbstractAsyncServiceCallback {
	final ActionController controller;
	final Bundle bundle;

	public PremiumBuyDiamondsCallback(ActionController controller,
			Controller.ControllerListener listener, Bundle bundle) {
		super(listener);
		this.controller = controller;
		this.bundle = bundle;
	}

	@Override
	public <E extends Serializable> void onServiceResult(E entity) {
		// A result of another type fails this cast with ClassCastException; callback is called
		// directly below, so it must be set by the time the result arrives.
		ViewRequest<PremiumBuyDiamondsEntity> viewRequest = new ViewRequest<PremiumBuyDiamondsEntity>(
				PremiumBuyDiamondsView.class,
				(PremiumBuyDiamondsEntity) entity, bundle);
		callback.onResult(viewRequest);
	}
}
