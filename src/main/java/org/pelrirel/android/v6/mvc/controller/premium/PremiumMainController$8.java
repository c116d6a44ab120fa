package org.pelrirel.android.v6.mvc.controller.premium;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumBuyDiamondsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.premium.PremiumBuyDiamondsView;

/**
 * Opens PremiumBuyDiamondsView with the service result and the bundle given at construction.
 */
public final class PremiumMainController$8 extends AbstractAsyncServiceCallback
{
	final PremiumMainController controller;
	final Bundle bundle;

	public PremiumMainController$8(PremiumMainController controller, Controller.ControllerListener listener, Bundle bundle)
	{
		super(listener);
		this.controller = controller;
		this.bundle = bundle;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E result)
	{
		// The result must be a PremiumBuyDiamondsEntity or null. Any other type throws
		// ClassCastException here.
		callback.onResult(new ViewRequest(PremiumBuyDiamondsView.class, (PremiumBuyDiamondsEntity) result, bundle));
	}
}
