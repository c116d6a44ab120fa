package org.pelrirel.android.v6.mvc.controller.premium;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.premium.ResourceCasketsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.premium.ResourceCasketsView;

/**
 * Opens ResourceCasketsView with the service result and the bundle given at construction.
 */
public final class PremiumMainController$11 extends AbstractAsyncServiceCallback
{
	final PremiumMainController controller;
	final Bundle bundle;

	public PremiumMainController$11(PremiumMainController controller, Controller.ControllerListener listener, Bundle bundle)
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
			// The result must be a ResourceCasketsEntity or null. Any other type throws
			// ClassCastException.
			callback.onResult(new ViewRequest(ResourceCasketsView.class, (ResourceCasketsEntity) result, bundle));
		}
	}
}
