package org.pelrirel.android.v6.mvc.controller.premium;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.premium.diamonds.transfer.DiamondsTransferTabsView;

/**
 * Opens DiamondsTransferTabsView with the service result and the bundle given at construction.
 */
public final class PremiumMainController$4 extends AbstractAsyncServiceCallback
{
	final PremiumMainController controller;
	final Bundle bundle;

	public PremiumMainController$4(PremiumMainController controller, Controller.ControllerListener listener, Bundle bundle)
	{
		super(listener);
		this.controller = controller;
		this.bundle = bundle;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E result)
	{
		// With no callback, the result is dropped and no view opens.
		if(callback != null)
		{
			// The result is passed on uncast, so any Serializable, or null, reaches the view.
			callback.onResult(new ViewRequest(DiamondsTransferTabsView.class, result, bundle));
		}
	}
}
